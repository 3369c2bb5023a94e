package unnamed

import androidx.navigation.NavBackStackEntry

/** The back stack entry a navigation destination's content runs in (its lifecycle, state and view models). */
typealias LifecycleHolder = NavBackStackEntry
