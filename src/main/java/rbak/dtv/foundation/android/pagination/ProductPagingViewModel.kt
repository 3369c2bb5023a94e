/*
 * Keeps one cached paging flow per rail id for the life of the view model, and stores each rail's
 * initial data in a separate map. getProducts writes the initial data before returning the flow. A
 * flow built earlier therefore sees the latest data the next time its source performs a first
 * load.
 */
package rbak.dtv.foundation.android.pagination

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import unnamed.ProductModel
import unnamed.Rail

class ProductPagingViewModel
@Inject
constructor(
    private val productPagingDataFlowBuilder: ProductPagingDataFlowBuilder,
) : ViewModel() {

    private val initialDataMap: MutableMap<String, ProductPagingInitialDataModel> = mutableMapOf()

    private fun buildFlow(rail: Rail): Flow<PagingData<ProductModel>> {
        return productPagingDataFlowBuilder.buildFlow(rail) {
            // The map is read when the source loads, not when the flow is built. A rail with no
            // stored entry gets a default model.
            initialDataMap[rail.id] ?: ProductPagingInitialDataModel()
        }
    }

    internal val flows: MutableMap<String, Flow<PagingData<ProductModel>>> = mutableMapOf()

    fun getProducts(rail: Rail, initialData: ProductPagingInitialDataModel): Flow<PagingData<ProductModel>> {
        updateInitialData(rail, initialData)

        // The flow is built and cached once per rail id. Later calls with the same id return that
        // flow even if the rail object differs.
        return flows.getOrPut(rail.id) {
            this.buildFlow(rail).cachedIn(viewModelScope)
        }
    }

    fun hasCachedFlow(railId: String): Boolean = flows.containsKey(railId)

    fun updateInitialData(rail: Rail, initialData: ProductPagingInitialDataModel) {
        initialDataMap[rail.id] = initialData
    }
}
