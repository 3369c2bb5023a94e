/*
 * Supplies equality and hashing for image models: two CountryConsent values are compared and
 * hashed field by field, and any other value falls back to its own equals and hashCode.
 */
package unnamed

object AsyncImageModelEqualityDelegate {

  fun modelsEqual(lhs: Any?, rhs: Any?): Boolean {
    if (this === rhs) return true

    return if (lhs is CountryConsent && rhs is CountryConsent) {
      lhs.context == rhs.context &&
        lhs.data == rhs.data &&
        null == null &&
        lhs.config == rhs.config &&
        null == null &&
        lhs.source == rhs.source &&
        lhs.isCached === rhs.isCached &&
        lhs.isCrossfade === rhs.isCrossfade
    } else {
      lhs == rhs
    }
  }

  @Suppress("KotlinUnreachableCode")
  fun modelHash(obj: Any?): Int {
    return if (obj is CountryConsent) {
      var result = obj.context.hashCode()
      // Each step multiplies the running value by 31 and adds the next field's hash, so field
      // order changes the result; the null terms hash to 0 and only scale the running value.
      result = 31 * result + obj.data.hashCode()
      result = 31 * result + null.hashCode()
      result = 31 * result + obj.config.hashCode()
      result = 31 * result + null.hashCode()
      result = 31 * result + obj.source.hashCode()
      result = 31 * result + obj.isCached.hashCode()
      result = 31 * result + obj.isCrossfade.hashCode()
      result
    } else {
      obj.hashCode()
    }
  }

  override fun toString() = "AsyncImageModelEqualityDelegate.Default"
}
