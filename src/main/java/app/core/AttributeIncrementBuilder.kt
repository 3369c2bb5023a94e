/*
 * Builds an INCREMENT attribute update whose JSON payload pairs the key with the amount. For
 * example, key "visits" with value 3 gives {"key":"visits","value":3}.
 */
package app.core

import java.util.Objects
import org.json.JSONObject

internal class AttributeIncrementBuilder(
    private val key: String,
    private val value: Int
) : Function0<AttributeUpdate> {
    override fun invoke(): AttributeUpdate {
        val data = JSONObject()
            .put("key", key)
            .put("value", value)
        return AttributeUpdate(
            AttributeOperationType.INCREMENT,
            Objects.requireNonNull(data)
        )
    }
}
