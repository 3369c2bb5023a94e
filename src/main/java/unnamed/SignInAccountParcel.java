/*
 * Parcelable holding a version, an account, flags and a sign-in account; writeToParcel writes them
 * as fields 1 to 4 inside a header block that beginHeader opens and finishHeader closes.
 */
package unnamed;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public final class SignInAccountParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<SignInAccountParcel> CREATOR = new SignInAccountCreator((byte) 28);
    public final Account account;
    public final int flags;
    public final GoogleSignInAccount signInAccount;
    public final int version;

    public SignInAccountParcel(int version, Account account, int flags, GoogleSignInAccount signInAccount) {
        this.version = version;
        this.account = account;
        this.flags = flags;
        this.signInAccount = signInAccount;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int writeFlags) {
        // finishHeader needs the value returned here to close the block, so every field write must
        // come between the two calls.
        int header = ParcelWriter.beginHeader(20293, parcel);
        ParcelWriter.writeInt(parcel, 1, this.version);
        // writeFlags is passed on to the nested Parcelables; the ids 1 to 4 are what identify each
        // value in the parcel.
        ParcelWriter.writeParcelable(parcel, 2, this.account, writeFlags);
        ParcelWriter.writeInt(parcel, 3, this.flags);
        ParcelWriter.writeParcelable(parcel, 4, this.signInAccount, writeFlags);
        ParcelWriter.finishHeader(header, parcel);
    }
}
