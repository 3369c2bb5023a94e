/*
 * Parcelable token binding made of a status parsed from a string and an optional id. Equality and
 * hashing use both fields, and the status and id are written as string fields 2 and 3.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fido.fido2.api.common.TokenBinding$UnsupportedTokenBindingStatusException;

import java.util.Arrays;

public final class TokenBinding extends AbstractSafeParcelable {
	public static final Parcelable.Creator<TokenBinding> CREATOR = new ApiParcelableCreator((byte) 26);
	public final TokenBindingStatus a;
	public final String b;

	static {
		new TokenBinding(TokenBindingStatus.SUPPORTED.toString(), (String)null);
		new TokenBinding(TokenBindingStatus.NOT_SUPPORTED.toString(), (String)null);
	}

	public TokenBinding(String status, String id) {
		// A null status is rejected first. A status string that fromString cannot parse is passed
		// to throwIllegalArgumentCause, and throw null ensures the constructor never completes.
		EmptyObjectArrays.checkNotNull(status);
		try {
			this.a = TokenBindingStatus.fromString(status);
		} catch (TokenBinding$UnsupportedTokenBindingStatusException e) {
			ExceptionThrowers.throwIllegalArgumentCause(e);
			throw null;
		}
		// The id may be null, and equals and hashCode both handle a null id.
		this.b = id;
	}

	@Override
	public final boolean equals(Object obj) {
		if (!(obj instanceof TokenBinding)) {
			return false;
		}else {
			TokenBinding other = (TokenBinding)obj;
			return CoroutineHelper.equal(this.a, other.a) && CoroutineHelper.equal(this.b, other.b);
		}
	}

	@Override
	public final int hashCode() {
		// The hash covers the same two fields as equals, keeping equal objects at equal hashes.
		return Arrays.hashCode((Object[])(new Object[]{this.a, this.b}));
	}

	@Override
	public final void writeToParcel(Parcel parcel, int flags) {
		int header = ParcelWriter.beginHeader(20293, parcel);
		// The status is stored by its string form rather than as the enum itself.
		ParcelWriter.writeString(parcel, 2, this.a.toString());
		ParcelWriter.writeString(parcel, 3, this.b);
		ParcelWriter.finishHeader(header, parcel);
	}
}
