package rbak.dtv.foundation.android.screens.epg.data

import kotlinx.coroutines.flow.FlowCollector
import rbak.dtv.foundation.android.remoteconfig.TerritoryChangeReloadFeatureFlag
import unnamed.FeatureFlagContext
import unnamed.FeatureFlagProvider
import unnamed.FeatureFlagResolver

/**
 * Forwards a value downstream only while [TerritoryChangeReloadFeatureFlag]
 * resolves to `true`; otherwise the value is dropped.
 */
internal class ReloadFilterCollector(
	private val collector: FlowCollector<Any?>,
) : FlowCollector<Any?> {

	override suspend fun emit(value: Any?) {
		// The flag is resolved again for every value, so a change applies without recollecting. A
		// non-Boolean result makes the cast throw.
		val shouldReload = (FeatureFlagProvider.resolverFactory.invoke() as FeatureFlagResolver).resolve(
			TerritoryChangeReloadFeatureFlag,
			FeatureFlagContext,
		) as Boolean

		// Dropped values are not buffered or replayed later.
		if (shouldReload) {
			collector.emit(value)
		}
	}
}
