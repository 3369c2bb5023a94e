/*
 * Captures every argument of a modal bottom sheet call so the call can be repeated later with a
 * Composer and an int. When invoked, kind picks the target. With kind 0 it calls
 * ModalBottomSheetKt.f and treats scope as a BinaryFunction. Any other kind calls
 * ModalBottomSheet_androidKt.b and treats scope as a WindowInsets. Both targets receive the other
 * stored fields unchanged and in the same order.
 */
package unnamed;

import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.material3.ModalBottomSheetKt;
import androidx.compose.material3.ModalBottomSheetProperties;
import androidx.compose.material3.ModalBottomSheet_androidKt;
import androidx.compose.material3.SheetState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

public final class ModalBottomSheetContent implements BinaryFunction {
    public final Modifier modifier;
    public final SheetState sheetState;
    public final float elevation;
    public final Shape shape;
    public final long containerColor;
    public final long contentColor;
    public final float tonalElevation;
    public final long scrimColor;
    public final BinaryFunction sheetContent;
    public final Object scope;
    public final TernaryFunction properties;
    public final int onDismiss;
    public final byte kind;
    public final NullaryFunction sheetOptions;
    public final ModalBottomSheetProperties sheetFlags;
    public final int changedFlags;
    public final int sheetMode;

    /**
     * Parameter names do not match the fields they fill: sheetState goes to onDismiss, elevation
     * to changedFlags, kind to sheetMode and direction to kind, so follow the assignments below,
     * not the names.
     */
    public ModalBottomSheetContent(NullaryFunction combine,
                                   Modifier member, SheetState js, float doc, Shape constructor,
                                   long name, long consumer, float dependency, long tool,
                                   BinaryFunction source, Object implicit, ModalBottomSheetProperties metadata,
                                   TernaryFunction files, int sheetState, int elevation, int kind,
                                   byte direction) {
        this.kind = direction;
        this.sheetOptions = combine;
        this.modifier = member;
        this.sheetState = js;
        this.elevation = doc;
        this.shape = constructor;
        this.containerColor = name;
        this.contentColor = consumer;
        this.tonalElevation = dependency;
        this.scrimColor = tool;
        this.sheetContent = source;
        this.scope = implicit;
        this.sheetFlags = metadata;
        this.properties = files;
        this.onDismiss = sheetState;
        this.changedFlags = elevation;
        this.sheetMode = kind;
    }

    @Override
    public final Object invoke(Object value, Object state) {
        // Both branches need value to be a Composer and state to be an Integer; anything else
        // fails with a ClassCastException, and a null state fails on unboxing.
        switch (this.kind) {
            case 0:
                // scope is stored as Object because its type depends on kind; if the stored scope
                // does not match kind, the cast fails here with a ClassCastException.
                BinaryFunction scope = (BinaryFunction) this.scope;
                Composer source = (Composer) value;
                int method = (((Integer) state)).intValue();
                return ModalBottomSheetKt.f(
                        this.sheetOptions, this.modifier, this.sheetState, this.elevation,
                        this.shape, this.containerColor, this.contentColor, this.tonalElevation, this.scrimColor,
                        this.sheetContent, scope, this.sheetFlags, this.properties, this.onDismiss,
                        this.changedFlags, this.sheetMode, source, method);
            default:
                WindowInsets enumName = (WindowInsets) this.scope;
                Composer descriptor = (Composer) value;
                int changed = (((Integer) state)).intValue();
                return ModalBottomSheet_androidKt.b(
                        this.sheetOptions, this.modifier, this.sheetState, this.elevation,
                        this.shape, this.containerColor, this.contentColor, this.tonalElevation, this.scrimColor,
                        this.sheetContent, enumName, this.sheetFlags, this.properties, this.onDismiss,
                        this.changedFlags, this.sheetMode, descriptor, changed);
        }
    }
}
