/*
 * Reports, for a key, whether this is the first call today for that key and for all keys together.
 * The per-day bookkeeping lives in a HeartBeatStore that is created only on first use.
 */
package app.heartbeat;

import android.content.Context;

import com.google.firebase.components.Lazy;
import components.ProviderFactory;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import com.google.firebase.inject.Provider;

public final class HeartBeatController implements HeartBeatSource {
    public static final HeartBeatThreadFactory THREAD_FACTORY = new HeartBeatThreadFactory();
    public final Provider<HeartBeatStore> store;

    public HeartBeatController(Context context) {
        Lazy lazyStore = new Lazy<>(new ProviderFactory(2, context));
        new ThreadPoolExecutor(0, 1, 30, TimeUnit.SECONDS, new LinkedBlockingQueue(), THREAD_FACTORY);
        this.store = lazyStore;
    }

    @Override
    public final int getHeartBeatCode(String key) {
        boolean globalIsNew;
        long currentTimeMillis = System.currentTimeMillis();
        // Both entries are recorded before any comparison, so a single call marks both the key and
        // the global entry as seen for today.
        boolean keyIsNew = this.store.get().recordIfNewDay(key, currentTimeMillis);
        HeartBeatStore heartBeatStore = this.store.get();
        synchronized (heartBeatStore) {
            globalIsNew = heartBeatStore.recordIfNewDay("fire-global", currentTimeMillis);
        }
        // 4 means both are new, 3 only the global entry, 2 only the key, and 1 neither. For
        // example, a key first used today after another key already ran gives 2.
        if (keyIsNew && globalIsNew) {
            return 4;
        }
        if (globalIsNew) {
            return 3;
        }
        return keyIsNew ? 2 : 1;
    }
}
