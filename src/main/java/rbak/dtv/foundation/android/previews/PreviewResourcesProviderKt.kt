/*
 * Builds a PlayableRef of four image endpoints for a program, with every URL derived from its
 * title.
 */
package rbak.dtv.foundation.android.previews

import unnamed.ImageEndpoint
import unnamed.PlayableRef

fun createPreviewResources(programTitle: String): PlayableRef {
    val baseUrl = "https://example.com/"
    // Lowercases the title and turns only spaces into underscores, so "Program 1" becomes
    // "program_1". Other characters pass through unchanged.
    val titleSlug = programTitle.lowercase().replace(" ", "_")
    return PlayableRef(
        imageChannelSquare = ImageEndpoint("$baseUrl$titleSlug/rbtv_channel_square/{im}?"),
        landscape = ImageEndpoint("${baseUrl}${titleSlug}_landscape.jpg?{im}"),
        portrait = ImageEndpoint("${baseUrl}${titleSlug}_portrait.jpg?{im}"),
        square = ImageEndpoint("${baseUrl}${titleSlug}_square.jpg?{im}"),
    )
}
