package rbak.dtv.foundation.android.screens.epg.tv.v2

/**
 * File-private, so no other file can refer to these values.
 */
private enum class CardAction {
    PLAY, INFO
}
