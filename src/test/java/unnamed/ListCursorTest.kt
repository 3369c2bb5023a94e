package unnamed

import org.junit.Assert.assertEquals
import org.junit.Test

/** ListCursor, a list iterator over a mutable list: remove after previous deletes the element just returned. */
class ListCursorTest {
    @Test
    fun removeAfterPreviousDeletesTheElementReturned() {
        val items = mutableListOf<Any?>("a", "b", "c")
        val cursor = ListCursor(items, 2)
        assertEquals("b", cursor.previous())
        cursor.remove()
        assertEquals(listOf("a", "c"), items)
        assertEquals("c", cursor.next())
    }
}
