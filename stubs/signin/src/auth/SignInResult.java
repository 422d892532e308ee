// Stand-in for the play-services account result parcel (AuthAccountResult), whose served class
// has an obfuscated name that changes between versions.
package auth;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The result code of an account authentication.
 */
public final class SignInResult implements Parcelable {
    public static final Creator<SignInResult> CREATOR = new Creator<SignInResult>() {
        @Override
        public SignInResult createFromParcel(Parcel in) {
            return new SignInResult(in.readInt());
        }

        @Override
        public SignInResult[] newArray(int size) {
            return new SignInResult[size];
        }
    };

    public final int connectionResultCode;

    public SignInResult(int connectionResultCode) {
        this.connectionResultCode = connectionResultCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes one bare int; play-services also writes a version code and resolution intent
        // inside a safe-parcel header.
        dest.writeInt(connectionResultCode);
    }
}
