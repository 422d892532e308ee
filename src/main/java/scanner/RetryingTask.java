/*
 * RetryCallback only keeps a final reference to its task; busy is a plain mutable field, and what
 * trigger does is left to subclasses.
 */
package scanner;

/**
 * Stands for zxing-android-embedded's AutoFocusManager, whose state and retry are private: busy
 * while an attempt runs; trigger asks for the next attempt.
 */
public abstract class RetryingTask {
    public boolean busy;

    public abstract void trigger();

    /**
     * Completion callback of one attempt, bound to its task.
     */
    public static final class RetryCallback {
        public final RetryingTask task;

        public RetryCallback(RetryingTask task) {
            this.task = task;
        }
    }
}
