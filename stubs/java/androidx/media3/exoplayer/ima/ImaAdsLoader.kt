// Stand-in for Media3's IMA extension (androidx.media3:media3-exoplayer-ima), which no registry
// reached here serves. An ads loader that serves no ads: the content of an item with an ad tag
// plays as it is. Only the members the app calls.
package androidx.media3.exoplayer.ima

import android.content.Context
import android.os.Looper
import androidx.media3.common.AdPlaybackState
import androidx.media3.common.AdViewProvider
import androidx.media3.common.Player
import androidx.media3.datasource.DataSpec
import androidx.media3.exoplayer.source.ads.AdsLoader
import androidx.media3.exoplayer.source.ads.AdsMediaSource
import java.io.IOException

class ImaAdsLoader private constructor(val context: Context) : AdsLoader {
    /** The player set by [setPlayer]; null before and after release. */
    var player: Player? = null
        private set

    class Builder(private val context: Context) {
        fun build(): ImaAdsLoader = ImaAdsLoader(context.applicationContext)
    }

    /** Takes the player on the main thread only, and only a player on the main looper. */
    override fun setPlayer(player: Player?) {
        check(Looper.myLooper() == Looper.getMainLooper())
        check(player == null || player.applicationLooper == Looper.getMainLooper())
        this.player = player
    }

    override fun release() {
        player = null
    }

    override fun setSupportedContentTypes(vararg contentTypes: Int) {}

    /** Answers at once with an ad playback state without ad groups, so the content plays. */
    override fun start(
        adsMediaSource: AdsMediaSource,
        adTagDataSpec: DataSpec,
        adsId: Any,
        adViewProvider: AdViewProvider,
        eventListener: AdsLoader.EventListener,
    ) {
        eventListener.onAdPlaybackState(AdPlaybackState(adsId))
    }

    override fun stop(adsMediaSource: AdsMediaSource, eventListener: AdsLoader.EventListener) {}

    override fun handlePrepareComplete(adsMediaSource: AdsMediaSource, adGroupIndex: Int, adIndexInAdGroup: Int) {}

    override fun handlePrepareError(
        adsMediaSource: AdsMediaSource,
        adGroupIndex: Int,
        adIndexInAdGroup: Int,
        exception: IOException,
    ) {}
}
