/*
 * Captures a program preview, its bounds, two no-argument callbacks and an int, so that a later
 * two-argument call can forward them to one of two functions in EpgProgramPreviewSheetKt, picked
 * by the selector.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.geometry.Rect;

import rbak.dtv.foundation.android.screens.epg.common.v2.EpgProgramPreviewSheetKt;

public final class EpgPreviewSheetDispatcher implements ap4{
    public final byte selector;
    public final ProductModel preview;
    public final Rect bounds;
    public final ko4 firstCallback;
    public final ko4 secondCallback;
    /**
     * Fixed at construction and passed alongside the int that arrives with each call, so each
     * target function receives two separate int values.
     */
    public final int changed;

    public EpgPreviewSheetDispatcher(ProductModel preview, Rect bounds, ko4 firstCallback, ko4 secondCallback, int changed, byte selector) {
        this.selector = selector;
        this.preview = preview;
        this.bounds = bounds;
        this.firstCallback = firstCallback;
        this.secondCallback = secondCallback;
        this.changed = changed;
    } // constructor EpgPreviewSheetDispatcher

    @java.lang.Override
    public final java.lang.Object invoke(java.lang.Object obj, java.lang.Object obj2) {
        // Both branches cast the same way; only the target differs, j for selector 0 and m for
        // every other value.
        switch (selector) {
            case 0: {
                Composer composer = (Composer) obj;
                // Unboxing fails with NullPointerException on a null second argument.
                int intValue = (Integer) obj2;
                return EpgProgramPreviewSheetKt.j(
                    this.preview,
                    this.bounds,
                    this.firstCallback,
                    this.secondCallback,
                    this.changed,
                    composer,
                    intValue);
            }
            default: {
                Composer composer = (Composer) obj;
                int intValue = (Integer) obj2;
                return EpgProgramPreviewSheetKt.m(
                    this.preview,
                    this.bounds,
                    this.firstCallback,
                    this.secondCallback,
                    this.changed,
                    composer,
                    intValue);
            }
        }  // switch (selector)
    } // invoke
} // class EpgPreviewSheetDispatcher
