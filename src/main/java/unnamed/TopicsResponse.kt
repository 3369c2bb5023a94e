/*
 * Holds the topics and encrypted topics of a Topics API response, and compares responses without
 * regard to element order.
 */
package unnamed

import java.util.Objects

/**
 * Rappresentazione di una risposta Topics API.
 */
public data class GetTopicsResponse constructor(
    public val topics: MutableList<Any?>,
    public val encryptedTopics: MutableList<Any?>,
) {

    /**
     * Two responses are equal when both pairs of lists match in size and in their sets of
     * elements. For example, [a, a, b] equals [a, b, b], since both have size 3 and the set {a,
     * b}.
     */
    public override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is GetTopicsResponse) {
            return false
        }

        // order does not matter, only the size and the elements
        if (topics.size == other.topics.size && encryptedTopics.size == other.encryptedTopics.size &&
            HashSet(topics) == HashSet(other.topics) && HashSet(encryptedTopics) == HashSet(other.encryptedTopics)
        ) {
            return true
        }

        return false
    }

    /**
     * Hashes the same two sets that equals compares, so equal responses get equal hash codes.
     */
    public override fun hashCode(): Int {
        return Objects.hash(HashSet(topics), HashSet(encryptedTopics))
    }

    public override fun toString(): String {
        return StringBuilder().append("GetTopicsResponse: Topics=")
            .append(topics)
            .append(", EncryptedTopics=")
            .append(encryptedTopics)
            .toString()
    }
}
