/*
 * Suspending callback that reports a dismissed login dialog to MainViewModel.
 */
package rbak.dtv.foundation.android.core

import rbak.dtv.foundation.android.screens.main.MainViewModel
import unnamed.LoginDialogEvent

internal class LoadedView4LoginDismissed(private val mainViewModel: MainViewModel) : suspend (event: LoginDialogEvent) -> Unit {
    override suspend operator fun invoke(event: LoginDialogEvent) {
        // The event itself is not read, so every event leads to this same call.
        mainViewModel.onLoginDialogDismissed()
    }
}
