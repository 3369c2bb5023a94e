/*
 * Declares the feed's intents; the only one loads a given screen.
 */
package rbak.dtv.foundation.android.screens.feed

import rbak.dtv.foundation.android.models.shared.ScreenData

sealed class FeedIntent {
    data class Load(val screen: ScreenData) : FeedIntent()
}
