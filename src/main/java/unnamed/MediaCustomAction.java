/*
 * A Parcelable custom media action made of a name, a label, an icon id and an extras bundle.
 * writeToParcel and the Parcel constructor must keep the same order of string, char sequence, int
 * and bundle. CREATOR is a shared creator built with byte 12.
 */
package unnamed;

import android.media.session.PlaybackState;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Objects;

public final class MediaCustomAction implements Parcelable
{
    public static final Parcelable.Creator<MediaCustomAction> CREATOR;
	public PlaybackState.CustomAction platformAction;
	public final String name;
	public final CharSequence label;
	public final int icon;
	public final Bundle extras;

    public MediaCustomAction(String name, CharSequence label, int icon, Bundle extras) {
        this.name = name;
        this.label = label;
        this.icon = icon;
        this.extras = extras;
    }

    public MediaCustomAction(Parcel in)
    {
        // A null name or label in the parcel throws NullPointerException instead of producing a
        // partly filled action.
        this.name = Objects.requireNonNull(in.readString());
        this.label = Objects.requireNonNull(TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in));
        this.icon = in.readInt();
        // The bundle is read with FormatHolder's class loader, which is used when its Parcelable
        // values are unmarshalled.
        this.extras = in.readBundle(FormatHolder.class.getClassLoader());
    }

	static
	{
		CREATOR = new SignInAccountCreator((byte) 12);
	}

	@Override
    public int describeContents()
    {
        return 0;
    }

    @Override
	public String toString()
	{
		StringBuilder builder = new StringBuilder();
		builder.append("Action:mName='");
		builder.append(this.label);
		builder.append(", mIcon=");
		builder.append(this.icon);
		builder.append(", mExtras=");
		builder.append(this.extras);
		return builder.toString();
	}

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.name);
        // Writes the label in the form that CHAR_SEQUENCE_CREATOR reads back in the Parcel
        // constructor.
        TextUtils.writeToParcel(this.label, dest, flags);
        dest.writeInt(this.icon);
        dest.writeBundle(this.extras);
	}
}
