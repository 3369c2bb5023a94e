/*
 * Builds a chained flow pipeline around a repository's API client and returns the first value it
 * produces, or null when no client model is set. The fetcher must be a SeedingRepository. Its
 * current territory, the instance string and the retry flag seed an InvokeCallback. That callback
 * is then wrapped, innermost first, by an operator collector, a RetryFlow and two FetchFlowBuilder
 * steps.
 */
package unnamed

import kotlin.jvm.internal.Ref
import rbak.dtv.api.android.base.APIClientModel

interface ApiFetcher {
    companion object {
        @JvmStatic
        suspend fun fetchWithRetry(
            fetcher: ApiFetcher,
            instance: String,
            mask: Int
        ): Any? {
            // Retry stays enabled unless bit 8 of the default-argument mask is set.
            val performRetry = (mask and 8) == 0
            val repository = fetcher as SeedingRepository
            val model = repository.clientHolder.apiClient as APIClientModel?

            if (model == null) return null

            val territory = (repository.territoryStore as TerritoryStore).territoryState.current.value as Territory
            val invokeCallback = InvokeCallback(repository, model, territory, instance, performRetry, null)
            val clientFlow = OperatorFlowCollector(invokeCallback, 14)
            val prefetchState = PrefetchState()
            val retryDelay = Ref.LongRef()
            // The delay starts at 400 and lives in a Ref, so RetryDelayHandler works on this one
            // shared cell rather than on a copied number.
            retryDelay.element = 400L
            val retryHandler = RetryDelayHandler(prefetchState, retryDelay, null)
            val retryFlow = RetryFlow(clientFlow, retryHandler, 12)
            val instanceStep = InstanceStep(0, null, instance)
            val instanceFlow = FetchFlowBuilder(retryFlow, instanceStep, 1)
            val resultStep = ResultStep(3, null, 0)
            val primaryCallback = FetchFlowBuilder(instanceFlow, resultStep, 1)
            return FlowResults.first(primaryCallback)
        }
    }
}
