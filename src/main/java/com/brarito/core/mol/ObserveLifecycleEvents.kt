/*
 * Composable extension that ties a BaseViewModel to a lifecycle owner. The DisposableEffect is
 * keyed on the owner, so it restarts when the owner changes, and onLifecycleEffect supplies the
 * disposal result.
 */
package com.brarito.core.mol

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import rbak.dtv.foundation.android.base.BaseViewModel
import unnamed.onLifecycleEffect
import androidx.lifecycle.LifecycleOwner

@Composable
fun <viewModel : BaseViewModel> viewModel.observeLifecycleEvents(
    lifecycleOwner: LifecycleOwner,
) = DisposableEffect(lifecycleOwner) {
    lifecycleOwner.onLifecycleEffect(this@observeLifecycleEvents)
}
