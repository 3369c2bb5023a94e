/*
 * Supplies device properties to add to analytics events. The platform and subplatform types are
 * computed once at construction from the device info provider. The locale values are read again on
 * every buildUniversalProperties call, so later locale changes show up.
 */
package rbak.dtv.foundation.android.analytics

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton
import unnamed.AnalyticsDeviceContext
import unnamed.DeviceInfoProvider
import unnamed.analyticsPlatformType

private const val DEVICE_PLATFORM = "device_platform"
private const val LANGUAGE = "language"
private const val PLATFORM_SUBTYPE = "platform_subtype"
private const val RB_LANGUAGE = "rb_language"

/**
 * Implementation of [AnalyticsDeviceContext] for foundation Android applications.
 * Returns device properties to be added to analytics events.
 */
@Singleton
class FoundationAnalyticsDeviceContext @Inject constructor(
    @param:ApplicationContext private val appContext: Context,
    deviceInfoProvider: DeviceInfoProvider,
) : AnalyticsDeviceContext {

    override val analyticsPlatformType: String = analyticsPlatformType(deviceInfoProvider)

    /**
     * Checks run in order, so the first match wins; a device that is both Hilton TV and a partner
     * device reports "hiltontv". An empty string means none matched.
     */
    val analyticsSubplatformType: String = when {
        deviceInfoProvider.isHiltonTv() -> "hiltontv"
        deviceInfoProvider.isMagenta() -> "magenta"
        deviceInfoProvider.isPartnerDevice() -> "rbtv_partner_device"
        else -> ""
    }

    override fun buildUniversalProperties(): Map<String, String> = buildMap {
        // The empty string marks "no subtype", so platform_subtype is left out rather than sent
        // empty.
        analyticsSubplatformType.takeIf { it.isNotEmpty() }?.let { put(PLATFORM_SUBTYPE, it) }
        put(DEVICE_PLATFORM, analyticsPlatformType)

        val languageLocales = appContext.resources.configuration.locales
        // Only the first app locale is used, as a language tag such as "en-US"; when there are no
        // locales the key is omitted.
        languageLocales.takeIf { !it.isEmpty }?.let { put(LANGUAGE, it.get(0).toLanguageTag()) }

        // Unlike LANGUAGE, this always holds the default locale's bare language code, such as
        // "en".
        put(RB_LANGUAGE, Locale.getDefault().language)
    }
}
