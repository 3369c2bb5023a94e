/*
 * Stand-in for androidx.tvprovider.media.tv.ChannelLogoUtils (androidx.tvprovider, not served by any registry
 * here): stores a channel's logo in the TV provider (android.media.tv.TvContract.buildChannelLogoUri).
 */
package androidx.tvprovider.media.tv

import android.content.Context
import android.graphics.Bitmap
import android.media.tv.TvContract
import android.util.Log
import java.io.IOException

object ChannelLogoUtils {
    /** Writes [logo] as a PNG to the logo of channel [channelId]; false when the provider takes none. */
    @JvmStatic
    fun storeChannelLogo(context: Context, channelId: Long, logo: Bitmap): Boolean =
        try {
            context.contentResolver.openOutputStream(TvContract.buildChannelLogoUri(channelId))?.use {
                logo.compress(Bitmap.CompressFormat.PNG, 100, it)
            } ?: false
        } catch (e: IOException) {
            Log.i("ChannelLogoUtils", "Failed to store the logo of channel $channelId", e)
            false
        } catch (e: SecurityException) {
            Log.i("ChannelLogoUtils", "Failed to store the logo of channel $channelId", e)
            false
        }
}
