/*
 * Holds one in-app message rule as a kotlinx-serializable value, with every property except type
 * nullable. Value semantics are hand-written: equals, hashCode and toString each walk all eleven
 * properties in declaration order. Because equals and hashCode cover the same properties, equal
 * rules always hash alike.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
class InAppMessageRule(
    val blockUserJourney: Boolean?,
    val description: String?,
    val type: InAppMessageType,
    val titleFallback: String?,
    val titleKey: String?,
    val messageFallback: String?,
    val messageKey: String?,
    val maximumOs: String?,
    val minimumOs: String?,
    val maximumVersion: String?,
    val minimumVersion: String?
) {
    /**
     * Checks identity first, then the type, then compares each property with Kotlin ==, which
     * treats two nulls as equal; the first mismatch returns false.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is InAppMessageRule) {
            return false
        }
        if (blockUserJourney != other.blockUserJourney) {
            return false
        }
        if (description != other.description) {
            return false
        }
        if (type != other.type) {
            return false
        }
        if (titleFallback != other.titleFallback) {
            return false
        }
        if (titleKey != other.titleKey) {
            return false
        }
        if (messageFallback != other.messageFallback) {
            return false
        }
        if (messageKey != other.messageKey) {
            return false
        }
        if (maximumOs != other.maximumOs) {
            return false
        }
        if (minimumOs != other.minimumOs) {
            return false
        }
        if (maximumVersion != other.maximumVersion) {
            return false
        }
        if (minimumVersion != other.minimumVersion) {
            return false
        }
        return true
    }

    /**
     * Folds the properties with multiplier 31, counting a null as 0, and Int overflow wraps.
     * Example: with all nullable properties null and type hashing to h, the result is h times 31
     * to the eighth, since eight properties follow type.
     */
    override fun hashCode(): Int {
        var result = blockUserJourney?.hashCode() ?: 0
        result = result * 31 + (description?.hashCode() ?: 0)
        result = result * 31 + type.hashCode()
        result = result * 31 + (titleFallback?.hashCode() ?: 0)
        result = result * 31 + (titleKey?.hashCode() ?: 0)
        result = result * 31 + (messageFallback?.hashCode() ?: 0)
        result = result * 31 + (messageKey?.hashCode() ?: 0)
        result = result * 31 + (maximumOs?.hashCode() ?: 0)
        result = result * 31 + (minimumOs?.hashCode() ?: 0)
        result = result * 31 + (maximumVersion?.hashCode() ?: 0)
        result = result * 31 + (minimumVersion?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints under the label InAppMessageRuleModel, each property as name=value in declaration
     * order, with null values written as null.
     */
    override fun toString(): String {
        val builder = StringBuilder("InAppMessageRuleModel(blockUserJourney=")
        builder.append(blockUserJourney)
        builder.append(", description=")
        builder.append(description)
        builder.append(", type=")
        builder.append(type)
        builder.append(", titleFallback=")
        builder.append(titleFallback)
        builder.append(", titleKey=")
        builder.append(titleKey)
        builder.append(", messageFallback=")
        builder.append(messageFallback)
        builder.append(", messageKey=")
        builder.append(messageKey)
        builder.append(", maximumOs=")
        builder.append(maximumOs)
        builder.append(", minimumOs=")
        builder.append(minimumOs)
        builder.append(", maximumVersion=")
        builder.append(maximumVersion)
        builder.append(", minimumVersion=")
        builder.append(minimumVersion)
        builder.append(")")
        return builder.toString()
    }
}
