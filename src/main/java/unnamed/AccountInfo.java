/*
 * Parcelable value object that holds an account's token, user id, name, email, active flag and
 * level, with a shared CREATOR built from SafeParcelCreator with selector 15. writeToParcel writes
 * the six values as numbered fields inside an object header. equals and hashCode both use token,
 * email, userId, active and level, so the two stay consistent with each other.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.Objects;

public final class AccountInfo extends i3 {
    public static final Parcelable.Creator<AccountInfo> CREATOR;
    public final String token;
    public final String email;
    public final String userId;
    public final boolean active;
    public final int level;
    public final String name;

    public boolean equals(final Object o) {
        if (!(o instanceof AccountInfo)) {
            return false;
        }
        final AccountInfo accountInfo = (AccountInfo)o;
        // name is left out, so two instances that differ only in name are equal.
        return Objects.equals(this.token, accountInfo.token) && Objects.equals(this.email, accountInfo.email) && Objects.equals(this.userId, accountInfo.userId) && Boolean.valueOf(this.active).equals(accountInfo.active) && this.level == accountInfo.level;
    }

    public int hashCode() {
        return Arrays.hashCode(new Object[] { this.token, this.userId, this.email, this.active, this.level });
    }

    public void writeToParcel(final Parcel parcel, final int n) {
        // The value returned here must be passed to finishObjectHeader after the last field.
        // Fields are numbered token 1, userId 2, name 3, email 4, active 5 and level 6.
        final int header = ParcelWriter.beginObjectHeader(20293, parcel);
        ParcelWriter.writeString(parcel, 1, this.token);
        ParcelWriter.writeString(parcel, 2, this.userId);
        ParcelWriter.writeString(parcel, 3, this.name);
        ParcelWriter.writeString(parcel, 4, this.email);
        ParcelWriter.writeBoolean(parcel, 5, this.active);
        ParcelWriter.writeInt(parcel, 6, this.level);
        ParcelWriter.finishObjectHeader(header, parcel);
    }

    /**
     * The parameter order (token, userId, active, name, level, email) differs from the parcel
     * field numbering. token goes through EmptyObjectArrays.checkValue before it is stored.
     */
    public AccountInfo(final String token, final String userId, final boolean active, final String name, final int level, final String email) {
        EmptyObjectArrays.checkValue(token);
        this.token = token;
        this.userId = userId;
        this.name = name;
        this.email = email;
        this.active = active;
        this.level = level;
    }

    static {
        CREATOR = (Parcelable.Creator)new SafeParcelCreator((byte)15);
    }
}
