package unnamed

import androidx.compose.runtime.ProvidableCompositionLocal
import android.app.Activity

/** The activity that hosts the composition (activity-compose provides it). */
val LocalActivity: ProvidableCompositionLocal<Activity?>
    get() = androidx.activity.compose.LocalActivity
