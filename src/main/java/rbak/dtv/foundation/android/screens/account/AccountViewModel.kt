/*
 * Builds the account screen's state from the remote configuration, the selected brand's settings
 * and the active territory, and opens the device's app store so the user can rate the app. Each
 * LoadConfig intent, sent by loadConfig and by the territory hook set up in init, passes through
 * transformIntent into intentHandler. There loadData runs once, and its result is emitted as a
 * success state or turned into an error state. Opening the store picks Google Play or the Amazon
 * Appstore and falls back to a web page.
 */
package rbak.dtv.foundation.android.screens.account

import android.content.Context
import android.content.Intent
import androidx.core.net.toUri
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import rbak.dtv.foundation.android.extensions.getPackageNameForStore
import rbak.dtv.foundation.android.extensions.reloadOnTerritoryChange
import rbak.dtv.foundation.android.interfaces.BrandSwitcherInterface
import rbak.platform.mvi.StateViewModel
import timber.log.Timber
import unnamed.ConfigurationRepository
import unnamed.DeviceInfoProvider
import unnamed.ErrorViewState
import unnamed.KeepAlive
import unnamed.MiscHelpers
import unnamed.TerritoryRepository
import javax.inject.Inject
import unnamed.UiState

@HiltViewModel
class AccountViewModel @Inject constructor(
    private val configurationRepository: ConfigurationRepository,
    private val territoryRepository: TerritoryRepository,
    private val brandSwitcher: BrandSwitcherInterface,
    private val deviceInfoProvider: DeviceInfoProvider,
) : StateViewModel<AccountIntent, AccountData>(sharingStrategy = KeepAlive(5000L)) {

    init {
        reloadOnTerritoryChange(territoryRepository) { loadConfig() }
    }

    private fun loadData(): Flow<AccountData> = flow {
        // first() takes only the current config snapshot, so later config changes reach the screen
        // only through a new LoadConfig intent.
        val config = configurationRepository.configFlow.first()
        val inner = brandSwitcher.selectedBrand.brand.brandConfig
        val supportsAccount = inner.supportsAccount
        val supportsInAppPurchase = inner.supportsInAppPurchase
        // In-app purchase is on only when the brand supports it and the config flag is true. For
        // example, supportsInAppPurchase = true with a null inAppPurchase gives false.
        val inAppPurchaseEnabled = if (supportsInAppPurchase) {
            config.inAppPurchase?.featureEnabled ?: false
        } else false

        val feedbackLink = config.feedbackLink
        val policyLinks = config.policyLinks
        // Reads the flow's current value once rather than collecting it.
        val activeTerritory = territoryRepository.territoryStateFlow.value.countryCode
        // Both a missing model and a null enabled value count as disabled.
        val appRatingEnabled = config.appRatingModel?.enabled == true
        // Arguments are positional, so their order must match AccountData's constructor
        // parameters.
        val data = AccountData(
            supportsAccount,
            inAppPurchaseEnabled,
            appRatingEnabled,
            feedbackLink,
            policyLinks,
            activeTerritory,
        )
        emit(data)
    }

    fun loadConfig() {
        emitIntent(AccountIntent.LoadConfig)
    }

    /**
     * Declared on the collector so that results are emitted straight into the flow built by
     * transformIntent.
     */
    private suspend fun FlowCollector<UiState<AccountData>>.intentHandler(intent: AccountIntent) {
        when (intent) {
            is AccountIntent.LoadConfig -> {
                // Wrap loaded data as view state, turning failures into an error state
                emitAll(
                    loadData()
                        .map { UiState.Success(it) }
                        .catch { e ->
                            Timber.d(e, "toViewState error $e with intent null")
                            // catch comes after map and is applied per intent, so a failed load
                            // becomes an ErrorViewState and the outer intent collection keeps
                            // running for later intents.
                            emit(ErrorViewState(null, e))
                        }
                )
            }
       }
    }

    override fun transformIntent(intentFlow: Flow<AccountIntent>): Flow<UiState<AccountData>> =
        flow {
            // Intents are handled one at a time, and a new intent waits until the previous load
            // has finished emitting.
            intentFlow.collect { intentHandler(it) }
        }

    fun openStoreForReview(context: Context) {
        val packageName = context.getPackageNameForStore()
        // Google Play services is checked first, so the Amazon branch runs only without them, and
        // a device with neither opens nothing.
        if (deviceInfoProvider.hasGooglePlayServices()) {
            val playstoreIntent = "market://details?id=$packageName"
            val playstoreBackup =
                "https://play.google.com/store/apps/details?id=$packageName"
            val appStoreIntent = Intent(Intent.ACTION_VIEW, playstoreIntent.toUri())
            // Starting an activity from a context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK.
            appStoreIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // resolveActivity returns null when no installed app handles the market scheme, which
            // leads to the browser fallback.
            if (appStoreIntent.resolveActivity(context.packageManager) != null) {
                try {
                    context.startActivity(appStoreIntent)
                } catch (ex: Exception) {
                    Timber.w(ex, "Unable to open Play Store for rating")
                    // Fallback to browser if store app fails
                    MiscHelpers.openRatingPage(context, playstoreBackup)
                }
            } else {
                // Fallback to browser if store app is not available
                MiscHelpers.openRatingPage(context, playstoreBackup)
            }
        } else if (deviceInfoProvider.isAmazon()) {
            // Amazon path: it uses the amzn scheme with an Amazon web page as the fallback,
            // following the same resolve-then-try order as the Play branch.
            val play = "amzn://apps/android?p=$packageName"
            val amazonBackup = "http://www.amazon.com/gp/mas/dl/android?p=$packageName"
            var intent = Intent(Intent.ACTION_VIEW, play.toUri())

            if (intent.resolveActivity(context.packageManager) != null) {
                try {
                    context.startActivity(intent)
                } catch (ex: Exception) {
                    Timber.w(ex, "Unable to open Amazon Appstore for rating")
                    // Fallback to browser if store app fails
                    MiscHelpers.openRatingPage(context, amazonBackup)
                }
            } else {
                // Fallback to browser if store app is not available
                MiscHelpers.openRatingPage(context, amazonBackup)
            }
        }
    }
}
