package app.signin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import auth.SignInResponse;
import client.ClientCallbacks;
import com.google.android.gms.common.ConnectionResult;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignInCallbacksTest {
    private static final String DESCRIPTOR = "com.google.android.gms.signin.internal.ISignInCallbacks";
    private SignInResponse received;

    private final ClientCallbacks client = new ClientCallbacks(new Handler(Looper.getMainLooper())) {
        @Override
        public void onSignInComplete(SignInResponse response) {
            received = response;
        }
    };

    private boolean send(int code, String descriptor, ConnectionResult result) throws Exception {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        data.writeInt(1);
        new SignInResponse(result).writeToParcel(data, 0);
        data.writeInt(0);
        boolean handled = client.transact(code, data, reply, 0);
        reply.readException();
        return handled;
    }

    @Test
    public void responsesReachTheClientOnItsHandler() throws Exception {
        assertTrue(send(8, DESCRIPTOR, new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED)));
        assertNull(received);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ConnectionResult.SIGN_IN_REQUIRED, received.connectionResult.getErrorCode());
        assertTrue(send(3, DESCRIPTOR, new ConnectionResult(ConnectionResult.SUCCESS)));
        assertFalse(send(5, DESCRIPTOR, new ConnectionResult(ConnectionResult.SUCCESS)));
        assertThrows(SecurityException.class, () -> send(8, "other", new ConnectionResult(0)));
    }
}
