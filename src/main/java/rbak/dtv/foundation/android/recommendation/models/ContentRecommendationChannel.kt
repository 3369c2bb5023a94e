/*
 * Models a recommendation channel and its programs, and turns the channel into a preview channel
 * row for the TV provider. toChannel writes only the preview type, label, deep link and internal
 * id into the row's content values; channelLogo and programs are not written by it.
 */
package rbak.dtv.foundation.android.recommendation.models

import android.content.ContentValues
import android.graphics.Bitmap
import android.net.Uri
import androidx.tvprovider.media.tv.PreviewChannel

data class ContentRecommendationChannel(
    val label: String,
    val id: String,
    val deepLinkUri: String,
    val channelLogo: Logo = Logo.None,
    val programs: List<ContentRecommendationProgram>,
) {
    sealed class Logo {
        data class BitmapLogo(val bitmap: Bitmap) : Logo()

        data object None : Logo()

        data class UriLogo(val uri: Uri) : Logo()
    }

    fun toChannel(): PreviewChannel {
        val contentValues = ContentValues().apply {
            put("type", "TYPE_PREVIEW")
            put("display_name", label)
            // The deep link passes through Uri.parse and back to a string, so the row stores the
            // string form.
            put("app_link_intent_uri", Uri.parse(deepLinkUri).toString())
            put("internal_provider_id", id)
        }
        return PreviewChannel().apply {
            values = contentValues
        }
    }
}
