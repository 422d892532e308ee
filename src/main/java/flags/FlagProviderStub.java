/*
 * Base for the provider's local side. asInterface returns null for a null binder. It returns the
 * same-process implementation when the binder has one registered under the interface name, and
 * otherwise wraps the binder in a FlagProviderProxy.
 */
package flags;

import android.os.IBinder;
import android.os.IInterface;

public abstract class FlagProviderStub extends BinderInterface implements FlagProvider {

    /**
     * Convert a IBinder to a Flags Api interface.
     */
    public static FlagProvider asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface iInterface = binder.queryLocalInterface("com.google.android.gms.flags.IFlagProvider");
        if (iInterface instanceof FlagProvider) {
            return (FlagProvider) iInterface;
        }
        return new FlagProviderProxy(binder);
    }
}
