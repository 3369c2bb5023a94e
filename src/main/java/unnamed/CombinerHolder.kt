/*
 * Exposes CombinerFunction.instance once, cast to an untyped three-argument function.
 */
package unnamed

object CombinerHolder {

    @Suppress("UNCHECKED_CAST")
    val combiner = CombinerFunction.instance as Function3<Any?, Any?, Any?, Any?>
}
