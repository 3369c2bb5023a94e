/*
 * Stand-in for androidx.tvprovider.media.tv.TvContractCompat (androidx.tvprovider, not served by any registry here):
 * the content URIs of the TV provider's tables the app writes its channels and programs to, and the request that
 * shows a channel on the home screen. Both hand on to the platform's android.media.tv.TvContract.
 */
package androidx.tvprovider.media.tv

import android.content.Context
import android.media.tv.TvContract
import android.net.Uri

object TvContractCompat {
    object Channels {
        @JvmField
        val CONTENT_URI: Uri = TvContract.Channels.CONTENT_URI
    }

    object PreviewPrograms {
        @JvmField
        val CONTENT_URI: Uri = TvContract.PreviewPrograms.CONTENT_URI
    }

    object WatchNextPrograms {
        @JvmField
        val CONTENT_URI: Uri = TvContract.WatchNextPrograms.CONTENT_URI
    }

    /** Asks the system to show the app's channel [channelId] on the home screen. */
    @JvmStatic
    fun requestChannelBrowsable(context: Context, channelId: Long) {
        TvContract.requestChannelBrowsable(context, channelId)
    }
}
