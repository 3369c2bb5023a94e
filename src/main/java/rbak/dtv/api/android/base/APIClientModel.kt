package rbak.dtv.api.android.base

/**
 * Client settings for the API requests.
 * [from] copies a model with a new locale and country code.
 */
data class APIClientModel(
    val namespace: String,
    val configPlatformId: String,
    val platformId: String,
    val locale: String,
    val deviceCategory: String,
    var baseUrl: String,
    var staticResourceUrl: String,
    val countryCode: String,
    val configSuffix: String,
    val appVersionName: String
) {
    companion object {
        /**
         * Copies every other field from model as it stands at call time. baseUrl and
         * staticResourceUrl are var, so reassigning either later on one instance leaves the other
         * unchanged.
         */
        fun from(model: APIClientModel, locale: String, countryCode: String) =
            APIClientModel(
                namespace = model.namespace,
                configPlatformId = model.configPlatformId,
                platformId = model.platformId,
                locale = locale, // updated locale
                deviceCategory = model.deviceCategory,
                baseUrl = model.baseUrl,
                staticResourceUrl = model.staticResourceUrl,
                countryCode = countryCode, // updated country
                configSuffix = model.configSuffix,
                appVersionName = model.appVersionName
            )
    }
}
