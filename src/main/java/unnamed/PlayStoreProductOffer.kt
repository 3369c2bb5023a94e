package unnamed

data class PlayStoreProductOffer(
    val ids: List<String>,
    val type: StoreProductType,
    val productDetails: StoreProductDetails,
    val offerDetails: StoreOfferDetails
) {
    /**
     * The label is PlayStoreProductOfferModel, not the class name.
     */
    override fun toString(): String =
        "PlayStoreProductOfferModel(ids=$ids, type=$type, productDetails=$productDetails, offerDetails=$offerDetails)"
}
