package rbak.dtv.foundation.android.managers

import android.os.Build
import javax.inject.Singleton
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import rbak.dtv.foundation.android.interfaces.AppConfigInterface
import rbak.dtv.foundation.android.interfaces.InAppMessageInterface
import rbak.dtv.foundation.android.models.enums.FeatureState
import rbak.dtv.foundation.android.models.shared.InAppMessageModel
import kotlinx.coroutines.CoroutineDispatcher
import timber.log.Timber
import unnamed.ConfigResponseModel
import unnamed.ConfigurationRepository
import unnamed.InAppMessageRule
import unnamed.VersionCheck

/**
 * In-App Message Manager
 *
 * Monitors app configuration and dispatches a message configuration to the UI when certain criteria are met
 *
 */
@Singleton
class InAppMessageManager(
    private val appConfig: AppConfigInterface,
    private val configurationRepository: ConfigurationRepository,
    coroutineDispatcher: CoroutineDispatcher,
) : InAppMessageInterface {
    /**
     * Stays Loading until the first config emission has been evaluated.
     */
    private val _messageState: MutableStateFlow<InAppMessageState> = MutableStateFlow(InAppMessageState.Loading)

    /**
     * Read-only view; only this manager writes the state.
     */
    override val messageState: StateFlow<InAppMessageState> = _messageState.asStateFlow()
    private val scope = CoroutineScope(coroutineDispatcher + CoroutineName("InAppMessageManager"))

    init {
        // Every config emission re-runs the evaluation, so the latest config decides the message.
        configurationRepository.configFlow.onEach(::evaluateConfiguration).launchIn(scope)
    }

    private fun checkRules(
        inAppMessageRuleModel: InAppMessageRule,
        currentVersion: String,
    ): Boolean {
        val minVersionMatch =
            when {
                // A rule with neither a minimum nor a maximum app version never matches on app
                // version, rather than matching every version.
                inAppMessageRuleModel.minimumVersion == null &&
                    inAppMessageRuleModel.maximumVersion == null -> false
                else ->
                    VersionCheck.matches(
                        currentVersion,
                        inAppMessageRuleModel.minimumVersion,
                        inAppMessageRuleModel.maximumVersion,
                    )
            }

        val minOsMatch =
            when {
                // Same rule for the OS range: no bounds means no OS match.
                inAppMessageRuleModel.minimumOs == null &&
                    inAppMessageRuleModel.maximumOs == null -> false
                else ->
                    VersionCheck.matches(
                        Build.VERSION.RELEASE,
                        inAppMessageRuleModel.minimumOs,
                        inAppMessageRuleModel.maximumOs,
                    )
            }

        // Only proceed if at least one rule matched
        if (!minVersionMatch && !minOsMatch) {
            Timber.d("InAppMessage: No matching rule found for ${inAppMessageRuleModel.description}")
            return false
        }

        // A missing title or body fallback becomes an empty string, and a null blockUserJourney
        // counts as false.
        var loadedMessageState =
            InAppMessageModel(
                shouldBlockUserJourney = inAppMessageRuleModel.blockUserJourney == true,
                titleKey = inAppMessageRuleModel.titleKey,
                titleFallback = inAppMessageRuleModel.titleFallback.orEmpty(),
                messageKey = inAppMessageRuleModel.messageKey,
                messageFallback = inAppMessageRuleModel.messageFallback.orEmpty(),
                messageType = inAppMessageRuleModel.type,
            )

        // Publishing here is a side effect of a match; the caller stops at the first true, so the
        // first matching rule in list order wins.
        _messageState.value =
            InAppMessageState.Loaded(
                message = loadedMessageState,
                shouldShowDismissButton = appConfig.enableDeveloperSettings,
            )

        Timber.d("InAppMessage: Matching rule found for: ${inAppMessageRuleModel.description}")
        return true
    }

    /**
     * Evaluates the current application configuration and determines which in-app message
     * (if any) should be displayed based on the user's selected settings and display rules.
     *
     * If in-app messages are disabled, the message state is reset. Otherwise, each rule is
     * checked in order, and the first matching rule will determine the message displayed.
     * Any other error moves the state to [InAppMessageState.Error]; cancellation is rethrown.
     *
     * @param config The latest configuration model.
     */
    private suspend fun evaluateConfiguration(config: ConfigResponseModel) {
        // Takes only the current preference value, so a later change in preference takes effect on
        // the next config emission.
        try {
            // Check user preference for in-app messages
            val state = appConfig.selectedInAppMessagesOption().first()

            if (state == FeatureState.DISABLED) {
                // Clear any existing message if user disabled them
                _messageState.value = InAppMessageState.Loaded(message = null, appConfig.enableDeveloperSettings)
                return
            }

            // Iterate over configured rules until one matches
            config.inAppMessageRules?.forEach { rule ->
                if (checkRules(inAppMessageRuleModel = rule, currentVersion = appConfig.versionName)) {
                    return
                }
            }
            // No rule matched; reset the message
            _messageState.value = InAppMessageState.Loaded(message = null, appConfig.enableDeveloperSettings)
        } catch (e: CancellationException) {
            // Rethrown so that cancelling the scope stops the collector instead of being reported
            // as Error.
            throw e
        } catch (e: Exception) {
            Timber.e(e, "Error evaluating in-app message configuration")
            _messageState.value = InAppMessageState.Error
        }
    }
}
