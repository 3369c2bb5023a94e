/*
 * Serializable map from a nullable parent key to string-keyed lists of strings, empty by default.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class CachedReferenceRequests(val requestsByParent: Map<ReferenceKey?, Map<String, List<String>>> = emptyMap())
