/*
 * Tests for a value at an index; opt returns null when the index is out of range.
 */
package app.core

import org.json.JSONArray

internal class JsonArrayIndexNonNull(private val array: JSONArray) : Function1<Int, Boolean> {
    override fun invoke(index: Int): Boolean = array.opt(index) != null
}
