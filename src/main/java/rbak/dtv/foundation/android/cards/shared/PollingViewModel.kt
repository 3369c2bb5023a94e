/*
 * Keeps one product in a StateFlow and refreshes its dynamic data on a timer while at least one
 * card that shows it is visible. onViewCreated must be called first: it drops any earlier polling
 * manager, seeds the model, registers the card and, when the product has a positive refresh rate,
 * builds a manager whose tick fetches dynamic data and merges it into the model. Visibility and
 * destroy or pause calls add and remove cards from a shared set, and polling stops only once that
 * set is empty.
 */
package rbak.dtv.foundation.android.cards.shared

import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

import rbak.dtv.foundation.android.base.BaseViewModel
import rbak.dtv.foundation.android.interfaces.AppConfigInterface
import rbak.dtv.foundation.android.interfaces.PollingInterface
import rbak.dtv.foundation.android.interfaces.PollingManagerFactoryInterface

import timber.log.Timber
import unnamed.ApiClient2
import unnamed.ErrorResponse
import unnamed.ProductDynamicResponse
import unnamed.ProductModel
import unnamed.ResponseSuccess

@HiltViewModel
class PollingViewModel @Inject constructor(
    private val apiClient: ApiClient2,
    private val appConfig: AppConfigInterface,
    private val pollingManagerFactory: PollingManagerFactoryInterface,
) : BaseViewModel() {
    // StateFlow to hold and expose ProductModel changes
    val model = MutableStateFlow<ProductModel?>(null)
    /**
     * Set only in onViewCreated. Every poll merges onto this product, not onto the last polled
     * result.
     */
    private var latestProduct: ProductModel? = null
    private var pollingManager: PollingInterface? = null
    /**
     * This is a set, so registering the same card twice counts it once, and one removal then
     * clears it.
     */
    private val activeCards = mutableSetOf<Any>()

    private fun refreshDynamicData(productModel: ProductModel) {
        Timber.d("Fetching dynamic product for ${productModel.id}")
        // The coroutine runs in viewModelScope, so a fetch still in flight is cancelled when the
        // ViewModel is cleared.
        viewModelScope.launch {
            val result = apiClient.fetchDynamicProduct(productModel.id)
            when (result) {
                is ResponseSuccess -> {
                    val updatedProduct: ProductModel = (latestProduct ?: productModel).withDynamicData(result.data as ProductDynamicResponse)

                    model.value = updatedProduct
                }
                is ErrorResponse -> {
                    Timber.e("Error fetching dynamic product for ${productModel.title}")
                }
            }
        }
    }

    private fun startPolling() {
        Timber.d("Start polling dynamic data for ${model.value?.id}")
        // Does nothing when no manager exists, that is, when the refresh rate was null or not
        // positive.
        pollingManager?.startPolling()
    }

    private fun stopPolling() {
        Timber.d("Stop polling dynamic data for ${model.value?.id}")
        pollingManager?.stopPolling()
    }

    fun onViewCreated(productModel: ProductModel, card: Any) {
        // Stop and drop the current manager before it is replaced, otherwise it would keep polling
        // on its own.
        pollingManager?.stopPolling()
        pollingManager = null

        latestProduct = productModel
        model.value = productModel
        activeCards.add(card)
        // A null or zero refresh rate creates no manager, so the model is only seeded. A rate of
        // 30 creates a manager with interval 30 and starts it at once. The tick lambda captures
        // this productModel, so its id is the one fetched.
        productModel.refreshRate?.takeIf { it > 0 }
            ?.let { interval ->
                pollingManager = pollingManagerFactory.create(
                    viewModelScope,
                    appConfig,
                    { refreshDynamicData(productModel) },
                ).apply {
                    updatePollingInterval(interval)
                }
                startPolling()
            }
    }
    // Lifecycle handlers.
    fun onVisibilityChanged(isViewVisible: Boolean, card: Any) {
        Timber.d("onVisibilityChanged: $isViewVisible")
        if (isViewVisible) {
            activeCards.add(card)
            startPolling()
        } else {
            activeCards.remove(card)
            // With two cards registered, hiding one keeps polling going; polling stops only when
            // the last card is hidden.
            if (activeCards.isEmpty()) stopPolling()
        }
    }

    /**
     * Handled the same way as a card becoming hidden.
     */
    fun onViewDestroyedOrPaused(card: Any) {
        activeCards.remove(card)
        if (activeCards.isEmpty()) stopPolling()
    }
}
