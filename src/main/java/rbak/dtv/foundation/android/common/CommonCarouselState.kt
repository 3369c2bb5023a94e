/*
 * Holds either a mobile PagerState or a TV CarouselState, so callers branch exhaustively with
 * when.
 */
package rbak.dtv.foundation.android.common

import androidx.compose.foundation.pager.PagerState
import rbak.dtv.foundation.android.views.tv.CarouselState

sealed class CommonCarouselState {
    data class Mobile(val state: PagerState) : CommonCarouselState()
    data class Tv(val state: CarouselState) : CommonCarouselState()
}
