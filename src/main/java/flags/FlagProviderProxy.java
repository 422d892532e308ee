/*
 * Client-side proxy that turns each FlagProvider call into one Binder transaction on the remote
 * object. Each method builds a parcel headed by the interface token and writes its arguments in a
 * fixed order. It then sends the parcel with a per-method code from 1 to 5 and reads one result
 * from the reply. The argument order and codes must match what the receiving side reads, or values
 * are misread.
 */
package flags;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public final class FlagProviderProxy implements FlagProvider, IInterface {
    public final IBinder mBinder;

    public FlagProviderProxy(IBinder binder) {
        this.mBinder = binder;
    }

    @Override
    public final IBinder asBinder() {
        return this.mBinder;
    }

    @Override
    public final void init(IObjectWrapper contextWrapper) {
        Parcel data = obtainData();
        // A null wrapper is sent as a null binder; the reply carries no result and is recycled at
        // once.
        data.writeStrongBinder(contextWrapper == null ? null : contextWrapper.asBinder());
        transact(1, data).recycle();
    }

    @Override
    public final boolean getBooleanFlagValue(String key, boolean defaultValue, int source) {
        Parcel data = obtainData();
        data.writeString(key);
        // Booleans travel as the ints 1 and 0, and the reply is read the same way, with any
        // non-zero value meaning true.
        data.writeInt(defaultValue ? 1 : 0);
        data.writeInt(source);
        Parcel reply = transact(2, data);
        boolean result = reply.readInt() != 0;
        reply.recycle();
        return result;
    }

    @Override
    public final int getIntFlagValue(String key, int defaultValue, int source) {
        Parcel data = obtainData();
        data.writeString(key);
        data.writeInt(defaultValue);
        data.writeInt(source);
        Parcel reply = transact(3, data);
        int result = reply.readInt();
        reply.recycle();
        return result;
    }

    @Override
    public final long getLongFlagValue(String key, long defaultValue, int source) {
        Parcel data = obtainData();
        data.writeString(key);
        data.writeLong(defaultValue);
        data.writeInt(source);
        Parcel reply = transact(4, data);
        long result = reply.readLong();
        reply.recycle();
        return result;
    }

    @Override
    public final String getStringFlagValue(String key, String defaultValue, int source) {
        Parcel data = obtainData();
        data.writeString(key);
        data.writeString(defaultValue);
        data.writeInt(source);
        Parcel reply = transact(5, data);
        String result = reply.readString();
        reply.recycle();
        return result;
    }

    private Parcel obtainData() {
        Parcel data = Parcel.obtain();
        // Binder's receiving side checks this token before reading the arguments, so it must match
        // the interface name exactly.
        data.writeInterfaceToken("com.google.android.gms.flags.IFlagProvider");
        return data;
    }

    /**
     * Sends one call to the remote provider and returns its reply. FlagProvider declares no
     * RemoteException, so a dead remote surfaces as a RuntimeException.
     */
    private Parcel transact(int code, Parcel data) {
        Parcel reply = Parcel.obtain();
        try {
            this.mBinder.transact(code, data, reply, 0);
            // Rethrows any exception the remote side wrote into the reply, before any result is
            // read.
            reply.readException();
            return reply;
        } catch (RemoteException e) {
            reply.recycle();
            throw e.rethrowAsRuntimeException();
        } finally {
            // data is recycled on both success and failure; reply is recycled here only on
            // failure, and otherwise by the caller after reading.
            data.recycle();
        }
    }
}
