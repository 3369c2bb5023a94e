/*
 * Builds the program detail header for a product by fetching dynamic product data and video
 * metadata from the playout service at the same time. When the dynamic fetch succeeds, its data
 * replaces the program's badges and header badges; on failure the error is logged and the original
 * program is kept. Play links are stripped if the incoming program had links but no manifest URL
 * came back, and then video badges are merged into the badges. The result is wrapped as a single
 * header rail inside ProgramDetailData.
 */
package rbak.dtv.foundation.android.screens.program

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import rbak.dtv.foundation.android.extensions.playableLinkIdFromLinks
import rbak.dtv.foundation.android.extensions.removePlayLinks
import rbak.dtv.foundation.android.extensions.toVideoBadges
import timber.log.Timber
import unnamed.ErrorResponse
import unnamed.HeaderCardData
import unnamed.PlayoutService
import unnamed.ProductModel
import unnamed.Rail
import unnamed.HeaderContent
import unnamed.ResponseSuccess
import unnamed.VideoResponseModel

class GetProgramDetailUseCase(
    private val playoutService: PlayoutService,
) {

    // Program Links Removal
    suspend operator fun invoke(program: ProductModel): ProgramDetailData {
        Timber.d("Loading data for programId: ${program.id}")
        // Both requests run in parallel inside coroutineScope, so if either one throws, the other
        // is cancelled and the exception propagates to the caller.
        val (dynamicResponse, videoResponse) = coroutineScope {
            val dynamicDeferred = async {
                playoutService.fetchRawCallback(program.id)
            }
            val videoDeferred = async {
                fetchVideoMetadata(program)
            }

            dynamicDeferred.await() to videoDeferred.await()
        }

        // Fetch complete program with dynamic data
        var finalProgram: ProductModel = when (dynamicResponse) {
            is ResponseSuccess -> {
                val dynamicProduct = dynamicResponse.data
                // Dynamic badges and header (status) badges replace the program's own values.
                program.copy(
                    dynamicData = dynamicProduct,
                    badges = dynamicProduct.badges,
                    headerBadges = dynamicProduct.headerBadges,
                )
            }
            is ErrorResponse -> {
                Timber.e("Error fetching dynamic product for id: ${program.id}, error: ${dynamicResponse.error}")
                program
            }
        }

        lateinit var removalDecision: ProgramLinksRemoval

        // play links are removed only when links exist but no manifest URL is available
        val doHaveLinks = (program.links != null && program.links.isNotEmpty())
        // A null videoResponse, from a missing playable link id or a failed fetch, counts as
        // having no manifest.
        val haveManifestUrl = videoResponse?.manifestUrl != null

        removalDecision = programLinksRemoval(
            hasLinks = doHaveLinks,
            hasManifest = haveManifestUrl
        )

        // Removal runs on the dynamic copy, so it applies after the badge replacement above.
        finalProgram = when (removalDecision) {
            ProgramLinksRemoval.PlayLinks -> { finalProgram.removePlayLinks() }
            ProgramLinksRemoval.None -> { finalProgram }
        }
        Timber.d("Final program state for id: ${finalProgram.id} - links: ${finalProgram.links}")
        // Program Links Removal

        val baseBadges = finalProgram.badges
        // Video badges come before the program's own badges in the merged list.
        val mergedBadges = videoResponse?.badges.toVideoBadges() + baseBadges
        finalProgram = finalProgram.copy(badges = mergedBadges)

        val headerCardUiData = HeaderCardData(product = finalProgram)
        return ProgramDetailData(
            programInfoHeader = listOf(
                Rail(
                    id = finalProgram.id,
                    title = finalProgram.title,
                    content = HeaderContent(headerCardUiData),
                ),
            ),
        )
    }

    private suspend fun fetchVideoMetadata(program: ProductModel): VideoResponseModel? {
        // Returns null without making a request when the program has no playable link id, which
        // skips the video call entirely.
        val playableLinkId = program.playableLinkIdFromLinks ?: return null
        return when (val result = playoutService.fetchRails(playableLinkId)) {
            is ResponseSuccess -> result.data
            is ErrorResponse -> {
                Timber.e("Error fetching video metadata for id: $playableLinkId, error: ${result.error}")
                null
            }
        }
    }
}

/**
 * For example, hasLinks=true with hasManifest=false gives PlayLinks, and every other combination
 * gives None.
 */
fun programLinksRemoval(
    hasLinks: Boolean,
    hasManifest: Boolean
): ProgramLinksRemoval {
    when {
        !hasLinks -> return ProgramLinksRemoval.None
        !hasManifest -> return ProgramLinksRemoval.PlayLinks
        hasManifest -> return ProgramLinksRemoval.None
    }
    return  ProgramLinksRemoval.None
}
