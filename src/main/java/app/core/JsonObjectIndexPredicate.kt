/*
 * Tests whether the array element at an index is a JSONObject; an out-of-range index gives false
 * because opt returns null.
 */
package app.core

import org.json.JSONArray
import org.json.JSONObject

internal class JsonObjectIndexPredicate(private val array: JSONArray) : Function1<Int, Boolean> {
    override fun invoke(it: Int): Boolean = array.opt(it) is JSONObject
}
