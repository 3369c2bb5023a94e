/*
 * Lists the guide screen's possible actions as a sealed hierarchy, so a when over them can cover
 * every case without an else branch.
 */
package rbak.dtv.foundation.android.screens.epg

sealed class EpgIntent {
    data class SetActiveChannel(val channelIndex: Int) : EpgIntent()
    data class OnProgramScrolled(val channelIndex: Int, val programIndex: Int) : EpgIntent()
    data class OnDateSelected(val channelId: String, val selectedDateMillis: Long?) : EpgIntent()
    data class OnGlobalDateSelected(val selectedDateMillis: Long?) : EpgIntent()
    data object LoadFreshGuideData : EpgIntent()
}
