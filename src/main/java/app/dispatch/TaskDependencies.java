package app.dispatch;

import java.util.concurrent.Executor;

import storage.TaskStore;

import sync.SyncGuard;

/**
 * Holds the executor, store, result listener and guard that scheduled work needs; all four are
 * fixed at construction.
 */
public final class TaskDependencies {
    public final Executor executor;
    public final TaskStore store;
    public final ResultCallback listener;
    public final SyncGuard dispatcher;

    public TaskDependencies(Executor executor, TaskStore store, ResultCallback listener, SyncGuard dispatcher) {
        this.executor = executor;
        this.store = store;
        this.listener = listener;
        this.dispatcher = dispatcher;
    }
}
