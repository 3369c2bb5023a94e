package unnamed

import android.app.Activity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import kotlinx.coroutines.flow.StateFlow

/**
 * In-app updates as the app sees them: whether an update is available, how its download goes and
 * the configuration that allows it. [InAppUpdatesRepository] is the Google Play implementation.
 */
interface UpdateRepository {
    val availability: StateFlow<UpdateAvailability>
    val downloadState: StateFlow<DownloadProgress?>
    val configFlow: StateFlow<UpdateConfig>

    suspend fun checkForUpdates()

    /**
     * Starts Play's update flow of the given [com.google.android.play.core.install.model.AppUpdateType];
     * true when Play started it.
     */
    suspend fun startUpdateFlow(
        activity: Activity,
        updateType: Int,
        launcher: ActivityResultLauncher<IntentSenderRequest>
    ): Boolean
}
