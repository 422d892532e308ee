/*
 * Switch-based task that lets one Runnable type carry one of three unrelated actions. These are
 * running a store action inside a synchronization guard, finishing an idle capture activity, or
 * re-arming a retrying task.
 */
package app.dispatch;

import android.util.Log;

import scanner.CaptureManagerState;
import scanner.RetryingTask;

import storage.StoreAction;

/**
 * Runs one deferred action picked by type. data must match it: 0 needs TaskDependencies, 1 a
 * CaptureManagerState, any other value a RetryCallback, or the cast throws ClassCastException.
 */
public final class DispatchRunnable implements Runnable {
    public final int type;
    public final Object data;

    public DispatchRunnable(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                TaskDependencies dependencies = (TaskDependencies) this.data;
                // getClass() serves only as a null check: a null data object throws
                // NullPointerException here rather than deeper inside the action.
                dependencies.getClass();
                StoreAction action = new StoreAction(2, dependencies);
                dependencies.dispatcher.runCriticalSection(action);
                return;
            case 1:
                CaptureManagerState manager = (CaptureManagerState) this.data;
                manager.getClass();
                Log.d("CaptureManager", "Finishing due to inactivity");
                manager.activity.finish();
                return;
            default:
                RetryingTask task = ((RetryingTask.RetryCallback) this.data).task;
                // busy is cleared first, so trigger() sees the task as idle.
                task.busy = false;
                task.trigger();
                return;
        }
    }
}
