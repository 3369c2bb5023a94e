/*
 * Pairs an ikc view and an rmc source in one value with structural equality.
 */
package unnamed

data class Container(
    val view: ikc,
    val source: rmc,
)
