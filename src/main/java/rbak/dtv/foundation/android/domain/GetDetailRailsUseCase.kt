/*
 * Loads the rails for one product's detail screen and turns the outcome into one success or
 * failure output. invoke runs resolveProduct, then resolveRails, then buildDetail, with each step
 * wrapping its repository call in a single-value flow. A step fails by throwing
 * DetailLoadException, which carries an already mapped APIClientError. invoke's catch emits that
 * error as Failure, and maps any other exception through ErrorMapper. A failed dynamic-data lookup
 * in buildDetail does not fail the load.
 */
package rbak.dtv.foundation.android.domain

import javax.inject.Inject
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.single
import kotlinx.collections.immutable.toPersistentList
import rbak.dtv.api.android.models.error.APIClientError
import unnamed.ClipType
import unnamed.ContentCategory
import unnamed.DetailRailModel
import unnamed.ErrorMapper
import timber.log.Timber
import unnamed.ProductModel
import unnamed.ProductRepository2
import unnamed.RailSource
import unnamed.Rail
import unnamed.RailMapper

class GetDetailRailsUseCase @Inject constructor(
    private val productRepository: ProductRepository2,
    private val railRepository: RailSource,
    private val dynamicProductRepository: RailMapper
) {

    /**
     * Holds the mapped error so invoke can emit it unchanged instead of mapping it again.
     */
    class DetailLoadException(val error: APIClientError, message: String) : Exception(message)

    // Retrieves product and rails, then returns detail rails model
    suspend operator fun invoke(productId: String): GetDetailRailsOutput = flow<GetDetailRailsOutput> {
        // 1. Retrieve product
        val product = resolveProduct(productId)

        // 2. Retrieve rails, including default rails fallback
        val rails = resolveRails(productId)

        // 3. Build detail rails model
        val detail = buildDetail(product, rails)

        emit(GetDetailRailsOutput.Success(detail))
    }.catch { e ->
        when (e) {
            is DetailLoadException -> {
                Timber.w("Detail load failed for $productId: ${e.message}")
                // Known failures log only the message, because their cause was already mapped
                // inside the helper.
                emit(GetDetailRailsOutput.Failure(e.error))
            }
            else -> {
                Timber.w(e, "Detail load failed for $productId")
                // Covers exceptions thrown outside the helpers' own catch blocks, such as by
                // buildDetail's mapping step.
                val clientError = ErrorMapper.toClientError(e)
                emit(GetDetailRailsOutput.Failure(clientError))
            }

        }
    }.single()

    private suspend fun resolveProduct(productId: String): ProductModel {
        val product = flow {
            emit(productRepository.loadCachedProduct(productId, false))
        }
            .catch { e ->
                val mapped = ErrorMapper.toClientError(e)
                // Repository exceptions are mapped here. A null product is not an exception, so it
                // reaches the elvis below and gets a GenericError instead.
                throw DetailLoadException(mapped, "Product unavailable for $productId")
            }.single()
            ?: throw DetailLoadException(
                APIClientError.GenericError("No product data for $productId"),
                "Product unavailable for $productId"
            )

        return product
    }

    private suspend fun resolveRails(productId: String): List<Rail> = flow {
        // Try retrieving rails
        val rails = railRepository.getRails(productId)
            .ifEmpty { railRepository.getRails(productId, true) }
        // An empty first result triggers a second call with the flag set to true, and that result
        // can still be empty.
        emit(rails)
    }
        .catch { e ->
            val mapped = ErrorMapper.toClientError(e)
            throw DetailLoadException(mapped, "Rails unavailable for $productId")
        }.map { rails ->
            if (rails.isEmpty()) {
                // This map runs downstream of the catch above, so this exception is not rewrapped
                // and reaches invoke unchanged.
                throw DetailLoadException(
                    APIClientError.GenericError("No rails available for product $productId"),
                    "Rails unavailable for $productId"
                )
            }
            rails
        }.single()

    private suspend fun buildDetail(
        product: ProductModel,
        rails: List<Rail>
    ): DetailRailModel = flow {
        val dynamicUpdate = dynamicProductRepository.loadProduct(product.id)
        emit(dynamicUpdate)
    }
        // Dynamic data is optional; fall back to the product's own data
        .catch { emit(null) }
        .map { dynamicProductResponse ->
            val refreshRate: Long? = dynamicProductResponse?.refreshRate ?: product.dynamicData?.refreshRate
            // Any content type other than these four becomes OTHER.
            val productType = when(product.contentType){
                ClipType.SHOW -> ContentCategory.SHOW
                ClipType.SUB_CHANNEL -> ContentCategory.SUB_CHANNEL
                ClipType.FILM -> ContentCategory.FILM
                ClipType.STOP -> ContentCategory.EVENT_STOP
                else -> ContentCategory.OTHER
            }
            DetailRailModel(
                refreshRate,
                productType,
                rails.toPersistentList(),
                productId = product.id,
                productTitle = product.title
            )
        }.single()
}
