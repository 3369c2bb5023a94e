/*
 * Moshi models for a configuration response nested as data, then value, then a base URL, a webview
 * flag, a string-keyed map of game page entries and separate platform entries for ios and android.
 * Scalars default to empty strings, false or 0 and nested objects to null, so an absent field
 * still leaves every property with a value.
 */
package com.brarito.core.mol.data.model.confige

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConfigE(
    @Json(name = "data") val data: ConfigData? = null
) {
    @JsonClass(generateAdapter = true)
    data class ConfigData(
        @Json(name = "value") val value: ConfigValue? = null
    )

    @JsonClass(generateAdapter = true)
    data class ConfigValue(
        @Json(name = "baseURL") val baseURL: String? = "",
        @Json(name = "webviewConfig") val webviewConfig: Map<String, GameConfig>? = null,
        @Json(name = "webview") val webview: Boolean? = false,
        @Json(name = "ios") val ios: PlatformConfig? = null,
        @Json(name = "android") val android: PlatformConfig? = null
    )

    @JsonClass(generateAdapter = true)
    data class GameConfig(
        @Json(name = "gameWebUrl") val gameWebUrl: String? = "",
        @Json(name = "gameWebTitle") val gameWebTitle: String? = ""
    )

    @JsonClass(generateAdapter = true)
    data class PlatformConfig(
        @Json(name = "platformId") val platformId: Int? = 0,
        @Json(name = "platform") val platform: String? = ""
    )
}
