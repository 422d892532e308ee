/*
 * Binder endpoint for sign-in callbacks: it reads each incoming transaction's parcelled arguments
 * by code and acts only on code 8. For that code it posts the SignInResponse to the client's
 * handler. The object must also be a SignInCallbacks and, for code 8, a ClientCallbacks, or the
 * casts throw ClassCastException.
 */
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

public class SignInCallbacksStub extends Binder implements IInterface {
    public SignInCallbacksStub() {
        attachInterface(this, "com.google.android.gms.signin.internal.ISignInCallbacks");
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        boolean handled;
        // Codes above the last user transaction code are handled by Binder itself
        if (code > IBinder.LAST_CALL_TRANSACTION) {
            handled = super.onTransact(code, data, reply, flags);
        } else {
            // enforceInterface rejects a parcel written for a different interface descriptor
            // before any argument is read.
            data.enforceInterface(getInterfaceDescriptor());
            handled = false;
        }
        if (handled) {
            return true;
        }
        SignInCallbacks callbacks = (SignInCallbacks) this;
        // Codes 3, 4, 6 and 7 read their arguments and discard them. Unknown codes return false,
        // so the caller sees them as unhandled.
        if (code != 3) {
            if (code == 4 || code == 6) {
                ParcelReader.read(data, Status.CREATOR);
            } else if (code == 7) {
                ParcelReader.read(data, Status.CREATOR);
                ParcelReader.read(data, GoogleSignInAccount.CREATOR);
            } else if (code != 8) {
                return false;
            } else {
                SignInResponse response = ParcelReader.read(data, SignInResponse.CREATOR);
                ClientCallbacks client = (ClientCallbacks) callbacks;
                // The response is handed to the client's handler instead of being processed on the
                // binder thread.
                client.handler.post(new PostedTask(1, client, response));
            }
        } else {
            ParcelReader.read(data, ConnectionResult.CREATOR);
            ParcelReader.read(data, SignInResult.CREATOR);
        }
        // Every handled code writes an empty exception header so the caller can unmarshal the
        // reply.
        reply.writeNoException();
        return true;
    }
}
