/*
 * Holds the title, body text and button label for one onboarding screen.
 */
package rbak.dtv.foundation.android.views.mobile

data class OnboardContent(
    val title: String,
    val body: String,
    val buttonText: String
)
