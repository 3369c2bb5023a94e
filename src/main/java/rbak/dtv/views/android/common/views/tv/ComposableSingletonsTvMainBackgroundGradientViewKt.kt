/*
 * Holds one composable lambda with an empty body, so invoking it draws nothing.
 */
package rbak.dtv.views.android.common.views.tv

import androidx.compose.runtime.Composable

@Suppress("MagicNumber")
internal object ComposableSingletonsTvMainBackgroundGradientViewKt {
    val lambda: @Composable () -> Unit = {
    }
}
