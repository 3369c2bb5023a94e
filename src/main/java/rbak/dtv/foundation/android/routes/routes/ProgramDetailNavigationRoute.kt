/*
 * Navigation route to a program's detail page, carrying the full ProductModel and whether it is a
 * live event.
 */
package rbak.dtv.foundation.android.routes.routes

import unnamed.ProductModel

@kotlinx.serialization.Serializable
data class ProgramDetailNavigationRoute(
  val program: ProductModel,
  val isLiveEvent: Boolean = false,
): Route {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ProgramDetailNavigationRoute) return false

    if (program != other.program) return false
    if (isLiveEvent != other.isLiveEvent) return false

    return true
  }

  override fun hashCode(): Int {
    // The hash combines only the program id and the live flag, using the 31 multiplier.
    var result = program.id.hashCode()
    result = 31 * result + isLiveEvent.hashCode()
    return result
  }
}
