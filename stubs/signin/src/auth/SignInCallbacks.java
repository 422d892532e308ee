// Stand-in for the play-services sign-in callbacks interface (ISignInCallbacks), whose served
// class has an obfuscated name that changes between versions.
package auth;

/**
 * The callbacks a SignInCallbacksStub delivers to.
 */
public interface SignInCallbacks {
}
