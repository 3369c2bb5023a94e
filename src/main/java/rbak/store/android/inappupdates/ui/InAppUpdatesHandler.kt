/*
 * Connects the in-app update view model to the screen. On every resume it asks for an update
 * check. Each new availability value may start the update flow through an activity-result launcher
 * and may be reported to the caller, depending on the current config. Each new download-progress
 * value is forwarded to the caller, reported as a failure, or used to complete a flexible update
 * when no progress callback is given.
 */
package rbak.store.android.inappupdates.ui

import android.app.Activity
import androidx.activity.compose.LocalActivity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import kotlinx.coroutines.launch
import unnamed.DownloadProgress
import unnamed.InstallStatus
import unnamed.UpdateAvailability

@Composable
fun InAppUpdatesHandler(
    onUpdateAvailable: ((updateInfo: UpdateAvailability) -> Unit)? = null,
    onProgress: ((progress: DownloadProgress) -> Unit)? = null,
    onFailure: ((errorCode: Int) -> Unit)? = null
) {
    // The view model is scoped to this owner, so composables sharing the owner share one instance;
    // composing with no owner throws with this message.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }

    val viewModel: InAppUpdatesViewModel = hiltViewModel(viewModelStoreOwner)

    val activity = LocalActivity.current as Activity

    val updateAvailability = viewModel.updateAvailability.collectAsStateWithLifecycle()
    val updateProgress = viewModel.updateProgress.collectAsStateWithLifecycle()
    val updateConfig = viewModel.config.collectAsStateWithLifecycle()

    // The result callback is empty; the launcher exists only so the repository can start the
    // update's intent sender.
    val updateFlowLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartIntentSenderForResult()
    ) { }

    // Runs on every ON_RESUME, so coming back from the update screen or from the background
    // triggers a fresh check.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        viewModel.checkForUpdate()
    }

    // The effect restarts only when the availability value changes, and it reads whatever config
    // holds at that moment; a config change alone does not rerun it.
    LaunchedEffect(updateAvailability.value) {
        launch {
            if (updateConfig.value.autoUpdateEnabled) {
                viewModel.launchUpdateFlow(activity, updateConfig.value.updateType, updateFlowLauncher)
            }
        }

        // Reporting needs the config flag, an available update and a non-null callback; if any of
        // them is missing, nothing is reported.
        updateAvailability.value.let { updateInfo ->
            if (updateConfig.value.isUpdateAvailableEventEnabled && updateInfo.isUpdateAvailable) {
                if (onUpdateAvailable != null) {
                    // Notify about update availability:
                    onUpdateAvailable(updateInfo)
                }
            }
        }
    }

    // A null progress reports nothing; the effect reruns for each new progress value.
    LaunchedEffect(updateProgress.value) {
        updateProgress.value?.let { updateProgress ->
            when(updateProgress.status) {
                InstallStatus.DOWNLOADING,
                InstallStatus.DOWNLOADED ->
                    if (onProgress != null) {
                        onProgress(updateProgress) // Notify about download progress
                    } else {
                        // With no progress callback, each DOWNLOADING or DOWNLOADED value calls
                        // this; the view model returns early when there is no pending update.
                        viewModel.completeFlexibleUpdate()
                    }

                // A null error code reaches the caller as 0.
                InstallStatus.FAILED ->
                    onFailure?.invoke(updateProgress.error ?: 0)
                else -> Unit
            }
        }
    }
}
