/*
 * Plays the brand's splash animation once over its background colour and reports when the app may
 * take over. The composition and its playback progress are remembered across recompositions. Each
 * recomposition works out whether the animation has ended, and an effect keyed on that result and
 * on isAppReady calls onDone once both are true.
 */
package rbak.dtv.android.feature.splash.impl

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import rbak.dtv.android.feature.splash.api.SplashContent
import unnamed.SplashAssets

/**
 * The brand's splash: its animation, centred on its background colour, played once; it is done when
 * the animation has ended (or could not be loaded) and the app's data is ready.
 */
class BrandedSplashContent(private val assets: SplashAssets) : SplashContent {

    /**
     * The system splash is not held here, because Render itself waits for isAppReady before it
     * calls onDone.
     */
    override val holdSystemSplashUntilReady = false

    @Composable
    override fun Render(isAppReady: Boolean, onDone: () -> Unit) {
        val composition = rememberLottieComposition(LottieCompositionSpec.RawRes(assets.animationRes))
        val progress = animateLottieCompositionAsState(composition.value)
        // A failed load counts as ended, so the app can still take over. A loaded animation ends
        // only when it has stopped at full progress; for example, progress 0.98 while still
        // playing does not count as ended.
        val animationEnded = composition.isFailure || (composition.isSuccess && !progress.isPlaying && progress.progress >= 1f)

        LaunchedEffect(animationEnded, isAppReady) {
            if (animationEnded && isAppReady) onDone()
        }

        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(assets.backgroundColorRes)),
            contentAlignment = Alignment.Center,
        ) {
            LottieAnimation(
                composition = composition.value,
                progress = { progress.progress },
                modifier = Modifier.size(dimensionResource(assets.animationSizeRes)),
            )
        }
    }
}
