package unnamed

import kotlinx.coroutines.CoroutineScope

/*
 * The start-up timing pieces of the singleton component (ProviderFactory cases 123-125): each holds
 * what its case hands it.
 */

/** The clock the start-up phases are timed with. */
class StartupClock

/** Times the phases of the app's start on [clock]. */
class StartupPhaseTracker(val scope: CoroutineScope, val clock: StartupClock)

/** The start-up measurements. */
class StartupMetrics(val scope: CoroutineScope)
