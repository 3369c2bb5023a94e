/*
 * Supplies pages of products for one rail to the Paging library, using string keys. The first load
 * comes from the initial-data callback and makes no network call. Later loads fetch the page key
 * directly as a URL or, for reference rails, under a base URL taken from configuration. When no
 * base URL applies, a reference rail is looked up by its rail id instead. Every page has a null
 * prevKey, so paging only moves forward.
 */
package rbak.dtv.foundation.android.pagination

import androidx.paging.PagingSource
import androidx.paging.PagingState
import kotlinx.coroutines.flow.first
import unnamed.ApiClient2
import unnamed.CardLayoutType
import unnamed.CollectionModel
import unnamed.ConfigRepository
import unnamed.ConfigurationRepository
import unnamed.ErrorResponse
import unnamed.GenericRailWrapper
import unnamed.ItemPathBuilder
import unnamed.ProductModel
import unnamed.Rail
import unnamed.ReferenceKind
import unnamed.ResponseSuccess
import unnamed.ServiceResponse

class ProductPagingSource(
    private val rail: Rail,
    private val apiClient: ApiClient2,
    private val configurationRepository: ConfigurationRepository,
    private val getInitialData: () -> ProductPagingInitialDataModel,
) : PagingSource<String, ProductModel>() {

    override suspend fun load(params: LoadParams<String>): LoadResult<String, ProductModel> {
        return try {
            val pageKey = params.key

            // A null key marks the first load. Its next key comes from nextUrlAfterInitialData. A
            // null productList makes the !! throw, and the catch below turns that into
            // LoadResult.Error.
            if (pageKey == null) {
                val initialData = getInitialData.invoke()

                LoadResult.Page(
                    data = initialData.productList!!,
                    prevKey = null,
                    nextKey = initialData.nextUrlAfterInitialData
                )
            } else {
                when (val result = callProductApi(railId = rail.id, nextUrl = pageKey)) {
                    is ResponseSuccess -> {
                        // Null items give an empty page, and a null meta.next ends paging.
                        LoadResult.Page(
                            data = result.data.items ?: emptyList(),
                            prevKey = null,
                            nextKey = result.data.meta?.next
                        )
                    }

                    is ErrorResponse -> {
                        LoadResult.Error(result.error)
                    }
                }
            }
        } catch (e: Exception) {
            // This also catches the casts in callProductApi and baseUrl, so a wrong repository or
            // response type is reported as a load error rather than a crash.
            LoadResult.Error(e)
        }
    }

    internal suspend fun callProductApi(railId: String, nextUrl: String): ServiceResponse<CollectionModel> {
        // Non-reference rails fetch the page key as a URL; reference rails fetch it under the
        // rail's base URL, or are looked up by rail id when no base URL applies.
        @Suppress("UNCHECKED_CAST")
        return if (rail.kind != ReferenceKind.Reference) {
            apiClient.executeRequest(ItemPathBuilder(nextUrl))
        } else {
            val baseUrl = baseUrl()
            if (baseUrl != null) {
                val customUrl = "$baseUrl/$nextUrl"

                apiClient.executeRequest(ItemPathBuilder(customUrl))
            } else {
                apiClient.lookupDynamicRequest(referenceId = railId)
            }
        } as ServiceResponse<CollectionModel>
    }

    /**
     * With a null refresh key, a refresh starts again at the first-load branch and rebuilds from
     * whatever getInitialData returns at that moment.
     */
    override fun getRefreshKey(state: PagingState<String, ProductModel>): String? {
        return null
    }

    internal suspend fun baseUrl(): String? {
        if(isOfType(rail, CardLayoutType.FAVORITE)) {
            // Only the first emission of configFlow is read, and the cast throws if the repository
            // is not a ConfigRepository.
            val config = (configurationRepository as ConfigRepository).configFlow.first()

            return config?.actionsServiceUrl
        }

        if(isOfType(rail, CardLayoutType.CONTINUE_WATCHING)) {
            val config = (configurationRepository as ConfigRepository).configFlow.first()

            val baseUrl = config?.historyBaseUrl

            // Only the text before the first slash is kept, so "svc/v1/history" gives "svc". A
            // value with no slash is kept whole.
            return baseUrl?.let { url ->
                url.substringBefore("/")
            }
        }

        // Rails with any other layout get null, which sends reference rails to the lookup by rail
        // id.
        return null
    }

    companion object {
        /**
         * True when the rail is a reference rail whose card layout matches [cardType].
         */
        fun isOfType(rail: Rail, cardType: CardLayoutType): Boolean {
            return rail.kind == ReferenceKind.Reference && (rail.content as? GenericRailWrapper)?.model?.type == cardType
        }
    }
}
