/*
 * Stream id plus optional title and entitlements for an EPG preview.
 */
package rbak.dtv.foundation.android.screens.epg.tv.v2

data class EpgPreviewContent(
    val streamId: String,
    val title: String? = null,
    val contentEntitlements: List<String>? = null
)
