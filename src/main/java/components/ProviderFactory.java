/*
 * Creates the process-wide HeartBeatStore on the first get and returns it afterwards. Only kind 2
 * works, and any other kind throws on get rather than at construction. The lock on
 * HeartBeatStore.class lets concurrent first calls build just one store, and it is built with the
 * context of the call that creates it.
 */
package components;

import android.content.Context;

import app.heartbeat.HeartBeatStore;

import com.google.firebase.inject.Provider;

/**
 * Provider of one object for a context; kind 2 (the only one used) gives the shared
 * HeartBeatStore, made on first use.
 */
public final class ProviderFactory implements Provider<Object> {
    private final int kind;
    private final Context context;

    public ProviderFactory(int kind, Context context) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public Object get() {
        if (kind != 2) {
            throw new IllegalArgumentException("Unknown provider kind " + kind);
        }
        synchronized (HeartBeatStore.class) {
            if (HeartBeatStore.instance == null) {
                HeartBeatStore.instance = new HeartBeatStore(context);
            }
            return HeartBeatStore.instance;
        }
    }
}
