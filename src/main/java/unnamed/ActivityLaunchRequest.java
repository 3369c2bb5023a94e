/*
 * Carries the data for an activity launch across a Binder as a Parcelable: seven optional strings,
 * an optional Intent, a callback and a requiresAuth flag. The callback always passes through
 * BinderWrapper. It is unwrapped into an ActivityCallback on construction and wrapped again when
 * written, so the object holds a typed callback while the parcel holds a binder.
 */
package unnamed;

import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public final class ActivityLaunchRequest extends i3 {
    public static final Parcelable.Creator<ActivityLaunchRequest> CREATOR = new ActivityLaunchRequestCreator((byte) 4);
    public final ActivityCallback callback;
    public final String authority;
    public final String clientId;
    public final String sessionId;
    public final String token;
    public final String nonce;
    public final String region;
    public final String locale;
    public final Intent intent;
    public final boolean requiresAuth;

    /**
     * Main constructor, and the only one that takes a raw IBinder; BinderWrapper.unwrap and
     * asInterface turn that binder into the ActivityCallback kept in the field.
     */
    public ActivityLaunchRequest(String authority, String clientId, String sessionId, String token, String nonce, String region, String locale, Intent intent, IBinder callback, boolean requiresAuth) {
        this.authority =authority;
        this.clientId =clientId;
        this.sessionId =sessionId;
        this.token =token;
        this.nonce =nonce;
        this.region =region;
        this.locale =locale;
        this.intent = intent;
        this.callback = (ActivityCallback) BinderWrapper.asInterface(BinderWrapper.unwrap(callback));
        this.requiresAuth = requiresAuth;
    }

    /**
     * Intent-only form: every string is null and requiresAuth is false. The callback is wrapped
     * here only so the main constructor can unwrap it again.
     */
    public ActivityLaunchRequest(Intent intent, ActivityCallback callback) {
        this(null, null, null, null, null, null, null, intent,new BinderWrapper(callback),false);
    }
    /**
     * String-only form: the intent stays null and requiresAuth is false.
     */
    public ActivityLaunchRequest(String authority, String clientId, String sessionId, String token, String nonce, String region, String locale, ActivityCallback callback) {
        this(authority, clientId, sessionId, token, nonce, region, locale, null, new BinderWrapper(callback), false);
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // Each value is tagged with its own field number from 2 to 11 inside one header block.
        // finishHeader must run last, after every field is written, to close that block.
        int header =ParcelWriter.beginHeader(20293, out);
        ParcelWriter.writeString(out,2,this.authority);
        ParcelWriter.writeString(out,3,this.clientId);
        ParcelWriter.writeString(out,4,this.sessionId);
        ParcelWriter.writeString(out,5,this.token);
        ParcelWriter.writeString(out,6,this.nonce);
        ParcelWriter.writeString(out,7,this.region);
        ParcelWriter.writeString(out,8,this.locale);
        ParcelWriter.writeParcelable(out,9,this.intent,flags);
        ParcelWriter.writeBinder(out,10,new BinderWrapper(this.callback));
        ParcelWriter.writeBoolean(out,11,this.requiresAuth);
        ParcelWriter.finishHeader(header,out);
    }
}
