/*
 * Builds maturity-rating badge URLs for a requested height and returns the base URL unchanged when
 * no sized URL results.
 */
package rbak.dtv.foundation.android.player.managers

import android.content.Context
import rbak.dtv.foundation.android.extensions.maturityRatingImageUrl
import unnamed.PlayerMaturityRatingMetadata

class MaturityRatingMetadataProvider(
	private val context: Context,
) : PlayerMaturityRatingMetadata {
	override fun updateBadgeUrl(
		baseUrl: String,
		heightInInt: Int,
	): String = baseUrl.maturityRatingImageUrl(context, heightInInt) ?: baseUrl
}
