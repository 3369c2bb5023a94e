/*
 * Navigation route for a QR code screen, given by a title and a URL. Equality, hashing and text
 * form all use both fields.
 */
package rbak.dtv.foundation.android.routes.routes

@kotlinx.serialization.Serializable
data class QrCodeNavigationRoute(
  val title: String,
  val url: String,
): Route {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is QrCodeNavigationRoute) return false

    if (title != other.title) return false
    if (url != other.url) return false

    return true
  }

  override fun hashCode(): Int {
    var result = title.hashCode()
    // For example, title "a" (hash 97) and url "b" (hash 98) give 31*97+98 = 3105.
    result = 31 * result + url.hashCode()
    return result
  }

  override fun toString(): String {
    return "QrCodeNavigationRoute(title=$title, url=$url)"
  }
}
