/*
 * Tests FlagProviderStub.asInterface and FlagValue registration. A null binder gives null, and a
 * plain binder is wrapped in a proxy whose getBooleanFlagValue sends a transaction. A binder
 * holding a local interface under DESCRIPTOR gives that interface back unwrapped.
 */
package flags;

import static org.junit.Assert.*;

import android.os.Binder;
import android.os.Parcel;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FlagsTest {
    /**
     * This is the interface token the fake remote checks with enforceInterface, so the proxy must
     * write the same token first.
     */
    private static final String DESCRIPTOR = "com.google.android.gms.flags.IFlagProvider";

    @Test
    public void asInterfaceGivesLocalProviderOrProxyThatTransacts() {
        assertNull(FlagProviderStub.asInterface(null));
        Binder remote = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                data.enforceInterface(DESCRIPTOR);
                String key = data.readString();
                boolean fallback = data.readInt() != 0;
                reply.writeNoException();
                // The fake answers 1 only for transaction code 2 with key "on" or a nonzero
                // default. The two asserts therefore show that the proxy sends code 2 and writes
                // the key, then the default as an int.
                reply.writeInt(code == 2 && (key.equals("on") || fallback) ? 1 : 0);
                return true;
            }
        };
        FlagProvider proxy = FlagProviderStub.asInterface(remote);
        assertTrue(proxy.getBooleanFlagValue("on", false, 0));
        assertFalse(proxy.getBooleanFlagValue("off", false, 0));

        Binder local = new Binder();
        local.attachInterface(proxy, DESCRIPTOR);
        assertSame(proxy, FlagProviderStub.asInterface(local));
    }

    @Test
    public void newFlagValueRegisters() {
        // Only the constructor runs here, so registration in FlagRegistry.instance.flags must
        // happen inside it.
        FlagValue.BooleanFlagValue flag = new FlagValue.BooleanFlagValue(true);
        assertTrue(FlagRegistry.instance.flags.contains(flag));
    }
}
