package unnamed

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import rbak.dtv.foundation.android.interfaces.InteractionTrackerInterface
import rbak.dtv.foundation.android.interfaces.LocalInteractionTracker

/*
 * The names MainActivity gives the things it provides to its screens and reads on start.
 */

/** Whether the system splash has gone (its exit animation ended, or the window got focus). */
val LocalSystemSplashExited: ProvidableCompositionLocal<Boolean> = compositionLocalOf { false }

/** Whether animated components animate: off on low-end devices. */
val localAnimatedComponentsBehavior: ProvidableCompositionLocal<Boolean> = compositionLocalOf { true }

/** The interaction tracker the screens read, under MainActivity's name. */
val localInteractionTracker: ProvidableCompositionLocal<InteractionTrackerInterface> = LocalInteractionTracker

/** The environment the app talks to (EnvironmentManager.activeEnvironment). */
typealias ActiveEnvironment = Environment

/** Why the territory repository checks the territory again (e.g. FOCUS when the app comes back). */
typealias TerritoryEvent = RevalidationReason
