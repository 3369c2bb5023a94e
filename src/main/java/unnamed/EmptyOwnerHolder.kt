/*
 * Holds a set of entries and an optional owner, equal and hashed by both values, with a shared
 * EMPTY instance whose set is empty and whose owner is null.
 */
package unnamed

public class EmptyOwnerHolder(
  public val entries: Set<*>,
  public val owner: EmptyArrays?,
) {
  public override fun equals(other: Any?): Boolean {
    if (other !is unnamed.EmptyOwnerHolder) return false
    return (other.entries == this.entries) && (other.owner == this.owner)
  }

  public override fun hashCode(): Int {
    val result: Int = (entries.hashCode() + 1517) * 41
    return result + (owner?.hashCode() ?: 0)
  }

  public companion object {
    public val EMPTY: EmptyOwnerHolder =
        EmptyOwnerHolder(CollectionUtils.toSet(ArrayList<Any?>()), null)
  }
}
