/*
 * Exposes one spinner preview lambda, and invoking it renders no content at all.
 */
package rbak.dtv.views.android.common.views.common

import functions.ComposableContent

internal object ComposableSingletonsCommonSpinnerViewKt {

    // Empty composable content
    val spinnerPreview: ComposableContent = {
    }
}
