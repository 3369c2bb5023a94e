/*
 * Replays a LottieAnimation call with its captured arguments each time the composer calls this
 * object back.
 */
package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import com.airbnb.lottie.compose.LottieAnimation
import kotlin.jvm.internal.Lambda

/**
 * Holds every LottieAnimation argument plus three flag words, so the same call can run again later
 * with the same inputs.
 */
class LottieAnimationLambda(
    val composition: LoadResult,
    val progress: Float,
    val modifier: Modifier,
    val isPlaying: Boolean,
    val restartOnPlay: Boolean,
    val reverseOnRepeat: Boolean,
    val clipSpec: ClipSetting?,
    val enableMergePaths: Boolean,
    val dynamicProperties: DynamicProperties?,
    val alignment: Alignment,
    val contentScale: ContentScale,
    val clipToBounds: Boolean,
    val cacheComposition: Boolean,
    val lottieState: PlaybackState,
    val changedFlags: Int,
    val changedFlags1: Int,
    val defaultFlags: Int
) : Lambda<Any?>(2), (Any?, Any?) -> Any? {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // p1 must be the Composer and p2 a number; the number is converted but its value is not
        // used.
        val composer = p1 as Composer
        (p2 as Number).toInt()
        // The first flag word gets its lowest bit set before updateChangedFlags adjusts it, the
        // second word is adjusted as it was captured, and defaultFlags is passed on unchanged.
        val updatedFlags = updateChangedFlags(changedFlags or 1)
        val updatedFlags1 = updateChangedFlags(changedFlags1)
        val defaultFlags = this.defaultFlags
        LottieAnimation(
            composition, progress, modifier, isPlaying, restartOnPlay, reverseOnRepeat, clipSpec, enableMergePaths,
            dynamicProperties, alignment, contentScale, clipToBounds, cacheComposition, lottieState, composer,
            updatedFlags, updatedFlags1, defaultFlags
        )
        // Unit is returned because the implemented function type returns Any?.
        return Unit
    }
}
