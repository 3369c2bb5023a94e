/*
 * Emits the given composable content only while the condition is true.
 */
package rbak.dtv.views.android.common.views.utils

import androidx.compose.runtime.Composable

@Composable
fun Conditional(condition: Boolean, content: @Composable () -> Unit) {
    if (condition) {
        content.invoke()
    }
}
