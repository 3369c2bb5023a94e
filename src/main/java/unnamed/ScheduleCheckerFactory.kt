package unnamed

import rbak.dtv.foundation.android.screens.player.ScheduleChecker

/** Creates the [ScheduleChecker] of a linear channel, by the channel's id. */
fun interface ScheduleCheckerFactory : (String) -> ScheduleChecker
