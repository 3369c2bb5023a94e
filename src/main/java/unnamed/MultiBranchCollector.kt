/*
 * Runs one of four suspend tasks against owner, chosen by branch. Branch 0 collects the remote
 * config repository's public config into an adapter over configState, 1 builds a property
 * reference over refreshState, 2 forces a config refresh, and any other value collects yj over the
 * fetcher's state into a TaskHandler.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class MultiBranchCollector(private val owner: ConfigHolder2, private val branch: Byte) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (branch.toInt()) {
            0 -> {
                (owner.configRepository as RemoteConfigRepository).publicConfig.collect(AdEventAdapter(SwitchingPropertyRef(owner.configState, FavoriteIdsFlow::class.java, "value", "getValue()Ljava/lang/Object;", 0, 3), 0))
            }
            1 -> {
                SwitchingPropertyRef(owner.refreshState, FavoriteIdsFlow::class.java, "value", "getValue()Ljava/lang/Object;", 0, 4)
            }
            2 -> {
                (owner.configRepository as RemoteConfigRepository).refreshConfig(true)
            }
            else -> {
                yj((owner.fetcher as CachedFetcher).state, 2).collect(TaskHandler(owner, 8))
            }
        }
    }
}
