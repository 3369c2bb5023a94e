package rbak.dtv.foundation.android.screens.account.settings

import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import rbak.dtv.foundation.android.base.BaseViewModel
import rbak.dtv.foundation.android.core.downloads.OfflineViewingAvailability
import rbak.dtv.foundation.android.interfaces.AppConfigInterface
import rbak.dtv.foundation.android.interfaces.BrandSwitcherInterface
import rbak.dtv.foundation.android.interfaces.CacheInterface
import rbak.dtv.foundation.android.interfaces.LowEndDeviceInterface
import rbak.dtv.foundation.android.managers.OnboardingShownStore
import rbak.dtv.foundation.android.models.enums.toFeatureState
import rbak.dtv.foundation.android.screens.account.settings.enums.FlushIntervalOption
import rbak.dtv.foundation.android.screens.account.settings.enums.ModuleTrackingOverride
import rbak.dtv.foundation.android.screens.account.settings.enums.RefreshRateOption
import rbak.dtv.foundation.android.screens.account.settings.shared.OptionEnumSettingUiState
import rbak.dtv.foundation.android.screens.account.settings.shared.OptionListSettingUiState
import rbak.dtv.foundation.android.screens.account.settings.shared.ToggleableSettingUiStateOption
import rbak.dtv.foundation.android.screens.onboarding.OnboardingPurpose
import rbak.store.android.inappreview.R
import unnamed.AccountManager
import timber.log.Timber
import unnamed.AppRestarter
import unnamed.DataStoreApi
import unnamed.EnvironmentManager
import unnamed.InAppReviewService
import unnamed.InAppReviewSettingsData

/**
 * DevSettingsViewModel is a ViewModel that manages the developer settings of the application.
 * It follows the MVVM (Model-View-ViewModel) pattern to separate the UI logic from the business logic.
 *
 * @property appConfig The interface for managing the app's configuration.
 * @property brandSwitcher The interface for switching between different brands in the app.
 */
