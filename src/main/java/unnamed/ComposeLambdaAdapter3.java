/*
 * Adapts a one-argument function to the two-argument TwoArgFunction shape. The byte passed at
 * construction decides, on every invoke, how the two arguments become a call. Cases 0, 2 and 4
 * call the wrapped function directly and return UnitValue.INSTANCE. The other cases pass the
 * function and both arguments to a static helper and return its result.
 */
package unnamed;

import androidx.compose.foundation.lazy.grid.LazyGridIntervalContent;
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope;
import androidx.compose.material.DismissValue;
import androidx.compose.material.SwipeToDismissKt;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.input.pointer.PointerInputChange;

import rbak.dtv.foundation.android.rows.TopResultRailViewKt;
import rbak.dtv.foundation.android.views.mobile.MobileSearchResultsViewKt;

public final class ComposeLambdaAdapter3 implements TwoArgFunction {
    /**
     * Fixed selector for the switch in invoke: values 0 to 7 have their own case, and any other
     * value falls to default.
     */
    public final byte $r8$classId;
    public final OneArgFunction function;

    public ComposeLambdaAdapter3(OneArgFunction function1, byte b) {

        this.$r8$classId = b;
        this.function = function1;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        UnitValue unit = UnitValue.INSTANCE;

        switch ($r8$classId) {
            case 0:
                // Unboxing throws on null, and the later long cast truncates toward zero, so 2.9f
                // gives 2 and -2.9f gives -2.
                float floatValue = (Float) p1;
                ((Float) p2).getClass();
                this.function.invoke((long) floatValue);
                return unit;
            case 1:
                return LazyGridIntervalContent.h(this.function, (LazyGridItemSpanScope) p1, (Integer) p2);
            case 2:
                PointerInputChange change = (PointerInputChange) p1;
                Offset offset = (Offset) p2;
                change.getClass();
                // Every pointer change reports false, and the offset is never read.
                this.function.invoke(Boolean.FALSE);
                return unit;
            case 3:
                return MobileSearchResultsViewKt.onStringSelected(
                        this.function,
                        (Integer) p1,
                        (String) p2
                );
            case 4:
                PointerInputChange change2 = (PointerInputChange) p1;
                Offset offset2 = (Offset) p2;
                change2.getClass();
                this.function.invoke(Boolean.FALSE);
                return unit;
            case 5:
                return SwipeToDismissKt.g(
                        this.function,
                        (DismissValue) p1,
                        (DismissValue) p2
                );
            case 6:
                return TopResultRailViewKt.invokeStringCallback(
                        this.function,
                        (Integer) p1,
                        (String) p2
                );
            case 7:
                return Updater.b(
                        this.function,
                        p1,
                        (UnitValue) p2
                );

            // Handles classId 8 and any value without its own case.
            default:
                return Updater.a(
                        this.function,
                        p1,
                        (UnitValue) p2
                );
        }
    }
}
