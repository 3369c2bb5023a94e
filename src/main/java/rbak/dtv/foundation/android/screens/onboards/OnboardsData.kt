/*
 * Success payload; a null url makes the route show nothing.
 */
package rbak.dtv.foundation.android.screens.onboards

data class OnboardsData(
    val onboardsUrl: String?,
)
