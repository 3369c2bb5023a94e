/*
 * Matches an entity when the selector's value equals expected, using equals.
 */
package unnamed

class PredicateMatcher(
    val expected: Any?,
    val selector: ValueSelector
) : Matcher {

    override fun test(entity: Any?): Boolean {
        val actual = selector.invoke(entity)
        return actual == expected
    }
}
