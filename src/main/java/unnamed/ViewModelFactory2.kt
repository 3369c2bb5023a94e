/*
 * Builds view models by requested class from the given initializers.
 */
package unnamed

class ViewModelFactory2(
    vararg val initializers: urc<*>
) : xrc {

    override fun <T : src> create(modelClass: Class<T>, extras: xf2): T {
        val clazz = modelClass.kotlin
        // First match wins; later duplicates are ignored.
        val initializer = initializers.firstOrNull { it.a == clazz }
        // No match or a null result throws.
        return initializer?.b?.invoke(extras) as T?
            ?: throw IllegalArgumentException("No initializer set for given class ${clazz.qualifiedName}")
    }
}
