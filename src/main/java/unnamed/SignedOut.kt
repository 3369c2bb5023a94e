/*
 * Entitlement state for a signed-out user, carrying the reason sign-in is required.
 */
package unnamed

import rbak.dtv.foundation.android.models.shared.SignInRequiredReason

data class SignedOut(val reason: SignInRequiredReason) : EntitlementState()
