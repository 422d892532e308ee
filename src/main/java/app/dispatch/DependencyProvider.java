/*
 * Factory whose index picks what get() builds from four injected providers: index 0 yields
 * TaskDependencies, and every other index yields a DatabaseTaskStore. Each provider slot is cast
 * to a different type in each branch, so the providers passed in must supply the types that the
 * chosen index expects.
 */
package app.dispatch;

import java.util.concurrent.Executor;

import com.google.android.datatransport.runtime.dagger.internal.Factory;

import javax.inject.Provider;

import storage.DatabaseTaskStore;
import storage.StoreConfig;
import storage.StoreSchema;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;

import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import com.google.android.datatransport.runtime.time.Clock;

public final class DependencyProvider implements Factory {
    public final int index;
    public final Provider executorProvider;
    public final Provider storeProvider;
    public final Provider listenerProvider;
    public final Provider dispatcherProvider;

    public DependencyProvider(Provider executorProvider, Provider storeProvider, Factory listenerProvider, Provider dispatcherProvider, int index) {
        this.index = index;
        this.executorProvider = executorProvider;
        this.storeProvider = storeProvider;
        this.listenerProvider = listenerProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    @Override
    public final Object get() {
        // Each call asks every provider again and constructs a new object; nothing is cached here.
        switch (this.index) {
            case 0:
                return new TaskDependencies((Executor) this.executorProvider.get(), (EventStore) this.storeProvider.get(), (ResultCallback) this.listenerProvider.get(), (SynchronizationGuard) this.dispatcherProvider.get());
            default:
                // In this branch the first two slots must both supply Clock instances, which reach
                // DatabaseTaskStore in that order, followed by a StoreConfig and a StoreSchema.
                Clock wallClock = (Clock) this.executorProvider.get();
                Clock monotonicClock = (Clock) this.storeProvider.get();
                return new DatabaseTaskStore(wallClock, monotonicClock, (StoreConfig) this.listenerProvider.get(), (StoreSchema) this.dispatcherProvider.get());
        }
    }
}
