package unnamed

/**
 * Model class representing ad settings such as ad size, output type, and environment.
 *
 * @property adSize The size of the ad.
 * @property adOutput The output format of the ad.
 * @property adEnv The ad environment.
 */
data class AdSettingsModel(
    val adSize: AdSize = AdSize(0),
    val adOutput: String = "xml_vast4",
    val adEnv: String = "VP".lowercase()
)
