/*
 * Represents a JSON primitive whose content is the body's toString, flagged as string or not, with
 * an optional serial descriptor.
 */
package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.json.JsonPrimitive

public class JsonLiteral public constructor(
    body: Any,
    public override val isString: Boolean,
    public val descriptor: SerialDescriptor?
) : JsonPrimitive() {
    public override val content: String = body.toString()

    /**
     * A descriptor, when given, must be inline; a non-inline one makes construction fail.
     */
    init {
        if (descriptor != null && !descriptor.isInline) {
            Failures.illegalArgument("Failed requirement.")
            throw NullPointerException()
        }
    }

    /**
     * Hash and equality use only isString and content and ignore the descriptor, so literals that
     * differ only in descriptor are equal.
     */
    public override fun hashCode(): Int {
        var result = isString.hashCode()
        result = (31 * result) + content.hashCode()
        return result
    }

    /**
     * Non-string literals print their content unchanged, e.g. 42 prints as 42; string ones are
     * written through JsonStrings.appendQuoted into a fresh builder.
     */
    public override fun toString(): String {
        var result = content
        if (isString) {
            val builder = StringBuilder()
            JsonStrings.appendQuoted(content, builder)
            result = builder.toString()
        }
        return result
    }

    public override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other == null || JsonLiteral::class.java != other.javaClass) {
            return false
        }
        val typedOther = (other as JsonLiteral)
        return isString == typedOther.isString && content == typedOther.content
    }
}
