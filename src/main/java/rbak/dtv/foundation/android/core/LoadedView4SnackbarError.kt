/*
 * Suspending callback that wraps an error message in error-styled snackbar visuals from
 * CommonSnackbarVisualsExtensions.error and passes them to the wrapped show-snackbar function.
 */
package rbak.dtv.foundation.android.core

import rbak.dtv.foundation.android.extensions.CommonSnackbarVisualsExtensions
import unnamed.SnackbarVisualsModel

internal class LoadedView4SnackbarError(private val onShowSnackbar: suspend (SnackbarVisualsModel) -> Unit) : suspend (String) -> Unit {
    override suspend operator fun invoke(message: String) {
        onShowSnackbar(CommonSnackbarVisualsExtensions.error(message))
    }
}
