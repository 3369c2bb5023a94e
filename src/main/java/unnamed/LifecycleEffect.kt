package unnamed

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel

/**
 * Lets [viewModel] follow this owner's lifecycle while the effect is in the composition, when it
 * observes lifecycles; disposing the effect stops it.
 */
fun LifecycleOwner.onLifecycleEffect(viewModel: ViewModel): DisposableEffectResult {
    val observer = viewModel as? LifecycleObserver
    observer?.let { lifecycle.addObserver(it) }
    return object : DisposableEffectResult {
        override fun dispose() {
            observer?.let { lifecycle.removeObserver(it) }
        }
    }
}
