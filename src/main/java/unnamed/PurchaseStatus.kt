package unnamed

/**
 * Whether the account holds a product.
 */
enum class PurchaseStatus {
    Active,
    Inactive;

    val isActive: Boolean
        get() = this == Active
}

typealias ProductStatus = PurchaseStatus
