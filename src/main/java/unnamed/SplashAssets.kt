package unnamed

import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.RawRes

/**
 * The brand's splash: its animation (a Lottie file in res/raw), the background colour behind it and
 * the animation's size. The app binds its own (ProviderFactory case 166).
 */
data class SplashAssets(
    @RawRes val animationRes: Int,
    @ColorRes val backgroundColorRes: Int,
    @DimenRes val animationSizeRes: Int,
)
