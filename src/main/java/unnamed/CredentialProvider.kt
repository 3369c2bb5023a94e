/*
 * Data holder for two endpoints and a key, with one settings reader shared by all instances.
 */
package unnamed

data class CredentialProvider(val controlEndpoint: String, val cacheEndpoint: String, val apiKey: String) {
    companion object {
        val cache = SettingsReader.create(SettingsSources.default)
    }
}
