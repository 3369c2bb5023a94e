/*
 * Serializable pair of any two nullable values, printed as (first, second).
 */
package unnamed

import java.io.Serializable

internal data class ObjectPair(val first: Any?, val second: Any?) : Serializable {
    override fun toString(): String = "($first, $second)"
}
