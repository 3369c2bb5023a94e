/*
 * Stand-in for the device's TV input system service (tv_input, behind android.media.tv.TvInputManager): it lists
 * no inputs and keeps the channels the app asks to show on the home screen (TvContract.requestChannelBrowsable),
 * printing each request to the log. Not part of the app: a TV start registers it with TvProviderStandIn.
 */
package com.android.providers.tv

import android.media.tv.ITvInputManager
import android.media.tv.TvInputInfo
import android.net.Uri

class TvInputManagerStandIn(private val log: (String) -> Unit = ::println) : ITvInputManager.Default() {
    /** The channels the app asked to show, in order. */
    val browsableChannels: MutableList<Uri> = mutableListOf()

    override fun getTvInputList(userId: Int): List<TvInputInfo> = emptyList()

    override fun requestChannelBrowsable(channelUri: Uri, userId: Int) {
        synchronized(browsableChannels) { browsableChannels += channelUri }
        log("[tv_input] channel $channelUri shown on the home screen")
    }
}
