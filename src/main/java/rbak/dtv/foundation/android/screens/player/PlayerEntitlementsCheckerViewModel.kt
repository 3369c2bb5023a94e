/*
 * Loads an item's detail rails and exposes its content entitlements as Compose state, with
 * progress reported through the base view state. A fetch moves from Loading to Loaded or Error,
 * and reset clears the list and returns to Loading for the next fetch.
 */
package rbak.dtv.foundation.android.screens.player

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import javax.inject.Inject
import rbak.dtv.foundation.android.base.BaseViewModel
import rbak.dtv.foundation.android.base.ViewState
import rbak.dtv.foundation.android.domain.GetDetailRailsOutput
import rbak.dtv.foundation.android.domain.GetDetailRailsUseCase
import rbak.dtv.foundation.android.extensions.toErrorReason
import unnamed.AgeBandRepository
import unnamed.HeaderContent

class PlayerEntitlementsCheckerViewModel @Inject constructor(
    private val getDetailRails: GetDetailRailsUseCase,
    private val ageBandRepository: AgeBandRepository,
) : BaseViewModel() {

    /**
     * Writable only inside this class; callers observe the read-only State view below.
     */
    private val _contentEntitlements = mutableStateOf<List<String>>(emptyList())
    val contentEntitlements: State<List<String>> = _contentEntitlements

    suspend fun fetchContentEntitlements(id: String) {
        setViewState(ViewState.Loading)
        when (val result = getDetailRails(id)) {
            is GetDetailRailsOutput.Success -> {
                // Only the first rail whose content is HeaderContent is used; with none, the
                // entitlements come out empty.
                val headerContent = result.data.rails
                    .firstOrNull { it.content is HeaderContent }
                    ?.content as? HeaderContent
                // Product entitlements first, else those of the first link that has any
                val entitlements = headerContent?.model?.product?.let { product ->
                    when {
                        // An empty product list counts as missing, so links are tried next; if no
                        // link has any, the result is empty.
                        !product.contentEntitlements.isNullOrEmpty() -> product.contentEntitlements
                        else -> product.links?.firstOrNull { it.contentEntitlements.isNotEmpty() }?.contentEntitlements
                    }
                } ?: emptyList()
                _contentEntitlements.value = entitlements
                setViewState(ViewState.Loaded)
            }
            is GetDetailRailsOutput.Failure -> {
                // Cleared so entitlements from an earlier fetch do not remain beside the error.
                _contentEntitlements.value = emptyList()
                setViewState(ViewState.Error(result.error.toErrorReason(ageBandRepository)))
            }
        }
    }
    fun reset() {
        _contentEntitlements.value = emptyList()
        setViewState(ViewState.Loading)
        }

    }
