/*
 * Holds HTTP-style headers as one flat array of alternating names and values, read pair by pair
 * through ResponseMetadata.nameAt and valueAt. Name lookups ignore case, while equality and
 * hashing compare the raw array exactly. Values of headers that Closeables.isSensitiveHeader flags
 * are masked when printed.
 */
package unnamed

import java.util.Arrays
import java.util.Collections
import java.util.Locale
import java.util.TreeMap

class Headers internal constructor(private val namesAndValues: Array<String>) : Iterable<Pair<String, String>> {

    @get:JvmName("size")
    val size: Int get() = namesAndValues.size / 2

    operator fun get(str: String): String? {
        // The last header with this name wins.
        for (o in namesAndValues.size - 2 downTo 0 step 2) {
            if (str.equals(namesAndValues[o], ignoreCase = true)) {
                return namesAndValues[o + 1]
            }
        }
        return null
    }

    fun toMultimap(): TreeMap<String, ArrayList<String>> {
        // Keys are lowercased and also compared case-insensitively, so "Accept" and "ACCEPT"
        // collect into one list under "accept", in array order.
        val treeMap = TreeMap<String, ArrayList<String>>(String.CASE_INSENSITIVE_ORDER)
        var i = 0
        val size = size
        while (i < size) {
            val o = ResponseMetadata.nameAt(this, i)
            val locale = Locale.US
            val key = o.lowercase(locale)
            var list = treeMap[key]
            if (list == null) {
                val arrayList = ArrayList<String>(2)
                treeMap[key] = arrayList
                list = arrayList
            }
            list.add(ResponseMetadata.valueAt(this, i))
            i++
        }
        return treeMap
    }

    override fun equals(obj: Any?): Boolean {
        // Compares contents in order and with case, so the same headers in another order or
        // spelling are unequal.
        return obj is Headers && namesAndValues.contentEquals((obj as Headers).namesAndValues)
    }

    fun values(name: String): List<String> {
        // Created only on the first match; with no match an empty list is returned, otherwise a
        // read-only view.
        var arrayList: MutableList<String>? = null
        val size = size
        for (i in 0 until size) {
            if (name.equals(ResponseMetadata.nameAt(this, i), ignoreCase = true)) {
                if (arrayList == null) {
                    arrayList = ArrayList(2)
                }
                arrayList!!.add(ResponseMetadata.valueAt(this, i))
            }
        }
        return if (arrayList != null) {
            Collections.unmodifiableList(arrayList)
        } else {
            emptyList()
        }
    }

    override fun hashCode(): Int {
        return Arrays.hashCode(namesAndValues)
    }

    override fun iterator(): Iterator<Pair<String, String>> {
        return Array(size) { Pair(ResponseMetadata.nameAt(this, it), ResponseMetadata.valueAt(this, it)) }.iterator()
    }

    override fun toString(): String {
        val sb = StringBuilder()
        val size = size
        for (i in 0 until size) {
            val o = ResponseMetadata.nameAt(this, i)
            var q = ResponseMetadata.valueAt(this, i)
            sb.append(o)
            sb.append(": ")
            if (Closeables.isSensitiveHeader(o)) {
                q = "\u2588\u2588"
            }
            sb.append(q)
            sb.append("\n")
        }
        return sb.toString()
    }

    companion object {

        val EMPTY: Headers = Headers(arrayOf())
    }
}
