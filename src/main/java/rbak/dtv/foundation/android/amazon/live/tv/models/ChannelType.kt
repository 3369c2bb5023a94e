/*
 * Maps channel types to their TvContract string constants; only OTHER is defined.
 */
package rbak.dtv.foundation.android.amazon.live.tv.models

import android.media.tv.TvContract

enum class ChannelType(val type: String) {
    OTHER(TvContract.Channels.TYPE_OTHER);
}
