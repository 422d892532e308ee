/*
 * Checks the codes getHeartBeatCode returns as keys are seen. The first call on a fresh store
 * gives 4 and a repeat gives 1. A new key gives 2 while the global entry is today's, and 3 comes
 * back once that entry is moved back a day. HeartBeatStore.instance is nulled first so a store
 * left by an earlier test can't carry over.
 */
package app.heartbeat;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HeartBeatControllerTest {
    @Test
    public void codesFollowWhichKeysAreNewToday() {
        Context context = RuntimeEnvironment.getApplication();
        HeartBeatStore.instance = null;
        HeartBeatController controller = new HeartBeatController(context);
        assertEquals(4, controller.getHeartBeatCode("sdk"));
        assertEquals(1, controller.getHeartBeatCode("sdk"));
        assertEquals(2, controller.getHeartBeatCode("other"));
        long yesterday = System.currentTimeMillis() - 24 * 60 * 60 * 1000L;
        // commit writes synchronously, so the controller sees the day-old fire-global stamp on the
        // very next call.
        context.getSharedPreferences("FirebaseAppHeartBeat", 0).edit().putLong("fire-global", yesterday).commit();
        assertEquals(3, controller.getHeartBeatCode("sdk"));
    }
}
