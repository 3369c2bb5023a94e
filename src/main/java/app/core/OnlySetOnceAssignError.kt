/*
 * Builds the error text naming the rejected value and the name taken from the property's
 * KProperty; a null value prints as null.
 */
package app.core

import kotlin.reflect.KProperty

internal class OnlySetOnceAssignError(
    private val value: Any?,
    private val property: KProperty<*>
) : Function0<Any> {
    /**
     * @return error message
     */
    override fun invoke(): Any {
        return "Cannot assign $value to only-set-once property ${property.name}"
    }
}