class DevSettingsViewModel @Inject constructor(
    private val appConfig: AppConfigInterface,
    private val brandSwitcher: BrandSwitcherInterface,
    private val environmentManager: EnvironmentManager,
    private val accountManager: AccountManager,
    private val cache: CacheInterface,
    private val networkClient: OkHttpClient,
    private val localStorage: DataStoreApi,
    private val appRestarter: AppRestarter,
    private val inAppReviewRepository: InAppReviewService,
    private val onboardingShownStore: OnboardingShownStore,
    private val lowEndDeviceManager: LowEndDeviceInterface,
    offlineViewingAvailability: OfflineViewingAvailability,
) : BaseViewModel() {
    /**
     * Flow that emits the sign-in state of the user.
     * It's derived from the accountManager's state and is used to update the UI when the sign-in state changes.
     */
    val isLoggedIn: Flow<Boolean> = accountManager.loggedIn

    /**
     * True when this device's [OfflineViewingAvailability] reports that
     * offline viewing is supported.
     */
    val showsDownloadEligibilityOverride: Boolean = offlineViewingAvailability.isSupported

    /**
     * Toggle to enable or disable in-app messaging features.
     */
    val inAppMessagingSettingUiState = ToggleableSettingUiStateOption(
        onEnableUpdate = { enabled ->
            updateSetting {
                // Without a restart flag, the app keeps running after this toggle changes.
                appConfig.selectedInAppMessagesOption(enabled.toFeatureState())
            }
        }
    )

    /**
     * Toggle to enable or disable ads.
     */
    val adsSettingUiState = ToggleableSettingUiStateOption(
        onEnableUpdate = { enabled ->
            updateSetting {
                appConfig.selectedAdsOption(enabled.toFeatureState())
            }
        }
    )

    /**
     * Toggle to enable or disable entitlement checks.
     */
    val entitlementSettingUiState = ToggleableSettingUiStateOption(
        onEnableUpdate = { enabled ->
            updateSetting(true) {
                // Passing true restarts the app once the option has been stored.
                appConfig.selectedEntitlementDebugOption(enabled.toFeatureState())
            }
        }
    )

    /**
     * Toggle to override the download-eligibility result.
     */
    val downloadEligibilitySettingUiState = ToggleableSettingUiStateOption(
        onEnableUpdate = { enabled ->
            updateSetting(true) {
                appConfig.selectedDownloadEligibilityDebugOption(enabled.toFeatureState())
            }
        }
    )

    /**
     * Toggle for DataDog debug logs.
     * Triggers a restart so the change takes effect.
     */
    val dataDogDebugLogsSettingUiState = ToggleableSettingUiStateOption(
        onEnableUpdate = { enabled ->
            updateSetting(true) {
                appConfig.selectedDatadogDebugLogsOption(enabled.toFeatureState())
            }
        }
    )

    /**
     * Option enum to control module tracking overrides.
     */
    val moduleTrackingSettingUiState = OptionEnumSettingUiState<ModuleTrackingOverride>(
        onItemSelected = { option ->
            updateSetting(true) {
                appConfig.selectedModuleTrackingOption(option.toFeatureState())
            }
        },
        options = { ModuleTrackingOverride.entries.toPersistentList() }
    )

    /**
     * Refresh rate option selection.
     */
    val refreshRateSettingUiState = OptionEnumSettingUiState<RefreshRateOption>(
        initialValue = RefreshRateOption.default,
        onItemSelected = { selectedOption ->
            updateSetting(needsRestart = false) {
                // needsRestart is false here, so the new refresh rate applies without a restart.
                appConfig.setRefreshRate(selectedOption.refreshRateMillis)
            }
        },
        displayName = { option ->
            when (option) {
                // DISABLED is shown by name because its millisecond value is not meaningful as a
                // rate.
                RefreshRateOption.DISABLED -> "DISABLED"
                else -> "${option.refreshRateMillis} ms"
            }
        },
        options = { RefreshRateOption.entries.toPersistentList() },
    )

    /**
     * Module tracking flush interval option selection.
     */
    val flushIntervalSettingUiState = OptionEnumSettingUiState<FlushIntervalOption>(
        initialValue = FlushIntervalOption.default,
        onItemSelected = { selectedOption ->
            updateSetting(true) {
                appConfig.setModuleTrackingFlushInterval(selectedOption.intervalMs)
            }
        },
        displayName = { option ->
            when (option) {
                // REMOTE is shown by name; every other option shows its interval, for example
                // "5000 ms".
                FlushIntervalOption.REMOTE -> "REMOTE"
                else -> "${option.intervalMs} ms"
            }
        },
        options = { FlushIntervalOption.entries.toPersistentList() },
    )

    /**
     * State of the brand switcher settings in the UI.
     * It includes the list of available brands, the selected brand, and a block to handle the brand switch.
     */
    val brandSwitcherSettingUiState = OptionListSettingUiState(
        initialValue = brandSwitcher.selectedBrand.brandName,
        options = brandSwitcher.availableBrands.map { it.brandName }.toPersistentList(),
        onItemSelected = { newBrandName ->
            updateSetting(true) {
                val newBrand =
                    brandSwitcher.availableBrands.find { it.brandName == newBrandName }
                // find returns null for an unknown name, which leaves the brand unchanged.
                newBrand?.let {
                    brandSwitcher.switch(it)
                }
            }
        },
    )
    /**
     * State of the env switcher settings in the UI.
     */
    val environmentSwitcherSettingUiState = with(environmentManager.activeEnvironment.value) {
        OptionListSettingUiState(
            initialValue = environment,
            options = environmentManager.environments.map { it.environment }.toPersistentList(),
            onItemSelected = { newEnvironmentName ->
                updateSetting(true) {
                    // first throws if no environment has this name. updateSetting catches and logs
                    // it, and no restart follows.
                    val newEnv =
                        environmentManager.environments.first { it.environment == newEnvironmentName }
                    // Nothing to do when the selected environment is picked again
                    if (newEnv.environment == this@with.environment) return@updateSetting
                    // Logout runs before the caches and local storage are wiped, then the app
                    // restarts with the new environment.
                    accountManager.logOut()
                    delay(300)
                    // The in-flight calls are cancelled before the response cache is evicted.
                    networkClient.dispatcher.cancelAll()
                    networkClient.cache?.evictAll()
                    cache.clear()
                    localStorage.clearAll()
                    environmentManager.restartApplication(newEnv)
                }
            },
        )
    }

    /**
     * This stays null until the first review snapshot has loaded.
     */
    private val _inAppReviewSettingsData = MutableStateFlow<InAppReviewSettingsData?>(null)
    val inAppReviewSettingsData: StateFlow<InAppReviewSettingsData?> =
        _inAppReviewSettingsData.asStateFlow()

    /**
     * Kotlin runs initializers in declaration order, so this block must stay below every setting
     * state and the review-data flow it uses; moved higher, collectSettings would touch fields
     * that are still null.
     */
    init {
        collectSettings()
    }

    /**
     * Collects settings from appConfig and updates UI states accordingly.
     * It collects module tracking settings, in-app messages settings, ads settings, and brand switcher settings.
     */
    private fun collectSettings() {
        // These two states are set synchronously from values already available, before any
        // coroutine starts.
        environmentSwitcherSettingUiState.updateState(environmentManager.activeEnvironment.value.environment)
        brandSwitcherSettingUiState.updateState(
            brandSwitcher.selectedBrand.brandName,
        )
        updateInAppReviewSettingsData()

        // Refresh rate and flush interval are read once, before the combine starts. Later changes
        // to them are not shown until the ViewModel is rebuilt.
        viewModelScope.launch {
            refreshRateSettingUiState.updateState(
                RefreshRateOption.fromRate(appConfig.selectedRefreshRate()),
            )
            flushIntervalSettingUiState.updateState(
                FlushIntervalOption.fromInterval(appConfig.selectedModuleTrackingFlushInterval().first()),
            )

            // combine emits only once each of the five flows has emitted at least once. The empty
            // collect is what keeps it running. It suspends for the ViewModel's lifetime, so
            // nothing placed after it in this coroutine would run.
            combine(
                appConfig.selectedInAppMessagesOption(),
                appConfig.selectedAdsOption(),
                appConfig.selectedEntitlementDebugOption(),
                appConfig.selectedDatadogDebugLogsOption(),
                appConfig.selectedDownloadEligibilityDebugOption(),
            ) { inAppMessaging, ads, entitlement, dataDogDebugLogs, downloadEligibility ->
                inAppMessagingSettingUiState.updateState(inAppMessaging)
                adsSettingUiState.updateState(ads)
                entitlementSettingUiState.updateState(entitlement)
                dataDogDebugLogsSettingUiState.updateState(dataDogDebugLogs)
                downloadEligibilitySettingUiState.updateState(downloadEligibility)
            }.collect {}
        }

        // Module tracking gets its own coroutine because the combine collection above never
        // returns.
        viewModelScope.launch {
            appConfig.selectedModuleTrackingOption().collect { feature ->
                moduleTrackingSettingUiState.updateState(ModuleTrackingOverride.from(feature))
            }
        }
    }

    private fun updateInAppReviewSettingsData() {
        viewModelScope.launch {
            // first takes a single snapshot of the config, so later config emissions are not
            // reflected until the data is reloaded.
            val config = inAppReviewRepository.configFlow.first()
            val counts = inAppReviewRepository.getTriggerCounts()
            val lastPrompt = inAppReviewRepository.getLastPromptTimestamp()
            _inAppReviewSettingsData.value = InAppReviewSettingsData(
                config.reviewEnabled,
                R.string.in_app_review_settings_title,
                counts,
                lastPrompt,
            )
        }
    }

    /**
     * The update runs first and the restart only follows a successful update. If the update
     * throws, the error is logged and the app is not restarted. A restart failure is logged on its
     * own. Both run in viewModelScope, so clearing the ViewModel cancels them.
     */
    private fun updateSetting(needsRestart: Boolean = false, update: suspend () -> Unit) {
        viewModelScope.launch {
            try {
                update()
            } catch (e: Exception) {
                Timber.e(e, "Error updating setting option")
                return@launch
            }
            try {
                if (needsRestart) {
                    appRestarter.restart()
                }
            } catch (e: Exception) {
                Timber.e(e, "Error updating setting option")
            }
        }
    }

    /**
     * Clears the "already shown" marker for [purpose].
     */
    fun clearShownState(purpose: OnboardingPurpose) {
        viewModelScope.launch {
            onboardingShownStore.clear(purpose)
            Timber.i("onboarding: '${purpose.key}' shown marker cleared from dev settings")
        }
    }

    /**
     * Low-end-device reason for the dev screen.
     */
    val lowEndReason: String
        get() = lowEndDeviceManager.lowEndReason

    /**
     * Resets the in-app review data and then refreshes the local snapshot.
     */
    fun resetInAppReviewInfo() {
        viewModelScope.launch {
            inAppReviewRepository.resetData()
            // This starts only after resetData has finished, so the reload reads the reset values.
            updateInAppReviewSettingsData()
        }
    }
}
