/*
 * Adapts a Kotlin one-argument function to pass each IdTokenProfile to profileKey and return its
 * result. Any other argument type fails the cast with ClassCastException.
 */
package rbak.dtv.foundation.android.managers;

import unnamed.IdTokenProfile;
import kotlin.jvm.functions.Function1;

// Forwards each profile to the observeUserProfile lambda.
public final class UserProfileFunction implements Function1 {

    @Override
    public final Object invoke(Object obj) {
        return BrazeManager$observeUserProfile$1.profileKey((IdTokenProfile) obj);
    }
}
