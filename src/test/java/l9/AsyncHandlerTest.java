/*
 * Checks that AsyncHandler.createAsyncHandler returns a Handler bound to the given looper whose
 * sent messages are marked asynchronous, so a sync barrier on that looper does not hold them back.
 */
package l9;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AsyncHandlerTest {
    @Test
    public void handlerSendsAsynchronousMessagesOnTheLooper() {
        Handler handler = AsyncHandler.createAsyncHandler(Looper.getMainLooper());
        assertSame(Looper.getMainLooper(), handler.getLooper());
        Message message = Message.obtain(handler);
        handler.sendMessage(message);
        assertTrue(message.isAsynchronous());
    }
}
