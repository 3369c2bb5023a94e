package unnamed

import android.content.Context
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope

/**
 * While a preview is on screen the player pool keeps a player ready; once no preview uses it, its
 * idle players are released.
 */
class ConsentPreferencesAction(private val context: Context) : (DisposableEffectScope) -> DisposableEffectResult {

    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        PreviewPlayerPool.refill(context)
        return scope.onDispose { PreviewPlayerPool.trim() }
    }
}
