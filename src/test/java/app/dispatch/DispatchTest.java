/*
 * Exercises DispatchRunnable, whose integer type selects the action. Type 0 takes the object
 * DependencyProvider builds for selector 0 and, inside the synchronization guard, reports each
 * active transport context from the event store to the callback's onError with attempt 1. Type 1
 * finishes the activity held by a CaptureManagerState, and type 2 runs a RetryingTask's retry
 * callback. Selector 1 of DependencyProvider builds a DatabaseTaskStore. All collaborators are
 * hand-made fakes, so no real storage or scheduling runs.
 */
package app.dispatch;

import static org.junit.Assert.*;

import android.app.Activity;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import scanner.CaptureManagerState;
import scanner.RetryingTask;
import storage.DatabaseTaskStore;
import storage.StoreConfig;
import storage.StoreSchema;

@RunWith(RobolectricTestRunner.class)
public class DispatchTest {
    @Test
    public void guardedRunSchedulesEveryActiveContext() {
        TransportContext context = TransportContext.builder().setBackendName("b").build();
        // Every EventStore method on this proxy returns the same one-element list, so the run sees
        // exactly one active context.
        EventStore store = (EventStore) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{EventStore.class}, (p, m, a) -> List.of(context)); // loadActiveContexts
        List<Object> scheduled = new ArrayList<>();
        ResultCallback callback = new ResultCallback() {
            @Override public void onComplete(TransportContext c, int attempt, boolean force) { }
            // Only onError records, appending the context and then its attempt number, so a single
            // call yields the pair [context, 1].
            @Override public void onError(TransportContext c, int attempt) { scheduled.add(c); scheduled.add(attempt); }
        };
        SynchronizationGuard guard = new SynchronizationGuard() {
            // Runs the section directly on the calling thread, so the dispatch finishes before run
            // returns and the assertion needs no waiting.
            @Override public <T> T runCriticalSection(CriticalSection<T> section) { return section.execute(); }
        };
        // The last argument selects what get builds; with 0 it combines the supplied store,
        // callback and guard into the object DispatchRunnable type 0 consumes.
        Object dependencies = new DependencyProvider(() -> null, () -> store, () -> callback, () -> guard, 0).get();
        new DispatchRunnable(0, dependencies).run();
        assertEquals(List.of(context, 1), scheduled);

        // With selector 1 the provider builds its result from the config and schema suppliers; the
        // first two suppliers return null here.
        Object store2 = new DependencyProvider(() -> null, () -> null, StoreConfig::new, StoreSchema::new, 1).get();
        assertTrue(store2 instanceof DatabaseTaskStore);
    }

    @Test
    public void otherTypesFinishTheScanOrRetryFocus() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        new DispatchRunnable(1, new CaptureManagerState(activity)).run();
        assertTrue(activity.isFinishing());
        int[] triggers = {0};
        RetryingTask task = new RetryingTask() {
            // Adds 10 if busy is still set when triggered and 1 otherwise, so the total shows
            // which state the retry saw.
            @Override public void trigger() { triggers[0] += busy ? 10 : 1; }
        };
        task.busy = true;
        new DispatchRunnable(2, new RetryingTask.RetryCallback(task)).run();
        assertEquals(1, triggers[0]); // busy cleared before the retry
    }
}
