/*
 * Dispatches on kind inside execute and always returns null; any kind other than 2 leaves the
 * store and listener untouched.
 */
package storage;

import app.dispatch.TaskDependencies;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

/**
 * Critical section run under the dependencies' guard. Kind 2 (the only one used) schedules every
 * context the store holds as active once more, as attempt 1.
 */
public final class StoreAction implements SynchronizationGuard.CriticalSection<Object> {
    private final int kind;
    private final Object target;

    public StoreAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object execute() {
        if (kind == 2) {
            // When kind is 2 but target is not a TaskDependencies, this cast throws
            // ClassCastException.
            TaskDependencies dependencies = (TaskDependencies) target;
            // An empty set of active contexts means no listener calls.
            for (TransportContext context : dependencies.store.loadActiveContexts()) {
                dependencies.listener.onError(context, 1);
            }
        }
        return null;
    }
}
