package rbak.dtv.foundation.android.managers

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import rbak.dtv.foundation.android.interfaces.AppConfigInterface
import rbak.dtv.foundation.android.interfaces.BrandSwitcherInterface
import rbak.dtv.foundation.android.interfaces.BrandTypeInterface
import rbak.dtv.foundation.android.interfaces.CacheInterface
import unnamed.AccountManager
import unnamed.AccountManagerImpl
import unnamed.NetworkClientImpl
import unnamed.RailConfig

@Singleton
class BrandSwitcherManager @Inject constructor(
    override val availableBrands: List<BrandTypeInterface>,
    private val accountManager: AccountManager,
    private val appConfig: AppConfigInterface,
    private val scope: CoroutineScope,
    private val cache: CacheInterface,
    private val networkClient: OkHttpClient,
) : BrandSwitcherInterface {

    /**
     * Set in init and updated by switch() alongside the config.
     */
    private var _selectedBrand: BrandTypeInterface? = null

    init {
        // Restore the brand stored in config, if it is one of the available brands
        runBlocking {
            // runBlocking is used because selectedBrand() suspends, so construction waits for the
            // read. With no match the field stays null.
            _selectedBrand = availableBrands.firstOrNull { it.brandName == appConfig.selectedBrand() }
        }
    }

    override val selectedBrand: BrandTypeInterface
        get() {
        // Throws if availableBrands is empty, so the list must hold at least one brand.
        return _selectedBrand ?: availableBrands.first()
    }


    override fun switch(brand: BrandTypeInterface) {
        _selectedBrand = brand

        // These steps run after switch() returns, with the config written before logout and cache
        // clearing.
        scope.launch {
            // Update the selected brand in config
            appConfig.selectedBrand(brand.brandName)

            // Log out the user
            (accountManager as AccountManagerImpl).logOut()

            // Clear the cache
            cache.clear()

            // Delete the network client's primary cache
            (networkClient as NetworkClientImpl).primaryCache.value?.directory?.delete()
        }
    }

    override suspend fun getNamespace(): String = getBrand().brand.brandApi.namespace
    override suspend fun getConfigSuffix(): String = getBrand().brand.brandApi.configSuffix
    override suspend fun getApiConfig(): RailConfig = getBrand().brand.brandConfig.toApiConfig()

    /**
     * Returns the available brand matching the selected brand in `appConfig`,
     * or the first available brand if none matches.
     */
    private suspend fun getBrand(): BrandTypeInterface {
        // Reads the config on every call, so it follows a switch once the launched write has run.
        return availableBrands.firstOrNull { it.brandName == appConfig.selectedBrand() }
            ?: availableBrands.first()
    }
}
