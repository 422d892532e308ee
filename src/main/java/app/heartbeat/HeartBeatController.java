package app.heartbeat;

import android.content.Context;

import com.google.firebase.components.Lazy;
import components.ProviderFactory;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import com.google.firebase.inject.Provider;

/**
 * Reports whether a given key and the shared "fire-global" key are each first seen today.
 */
public final class HeartBeatController implements HeartBeatSource {
    public static final HeartBeatThreadFactory SERIAL_EXECUTOR = new HeartBeatThreadFactory();
    public final Provider<HeartBeatStore> store;

    public HeartBeatController(Context context) {
        Lazy lazyStore = new Lazy<>(new ProviderFactory(2, context));
        new ThreadPoolExecutor(0, 1, 30, TimeUnit.SECONDS, new LinkedBlockingQueue(), SERIAL_EXECUTOR);
        this.store = lazyStore;
    }

    @Override // app.heartbeat.HeartBeatSource
    public final int getHeartBeatCode(String str) {
        boolean z;
        long currentTimeMillis = System.currentTimeMillis();
        boolean recordIfNewDay = this.store.get().recordIfNewDay(str, currentTimeMillis);
        HeartBeatStore heartBeatStore = this.store.get();
        synchronized (heartBeatStore) {
            z = heartBeatStore.recordIfNewDay("fire-global", currentTimeMillis);
        }
        if (recordIfNewDay && z) {
            return 4;
        }
        if (z) {
            return 3;
        }
        return recordIfNewDay ? 2 : 1;
    }
}
