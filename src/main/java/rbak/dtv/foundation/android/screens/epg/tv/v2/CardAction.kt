package rbak.dtv.foundation.android.screens.epg.tv.v2

/**
 * The action a live-event card has selected: play or info.
 */
internal enum class CardAction {
    PLAY, INFO
}
