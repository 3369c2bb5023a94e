/*
 * Wraps a string-keyed map; EMPTY shares one read-only empty map.
 */
package unnamed

import java.util.Collections

data class Extras(val data: Map<String, Any?>) {
    companion object{
        val EMPTY = Extras(Collections.unmodifiableMap(mutableMapOf<String, Any?>()))
    }
}
