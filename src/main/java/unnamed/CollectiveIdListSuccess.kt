/*
 * A CollectiveState success result that carries the list of collective IDs.
 */
package unnamed

import java.util.ArrayList

data class CollectiveIdListSuccess (val collectiveIdList: ArrayList<String>): CollectiveState() {
    override fun toString(): String = "Success(collectiveIdList=$collectiveIdList)"
}
