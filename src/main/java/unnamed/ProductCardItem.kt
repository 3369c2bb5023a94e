package unnamed

/** A purchasable product card of the TV product list: its product, button label and action. */
data class ProductCardItem(
    val mobilePurchasedProduct: MobilePurchasedProduct,
    val subscribeText: String,
    val onClick: () -> Unit,
)
