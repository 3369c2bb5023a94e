/*
 * Serializable link record whose four fields are all optional and default to null.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable data class ExternalLinkModel(
  val url: String? = null,
  val label: String? = null,
  val type: String? = null,
  val icon: String? = null,
)
