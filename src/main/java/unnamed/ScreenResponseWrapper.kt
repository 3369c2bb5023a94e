package unnamed

import kotlinx.serialization.Serializable

/** The screen of a page response: the collections it declares, in screen order. */
@Serializable
data class ScreenResponseScreen(val collections: List<ProductCollectionModel> = emptyList())

/** A page response: the [screen] it describes. */
@Serializable
data class ScreenResponse(val screen: ScreenResponseScreen)

/** A screen's leading rail as the page response gives it: the response it comes from. */
data class SuccessWrapper(val data: ScreenResponse) : RailContent() {
    override fun hasItems(): Boolean = true
}
