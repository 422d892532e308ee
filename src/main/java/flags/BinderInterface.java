/*
 * Lets a Binder subclass act as its own IInterface by returning itself from asBinder.
 */
package flags;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Binder base of the flag provider stub: a local Binder that is its own interface.
 */
public abstract class BinderInterface extends Binder implements IInterface {

    @Override
    public IBinder asBinder() {
        return this;
    }
}
