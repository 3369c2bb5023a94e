/*
 * Navigation route to the player, keyed by a product id with an optional locale, collection id,
 * original deep link and detail page id. It can be serialized with both kotlinx serialization and
 * Java serialization. Equality and hashing look only at the product id.
 */
package rbak.dtv.foundation.android.routes.routes

@kotlinx.serialization.Serializable
data class PlayerNavigationRoute(
  val productId: String,
  val locale: String?,
  val collectionId: String? = null,
  val originalDeepLink: String? = null,
  val detailPageId: String? = null,
): Route, java.io.Serializable {

  // Routes are equal when their product ids match, ignoring case
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is PlayerNavigationRoute) return false
    return productId.equals(other.productId, ignoreCase = true)
  }

  override fun hashCode(): Int {
    // Each character is folded to lowercase before hashing, so ids that differ only in letter case
    // hash alike, e.g. "Ab" and "aB" both give 31*97+98 = 3105.
    return productId.fold(0) { h, c -> 31 * h + c.uppercaseChar().lowercaseChar().code }
  }

  override fun toString(): String {
    return "PlayerNavigationRoute(productId=$productId, locale=$locale, collectionId=$collectionId, originalDeepLink=$originalDeepLink, detailPageId=$detailPageId)"
  }
}
