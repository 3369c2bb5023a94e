/*
 * Groups configuration strings with time, process, network, device, user, consent and per-feature
 * context into one immutable value; accountInfo and remoteConfigurationId default to null.
 */
package unnamed

data class DatadogContext(
    val site: DatadogSite,
    val clientToken: String,
    val service: String,
    val env: String,
    val version: String,
    val versionCode: Int,
    val variant: String,
    val source: String,
    val sdkVersion: String,

    val time: TimeInfo,
    val processInfo: ProcessInfo,
    val networkInfo: NetworkInfo,
    val deviceInfo: DeviceInfo,
    val userInfo: UserInfo,
    val accountInfo: AccountInfo? = null,
    val trackingConsent: PermissionState,
    val appBuildId: String?,
    val remoteConfigurationId: String? = null,
    val featuresContext: Map<String, FeatureContext>
)
