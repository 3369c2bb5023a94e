/*
 * Provides fixed analytics values (app name, locale and default language) on a singleton, which
 * callers read without constructing anything.
 */
package rbak.dtv.foundation.android.models.brand

import androidx.compose.runtime.Immutable

import rbak.dtv.foundation.android.interfaces.BrandAnalyticsInterface

@Immutable
internal object BrandAnalytics : BrandAnalyticsInterface {
    override val appName: String = "Acme Streaming"
    override val locale: String = "int"
    override val defaultLanguage: String = "en"
}
