package rbak.dtv.foundation.android.managers;

import unnamed.IdTokenProfile;
import unnamed.mo4;

// Forwards each profile to the observeUserProfile lambda.
public final class UserProfileFunction implements mo4 {

    /**
     * An argument that is not an IdTokenProfile throws ClassCastException here.
     */
    @Override
    public final Object invoke(Object obj) {
        return BrazeManager$observeUserProfile$1.profileKey((IdTokenProfile) obj);
    }
}
