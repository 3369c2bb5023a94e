package rbak.dtv.foundation.android.managers

import unnamed.MetadataHolder

internal class SelectedBrandSetter(private val brand: String) : suspend (MetadataHolder) -> Unit {
    override suspend fun invoke(pp: MetadataHolder) {
                    // Writes under the same BRAND key that SelectedBrandMapFlowCollector reads.
                    pp.set(AppConfigManager.Keys.BRAND, brand)
                }
}
