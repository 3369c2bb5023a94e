/*
 * Wraps a ConsentManager2 instance behind ConsentInterface and mirrors its init state and dialog
 * visibility into this class's own state flows. configure must be called first: it builds the SDK
 * from the OneTrust model data and starts two collectors on a dispatcher-backed scope. Until then,
 * and while the SDK state is not Ready or Done, the query and UI methods log an error and return
 * early or return false. Once the SDK is Ready, showConsentIfNeeded either shows the banner or
 * runs every injected initializer's orchestrator in DIGITAL mode, and initSdksOnly does the same
 * after hiding the dialog.
 */
package rbak.dtv.foundation.android.managers

import android.content.Context

import androidx.fragment.app.FragmentActivity

import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus

import rbak.dtv.foundation.android.interfaces.ConsentInterface

import timber.log.Timber
import unnamed.AppLifecycleApi
import unnamed.ConsentCategory
import unnamed.ConsentFonts
import unnamed.ConsentManager2
import unnamed.ConsentState
import unnamed.FoundationsMode
import unnamed.OneTrustModelData
import unnamed.OneTrustSdkConfig
import unnamed.SdkInitializer
import unnamed.SettingsReader
import unnamed.read

class ConsentManager(
    private val appContext: Context,
    private val sdkInitializers: Set<SdkInitializer>,
    private val consentFonts: ConsentFonts,
    coroutineDispatcher: CoroutineDispatcher,
    private val appLifecycleApi: AppLifecycleApi
) : ConsentInterface {

    /**
     * Runs the state collectors started by subscribeToConsentStateChanges on the injected
     * dispatcher; nothing in this class cancels the scope.
     */
    private val scope = CoroutineScope(coroutineDispatcher) + CoroutineName("ConsentManager")

    /**
     * Starts at Initial and, after configure subscribes, copies every value from the SDK's
     * sdkInitStateView.
     */
    internal val _consentStateFlow = MutableStateFlow<ConsentState>(ConsentState.Initial)
    override val consentStateFlow: StateFlow<ConsentState> = _consentStateFlow.asStateFlow()

    /**
     * Starts true, so callers see the banner as shown until the SDK's consentDialogVisibleView
     * emits.
     */
    internal val _consentBannerShown = MutableStateFlow(true)
    override val consentBannerShown = _consentBannerShown.asStateFlow()

    /**
     * Null until configure succeeds; each call to configure replaces it and launches another pair
     * of collectors.
     */
    private var consentManagerSdk: ConsentManager2? = null

    private fun initConsentManagerSdk(oneTrustConfiguration: OneTrustConfiguration): ConsentManager2 {
        val settings = SettingsReader.read { }
        val baseConfig = OneTrustSdkConfig(
            appContext,
            oneTrustConfiguration.cdnLocation,
            oneTrustConfiguration.domainId,
            oneTrustConfiguration.enableLogging
        )
        // Adds the injected initializers to the ones already held by the SDK configuration
        val sdkConfig = baseConfig.copy(
            sdkInitializers = sdkInitializers.toList() + baseConfig.sdkInitializers
        )
        return ConsentManager2(
            appContext,
            OTPublishersHeadlessSDK(sdkConfig.context),
            sdkConfig,
            settings,
            appLifecycleApi
        )
    }

    /**
     * True when the view state is Ready or Done; most public methods use this as their first gate.
     */
    private fun ConsentManager2.isConsentReady(): Boolean {
        return sdkInitStateView.value is ConsentState.Ready || sdkInitStateView.value is ConsentState.Done
    }

    private fun subscribeToConsentStateChanges() {
        // Each collector reads consentManagerSdk when it starts and returns without collecting if
        // the SDK or its view flow is null.
        scope.launch {
            val stateFlow =
                (consentManagerSdk ?: return@launch).sdkInitStateView ?: return@launch
            stateFlow.collect { consentState ->
                _consentStateFlow.value = consentState
            }
        }

        scope.launch {
            val bannerFlow =
                (consentManagerSdk ?: return@launch).consentDialogVisibleView ?: return@launch
            // Mirrors the SDK's dialog visibility into _consentBannerShown.
            bannerFlow.collect { isGranted ->
                _consentBannerShown.value = isGranted
            }
        }
    }

    /**
     * Throws IllegalArgumentException when cdnLocation or domainId is null; a null enableLogging
     * becomes false.
     */
    private fun OneTrustModelData.toOneTrustConfiguration(): OneTrustConfiguration? {
        val cdnLocation = cdnLocation ?: throw IllegalArgumentException("OneTrustModel.cdnLocation cannot be null")
        val domainId = domainId ?: throw IllegalArgumentException("OneTrustModel.domainId cannot be null")

        return OneTrustConfiguration(
            cdnLocation = cdnLocation,
            domainId = domainId,
            enableLogging = enableLogging ?: false
        )
    }

    /**
     * A null model reaches the explicit throw below, while a model with missing fields throws from
     * toOneTrustConfiguration, so both cases end in IllegalArgumentException.
     */
    override fun configure(oneTrustModel: OneTrustModelData?) {
        val oneTrustConfiguration = oneTrustModel?.toOneTrustConfiguration()
        val ottSdk = oneTrustConfiguration?.let { initConsentManagerSdk(it) }

        if (ottSdk == null) {
            throw IllegalArgumentException("ConsentManager cannot be initialized with a null OneTrustConfiguration")
        }

        consentManagerSdk = ottSdk
        // Subscription comes after the assignment because the collectors read consentManagerSdk
        // and stop if it is null.
        subscribeToConsentStateChanges()
    }

    /**
     * The view state must be Ready or Done and then sdkInitState must be Ready, so a Done state
     * passes the first gate but is rejected by the second.
     */
    override fun initSdksOnly() {
        val sdk = consentManagerSdk?.let {
            if (it.isConsentReady()) {
                it
            } else {
                null
            }
        }

        if (sdk == null) {
            Timber.e("Consent manager sdk is not initialized to initialize dependency sdks")
            return
        }

        if (sdk.sdkInitState.value !is ConsentState.Ready) {
            Timber.e("Invalid state to initialize dependency sdks")
            return
        }

        // Hides the dialog on the SDK before the dependent initializers run.
        sdk.consentDialogVisible.value =  false
        // The initializers run one after another in the SDK's own scope, in the iteration order of
        // sdk.sdkInitializers.
        sdk.scope.launch {
            sdk.sdkInitializers.forEach {
                it.initOrchestrator(sdk.context, FoundationsMode.DIGITAL)
            }
        }
    }

    /**
     * Logs and returns false when the SDK is missing or not Ready or Done; otherwise delegates to
     * hasGroupConsent.
     */
    override fun isConsentGrantedFor(category: ConsentCategory): Boolean {
        val sdk = consentManagerSdk?.let {
            if (it.isConsentReady()) {
                it
            } else {
                null
            }
        }

        if (sdk == null) {
            Timber.e("Consent manager sdk is not initialized")
            return false
        }

        return sdk.hasGroupConsent(category)
    }

    /**
     * Matches an injected initializer by its fully qualified or simple class name, such as
     * "a.b.FooInit" or "FooInit", and returns the first match's initialized value, or false when
     * nothing matches.
     */
    override fun isSdkInitialized(initializerClassName: String): Boolean {
        return sdkInitializers.find {
            it::class.java.name == initializerClassName || it::class.java.simpleName == initializerClassName
        }?.initialized?.value ?: false
    }

    override fun showConsentIfNeeded(activity: FragmentActivity) {
        val sdk = consentManagerSdk?.let {
            // Unlike the other methods, this gate accepts only Ready, not Done.
            if (it.sdkInitStateView.value is ConsentState.Ready) {
                it
            } else {
                null
            }
        }

        if (sdk == null) {
            Timber.e("Consent manager sdk is not initialized")
            return
        }

        val oneTrust = sdk.sdk

        // This second check reads sdkInitState, while the gate above reads sdkInitStateView.
        if (sdk.sdkInitState.value !is ConsentState.Ready) {
            Timber.e("Invalid state to show banner")
            return
        }

        // When no banner is needed, the dependent SDKs are initialized right away; when the banner
        // is shown, this method does not start them.
        if (oneTrust.shouldShowBanner()) {
            oneTrust.showBannerUI(
                activity,
                ConsentManager2.buildOtConfiguration(
                    activity,
                    consentFonts.fonts().orEmpty()
                )
            )
        } else {
            sdk.scope.launch {
                sdk.sdkInitializers.forEach {
                    it.initOrchestrator(sdk.context, FoundationsMode.DIGITAL)
                }
            }
        }
    }

    override fun showConsentPreferences(activity: FragmentActivity) {
        val sdk = consentManagerSdk?.let {
            if (it.isConsentReady()) {
                it
            } else {
                null
            }
        }

        if (sdk == null) {
            Timber.e("Consent manager sdk is not initialized")
            return
        }

        // Both the view state and sdkInitState must be Ready or Done before the preference center
        // opens.
        val state = sdk.sdkInitState.value

        if (state !is ConsentState.Ready && state !is ConsentState.Done) {
            Timber.e("Invalid state to show preferences")
            return
        }

        // Registers the consent receiver before the preference center UI is shown.
        sdk.registerConsentReceiver()

        sdk.sdk.showPreferenceCenterUI(
            activity,
            ConsentManager2.buildOtConfiguration(
                activity,
                consentFonts.fonts().orEmpty()
            )
        )
    }
}
