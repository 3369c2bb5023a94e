package unnamed

import android.content.Context
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * How the consent SDK is started: its CDN location and domain id (from the app configuration),
 * whether it logs, and the SDK initializers that wait for the user's consent.
 */
data class ConsentConfig(
    val context: Context,
    val cdnLocation: String,
    val domainId: String,
    val enableLogging: Boolean,
    val sdkInitializers: List<SdkInitializer> = emptyList(),
    val dispatcher: CoroutineDispatcher = Dispatchers.IO,
)

/** The same settings under the name the consent manager uses. */
typealias OneTrustSdkConfig = ConsentConfig

/** Settings of the consent screens that the host may set (none are read yet). */
class ConsentDataProvider internal constructor()

/** The consent screens' settings built by [block]. */
fun SettingsReader.read(block: ConsentDataProvider.() -> Unit): ConsentDataProvider = ConsentDataProvider().apply(block)

/**
 * Listens for the consent SDK's "OTConsentUpdated" broadcast (sent when the user saves a choice):
 * applies the choice through [onConsentUpdated] (told whether some consent was given before), then
 * stops listening through [onDone].
 */
class ConsentUpdateReceiver(
    private val hadConsent: Boolean,
    private val onConsentUpdated: (Boolean) -> Unit,
    private val onDone: () -> Unit,
) : android.content.BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: android.content.Intent?) {
        onConsentUpdated(hadConsent)
        onDone()
    }
}
