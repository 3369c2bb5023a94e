/*
 * Holds one audio or subtitle option, with every field defaulting to empty or inactive.
 */
package unnamed

data class AudioSubtitleModel(
    val id: String = "",
    val name: String = "",
    val code: String = "",
    val isActive: Boolean = false,
)
