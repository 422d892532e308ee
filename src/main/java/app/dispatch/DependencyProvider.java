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

/**
 * One factory for two products picked by index: 0 builds TaskDependencies, any other value builds
 * a DatabaseTaskStore from the same four providers.
 */
public final class DependencyProvider implements Factory {
    public final int index;
    public final Provider executorProvider;
    public final Provider storeProvider;
    public final Provider listenerProvider;
    public final Provider dispatcherProvider;

    public DependencyProvider(Provider executorProvider, Provider storeProvider, Factory listenerProvider, Provider dispatcherProvider, int i) {
        this.index = i;
        this.executorProvider = executorProvider;
        this.storeProvider = storeProvider;
        this.listenerProvider = listenerProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    @Override // inject.Factory
    public final Object get() {
        // Every get() asks the providers again, so whether results are shared depends on those
        // providers.
        Provider listener = this.listenerProvider;
        Provider store = this.storeProvider;
        Provider executor = this.executorProvider;
        Provider dispatcher = this.dispatcherProvider;
        switch (this.index) {
            case 0:
                return new TaskDependencies((Executor) executor.get(), (EventStore) store.get(), (ResultCallback) listener.get(), (SynchronizationGuard) dispatcher.get());
            // Here the providers take other roles: the first two must yield Clock, the third
            // StoreConfig, the fourth StoreSchema, or the casts throw.
            default:
                Clock firstClock = (Clock) executor.get();
                Clock secondClock = (Clock) store.get();
                return new DatabaseTaskStore(firstClock, secondClock, (StoreConfig) listener.get(), (StoreSchema) dispatcher.get());
        }
    }
}
