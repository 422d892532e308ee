package app.signin;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import auth.SignInCallbacks;
import auth.SignInResponse;
import auth.SignInResult;

import client.ClientCallbacks;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

import com.google.android.gms.common.ConnectionResult;

import tasks.PostedTask;

/**
 * Binder that receives sign-in callbacks under the ISignInCallbacks descriptor; the concrete
 * object must also be a SignInCallbacks.
 */
public class SignInCallbacksStub extends Binder implements IInterface {
    public SignInCallbacksStub() {
        attachInterface(this, "com.google.android.gms.signin.internal.ISignInCallbacks");
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this;
    }

    @Override // android.os.Binder
    public final boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        boolean handled;
        // Codes above the last user transaction code are handled by Binder itself
        if (i > 16777215) {
            handled = super.onTransact(i, parcel, parcel2, i2);
        } else {
            // enforceInterface throws SecurityException when the caller wrote a different
            // descriptor, so mismatched parcels never reach the dispatch below.
            parcel.enforceInterface(getInterfaceDescriptor());
            handled = false;
        }
        if (handled) {
            return true;
        }
        SignInCallbacks callbacks = (SignInCallbacks) this;
        // Only code 8 acts on its payload. Codes 3, 4, 6 and 7 read their parcels and are
        // acknowledged without further action; any other code returns false.
        if (i != 3) {
            if (i == 4 || i == 6) {
                ParcelReader.read(parcel, Status.CREATOR);
            } else if (i == 7) {
                ParcelReader.read(parcel, Status.CREATOR);
                ParcelReader.read(parcel, GoogleSignInAccount.CREATOR);
            } else if (i != 8) {
                return false;
            } else {
                SignInResponse response = (SignInResponse) ParcelReader.read(parcel, SignInResponse.CREATOR);
                // This cast runs only for code 8, so the object must also be a ClientCallbacks for
                // that code.
                ClientCallbacks client = (ClientCallbacks) callbacks;
                // The response is posted to the client's handler, so it is handled on that
                // handler's thread, not the binder thread.
                client.handler.post(new PostedTask(1, client, response));
            }
        } else {
            ParcelReader.read(parcel, ConnectionResult.CREATOR);
            ParcelReader.read(parcel, SignInResult.CREATOR);
        }
        // Every code that reaches here answers the caller with an exception-free reply.
        parcel2.writeNoException();
        return true;
    }
}
