/*
 * Holds the four collaborators that DependencyProvider builds for index 0. DispatchRunnable type 0
 * uses dispatcher from this bundle to run a StoreAction inside a critical section.
 */
package app.dispatch;

import java.util.concurrent.Executor;

import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;

import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public final class TaskDependencies {
    public final Executor executor;
    public final EventStore store;
    public final ResultCallback listener;
    public final SynchronizationGuard dispatcher;

    public TaskDependencies(Executor executor, EventStore store, ResultCallback listener, SynchronizationGuard dispatcher) {
        this.executor = executor;
        this.store = store;
        this.listener = listener;
        this.dispatcher = dispatcher;
    }
}
