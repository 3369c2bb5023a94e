/*
 * Exposes the repository's availability, download-state and config flows unchanged and turns UI
 * requests into repository calls. Checking and starting the flow run in viewModelScope, so they
 * end when the view model is cleared, while completing an update runs in the repository's own
 * scope.
 */
package rbak.store.android.inappupdates.ui

import android.app.Activity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import timber.log.Timber
import unnamed.DownloadProgress
import unnamed.InAppUpdatesRepository
import unnamed.UpdateAvailability
import unnamed.UpdateConfig
import unnamed.UpdateRepository

@HiltViewModel
class InAppUpdatesViewModel @Inject constructor(
    val inAppUpdatesRepository: UpdateRepository
) : ViewModel() {
    val updateAvailability: StateFlow<UpdateAvailability> = inAppUpdatesRepository.availability
    val updateProgress: StateFlow<DownloadProgress?> = inAppUpdatesRepository.downloadState
    val config: StateFlow<UpdateConfig> = inAppUpdatesRepository.configFlow

    fun checkForUpdate() {
        // Each call launches its own coroutine; overlapping checks are not merged here.
        viewModelScope.launch {
            inAppUpdatesRepository.checkForUpdates()
        }
    }

    fun launchUpdateFlow(activity: Activity, updateType: Int, launcher: ActivityResultLauncher<IntentSenderRequest>) {
        viewModelScope.launch {
            inAppUpdatesRepository.startUpdateFlow(activity, updateType, launcher)
        }
    }

    fun completeFlexibleUpdate() {
        // pendingUpdate, isEnabled, scope and completeUpdate are all called on this concrete type.
        val repository = inAppUpdatesRepository as InAppUpdatesRepository
        // Checked first: with no pending update the method returns before the enabled check and
        // logs nothing.
        val pendingUpdate = repository.pendingUpdate() ?: return
        if (!repository.isEnabled()) {
            Timber.d("In-app updates disabled, not completing the pending update")
            return
        }
        // Launched in the repository scope, so clearing this view model does not cancel the
        // completion.
        repository.scope.launch {
            repository.completeUpdate(pendingUpdate)
        }
    }
}
