package unnamed

import androidx.compose.runtime.Composable

/** A slot of composable content. */
typealias ComposableFunction3 = @Composable () -> Unit
