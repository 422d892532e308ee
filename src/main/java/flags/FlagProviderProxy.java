package flags;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Wraps the remote binder; asBinder hands back exactly the binder it was given.
 */
public final class FlagProviderProxy implements FlagProvider, IInterface {
    public final IBinder mBinder;

    public FlagProviderProxy(IBinder binder) {
        this.mBinder = binder;
    }

    @Override
    public final IBinder asBinder() {
        return this.mBinder;
    }
}
