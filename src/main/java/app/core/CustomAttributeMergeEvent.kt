/*
 * Builds, on each invocation, a nested custom attribute merge update carrying a key and a JSON
 * value.
 */
package app.core

import org.json.JSONObject

internal class CustomAttributeMergeEvent(private val attributeKey: String?, private val attributeValue: JSONObject?) : Function0<AttributeUpdate> {
    override fun invoke(): AttributeUpdate {
        // A null key or value leaves that field out, since org.json's put with a null value
        // removes the name.
        val payload = JSONObject()
            .put("key", attributeKey)
            .put("value", attributeValue)
        return AttributeUpdate(AttributeOperationType.NESTED_CUSTOM_ATTRIBUTE_MERGE, payload)
    }
}
