/*
 * An AdState holding one AdInfo. equals, hashCode and toString depend only on adInfo, as a data
 * class's would.
 */
package unnamed

public class Started(public val adInfo: AdInfo) : AdState() {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is Started) return false
    if (adInfo != other.adInfo) return false
    return true
  }

  override fun hashCode(): Int {
    return adInfo.hashCode()
  }

  override fun toString(): String {
    return "Started(adInfo=$adInfo)"
  }
}
