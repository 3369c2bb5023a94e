package rbak.dtv.foundation.android.models.shared

import rbak.dtv.foundation.android.extensions.isToday
import kotlinx.collections.immutable.PersistentList
import unnamed.ProductModel
import unnamed.ScheduleDateState

/**
 * activeProgramIndex defaults to the channel's live program. shouldHideCalendar is computed once
 * per instance without locking, so read it from one thread; copy() makes a new instance that
 * recomputes it.
 */
data class ChannelUiState(
    val channel: ChannelModel,
    val isActive: Boolean = false,
    val activeProgramIndex: Int = channel.liveProgramIndex,
    val selectedDateMillis: Long? = null,
) {
    /**
     * Determines if the calendar should be hidden for a channel.
     * The rules are:
     * 0 programs = hide the calendar
     * 2+ programs and all programs start and end today = hide the calendar
     * 1 program that starts today or whose schedule date state is HIDDEN = hide the calendar
     * Otherwise the calendar is shown
     */
    val shouldHideCalendar: Boolean by lazy(LazyThreadSafetyMode.NONE) {
        val programs: PersistentList<ProductModel> = channel.programs

        // No programs - hide calendar
        if (programs.isEmpty()) {
            return@lazy true
        }

        // 2+ programs - check if all are within today
        if (programs.size > 1) {
            // Any program that starts or ends on another day shows the calendar; the
            // single-program rules never apply here.
            return@lazy if (programs.all { it.startTime.isToday() && it.endTime.isToday() }) {
                true
            } else false
        }

        // Single program - check its start date
        programs.first().run {
            // If it starts today, hide the calendar
            // Otherwise, show it
            this.startTime.isToday() || this.scheduleDateState == ScheduleDateState.HIDDEN // A hidden schedule date also hides the calendar
        }
    }
}
