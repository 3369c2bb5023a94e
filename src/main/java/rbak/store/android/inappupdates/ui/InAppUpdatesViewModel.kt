package rbak.store.android.inappupdates.ui

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import unnamed.InAppUpdatesConfig
import unnamed.InAppUpdatesRepository
import unnamed.Logger
import unnamed.UpdateInfo
import unnamed.UpdateLauncher
import unnamed.UpdateProgress
import unnamed.UpdateRepository

/**
 * Exposes the repository's flows unchanged, so every collector sees the same state.
 */
class InAppUpdatesViewModel @Inject constructor(
    val inAppUpdatesRepository: UpdateRepository
) : ViewModel() {
    val updateAvailability: StateFlow<UpdateInfo> = inAppUpdatesRepository.updateAvailability
    val updateProgress: StateFlow<UpdateProgress> = inAppUpdatesRepository.downloadStateFlow
    val config: StateFlow<InAppUpdatesConfig> = inAppUpdatesRepository.config

    /**
     * Launched in viewModelScope, so it is cancelled when the ViewModel is cleared.
     */
    fun checkForUpdate() {
        viewModelScope.launch {
            inAppUpdatesRepository.checkForUpdate()
        }
    }

    fun launchUpdateFlow(activity: Activity, updateType: Int, launcher: UpdateLauncher) {
        viewModelScope.launch {
            inAppUpdatesRepository.launchUpdateFlow(activity, updateType, launcher)
        }
    }

    fun completeFlexibleUpdate() {
        // Throws ClassCastException if the injected UpdateRepository is another implementation.
        val repository = inAppUpdatesRepository as InAppUpdatesRepository
        val pendingUpdate = repository.pendingUpdate() ?: return
        if (!repository.isEnabled()) {
            Logger.d("In-app updates disabled, not completing the pending update")
            return
        }
        // Runs in the repository's scope rather than viewModelScope, so clearing the ViewModel
        // does not cancel the completion.
        repository.scope.launch {
            repository.completeUpdate(pendingUpdate)
        }
    }
}
