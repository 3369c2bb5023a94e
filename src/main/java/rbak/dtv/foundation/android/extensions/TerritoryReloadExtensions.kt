/*
 * Ties a ViewModel to territory change events. Each event checks a remote feature flag and, when
 * the flag is on, runs the supplied reload in viewModelScope. The returned Job lets a caller stop
 * listening early, and collection otherwise ends when the ViewModel's scope is cancelled.
 */
package rbak.dtv.foundation.android.extensions

import java.util.concurrent.CancellationException

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import rbak.dtv.foundation.android.remoteconfig.TerritoryChangeReloadFeatureFlag

import kotlinx.serialization.builtins.serializer
import unnamed.FeatureFlagRegistry
import timber.log.Timber
import unnamed.TerritoryRepository

fun ViewModel.reloadOnTerritoryChange(
    territoryRepository: TerritoryRepository,
    reload: suspend () -> Unit,
): Job {
    return territoryRepository.territoryEventsFlow
        .onEach {
            // The flag is read again on every territory change
            val reloadEnabled = FeatureFlagRegistry.provider()
                .getValue(TerritoryChangeReloadFeatureFlag, Boolean.serializer())
            if (reloadEnabled) {
                try {
                    reload()
                } catch (cancellation: CancellationException) {
                    throw cancellation
                } catch (throwable: Exception) {
                    Timber.w(throwable, "Background reload after a territory change failed")
                }
            }
        }.launchIn(viewModelScope)
}
