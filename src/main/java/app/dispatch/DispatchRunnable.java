package app.dispatch;

import android.util.Log;

import scanner.RetryingTask;

import storage.StoreAction;

/**
 * Runs one deferred action picked by type. data must match it: 0 needs TaskDependencies, 1 the
 * scanner object, any other value a RetryCallback, or the cast throws ClassCastException.
 */
public final class DispatchRunnable implements Runnable {
    public final int type;
    public final Object data;

    public DispatchRunnable(int i, Object obj) {
        this.type = i;
        this.data = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                TaskDependencies dependencies = (TaskDependencies) this.data;
                // Calling getClass() throws NullPointerException here when data is null, before
                // any work starts.
                dependencies.getClass();
                StoreAction action = new StoreAction(2, dependencies);
                dependencies.dispatcher.runCriticalSection(action);
                return;
            case 1:
                com.journeyapps.barcodescanner.b_2 manager = (com.journeyapps.barcodescanner.b_2) this.data;
                int code = com.journeyapps.barcodescanner.b_2.n;
                manager.getClass();
                Log.d("b", "Finishing due to inactivity");
                manager.a.finish();
                return;
            default:
                // Every type other than 0 and 1 lands here, so an unknown type is treated as a
                // retry.
                RetryingTask task = ((RetryingTask.RetryCallback) this.data).this$0;
                task.busy = false;
                task.trigger();
                return;
        }
    }
}
