package app.dispatch;

import transport.TaskContext;

/**
 * Receives the outcome of one task attempt; attempt is passed on both success and error.
 */
public interface ResultCallback {
    public void onComplete(TaskContext context, int attempt, boolean force);
    public void onError(TaskContext context, int attempt);
}
