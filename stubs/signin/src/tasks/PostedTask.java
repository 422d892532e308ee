// Stand-in for the play-services Runnable (an obfuscated, merged class) that a sign-in binder
// posts to the client's handler.
package tasks;

import auth.SignInResponse;
import client.ClientCallbacks;

/**
 * Kind 1 (the only one posted) hands a sign-in response to its client.
 */
public final class PostedTask implements Runnable {
    private final int kind;
    private final Object target;
    private final Object argument;

    public PostedTask(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void run() {
        if (kind == 1) {
            ((ClientCallbacks) target).onSignInComplete((SignInResponse) argument);
        }
    }
}
