/*
 * Exposes the property reference AdditionalPropertiesHolder::additionalProperties as a shared
 * singleton value.
 */
package unnamed

object AdditionalPropertiesProperty {
    val instance = AdditionalPropertiesHolder::additionalProperties
}
