/*
 * Suspending supplier that returns MainViewModel's answer to whether the account can be
 * terminated, unchanged.
 */
package rbak.dtv.foundation.android.core

import rbak.dtv.foundation.android.screens.main.MainViewModel

internal class LoadedView9AccountTerminable(private val mainViewModel: MainViewModel) : suspend () -> Boolean {
    override suspend operator fun invoke(): Boolean = mainViewModel.getAccountTerminable()
}
