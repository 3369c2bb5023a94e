package unnamed

/**
 * The Datazoom configuration parameters object.
 *
 * @property key the api key used for the client.
 * @property keyNoMarketing the api key used for the client without marketing.
 * @property url the receiver url used to send events.
 * @property appName a value to identity the app in Datazoom data.
 * @property appVersionName a custom app version to be included in Datazoom data.
 */
data class DatazoomModel(
    val key: String,
    val keyNoMarketing: String,
    val url: String,
    val appName: String,
    val appVersionName: String,
    val tviChannelId: String = "0",
    val userID: String,
    val deviceID: String,
    val optIn: () -> Boolean,
    val enableDebugLogs: Boolean = false,
)
