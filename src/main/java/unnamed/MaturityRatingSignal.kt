package unnamed

import android.content.Context
import android.media.MediaPlayer
import com.dorrilix.player.R
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/** Content with a maturity rating value calls for the rating's sound signal when the rating shows. */
fun PlayerState.requiresRatingSignal(): Boolean = media.maturityRating?.value != null

/**
 * Plays the maturity rating's sound signal once when the rating shows ([isRatingFlowActive]) for
 * content that calls for it, and returns when the sound has ended.
 */
suspend fun MaturityRatingEffect(context: Context, isRatingFlowActive: Boolean, currentModel: PlayerState?) {
    if (!isRatingFlowActive || currentModel?.requiresRatingSignal() != true) return
    withContext(Dispatchers.IO) {
        val player = MediaPlayer.create(context, R.raw.maturity_rating_signal) ?: return@withContext
        try {
            suspendCancellableCoroutine { continuation ->
                player.setOnCompletionListener { if (continuation.isActive) continuation.resume(Unit) }
                player.start()
            }
        } finally {
            player.release()
        }
    }
}
