/*
 * Supplies two preview lambdas that show CommonDialogView already visible, with fixed title,
 * description and button labels. Each preview wires its close and confirm actions to its own
 * private function. Every one of those four functions only returns VoidResult, so the callbacks
 * themselves do no work.
 */
package rbak.dtv.views.android.common.views.common

import functions.ComposableContent
import results.VoidResult

internal object ComposableSingletonsCommonDialogViewKt {

    val firstDialogPreview: ComposableContent = {
        CommonDialogView(
            isVisibleState = true,
            titleText = "Dialog Title",
            descriptionText = "Description text",
            closeButtonText = "Close",
            confirmButtonText = "Confirm",
            onCloseClickAction = ::onFirstPreviewClose,
            onConfirmClickAction = ::onFirstPreviewConfirm
        )
    }

    val secondDialogPreview: ComposableContent = {
        CommonDialogView(
            isVisibleState = true,
            titleText = "Dialog Title",
            descriptionText = "Description text",
            closeButtonText = "Close",
            confirmButtonText = "Confirm",
            onCloseClickAction = ::onSecondPreviewClose,
            onConfirmClickAction = ::onSecondPreviewConfirm
        )
    }

    /**
     * These take no arguments, so they can be passed by reference as the dialog's click actions.
     */
    private fun onFirstPreviewClose(): VoidResult = VoidResult

    private fun onFirstPreviewConfirm(): VoidResult = VoidResult

    private fun onSecondPreviewClose(): VoidResult = VoidResult

    private fun onSecondPreviewConfirm(): VoidResult = VoidResult
}
