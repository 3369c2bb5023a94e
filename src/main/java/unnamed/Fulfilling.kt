/*
 * A collective state carrying a mutable list of collective ids. Equality and hash follow the list
 * contents in order, so changing the list changes the hash of an instance already stored in a
 * hashed collection.
 */
package unnamed

class Fulfilling(val collectiveIdList: ArrayList<String>) : CollectiveState() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Fulfilling) return false
        if (this.collectiveIdList != other.collectiveIdList) return false
        return true
    }

    override fun hashCode(): Int {
        return collectiveIdList.hashCode()
    }

    override fun toString(): String {
        return "Fulfilling(collectiveIdList=$collectiveIdList)"
    }
}
