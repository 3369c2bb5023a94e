package rbak.dtv.foundation.android.interfaces

import unnamed.RailConfig

/**
 * Namespace, config suffix and RailConfig are suspend getters for the current brand, so their
 * results follow switch.
 */
interface BrandSwitcherInterface {
    val selectedBrand: BrandTypeInterface
    val availableBrands: List<BrandTypeInterface>
    fun switch(brand: BrandTypeInterface)
    
    /**
     * Get the current brand's API namespace.
     */
    suspend fun getNamespace() : String
    
    /**
     * Get the current brand's config file suffix.
     */
    suspend fun getConfigSuffix(): String

    /**
     * Get the current brand's RailConfig for API requests.
     */
    suspend fun getApiConfig(): RailConfig

}
