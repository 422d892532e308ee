// Stand-in for the play-services sign-in client callbacks (an obfuscated class whose handler
// field is private).
package client;

import android.os.Handler;

import app.signin.SignInCallbacksStub;
import auth.SignInCallbacks;
import auth.SignInResponse;

/**
 * A sign-in client: gets the service's response on its handler's thread.
 */
public abstract class ClientCallbacks extends SignInCallbacksStub implements SignInCallbacks {
    public final Handler handler;

    protected ClientCallbacks(Handler handler) {
        this.handler = handler;
    }

    public abstract void onSignInComplete(SignInResponse response);
}
