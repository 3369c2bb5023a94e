/*
 * Screen intents; the single case asks for the onboards url.
 */
package rbak.dtv.foundation.android.screens.onboards

sealed class OnboardsIntent {
    object LoadOnboardsUrl : OnboardsIntent()
}
