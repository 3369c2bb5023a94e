package unnamed

import android.widget.FrameLayout

/** The view the EaseLive overlay is shown in, over the video. */
typealias OverlayContainerView = FrameLayout
