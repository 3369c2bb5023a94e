/*
 * Single-argument lambda that stores up to four object slots and an int, then forwards them with
 * the call argument to one of five library functions. Variant 0 builds a date-picker transition
 * from four FiniteAnimationSpec values, variants 1 and 2 handle dropdown-menu layout coordinates
 * for material3 and material, and variants 3 and 4 run one- and two-dimensional focus search with
 * a BeyondBoundsScope. Slot types are not checked when the lambda is built, so a mismatch shows up
 * as ClassCastException when invoke runs.
 */
package unnamed;

import androidx.compose.animation.AnimatedContentTransitionScope;
import androidx.compose.animation.core.FiniteAnimationSpec;
import androidx.compose.material.ExposedDropdownMenu_androidKt;
import androidx.compose.material3.DatePickerKt;
import androidx.compose.material3.ExposedDropdownMenuKt;
import androidx.compose.material3.WindowBoundsCalculator;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.focus.FocusTargetNode;
import androidx.compose.ui.focus.OneDimensionalFocusSearchKt;
import androidx.compose.ui.focus.TwoDimensionalFocusSearchKt;
import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.layout.BeyondBoundsLayout;
import androidx.compose.ui.layout.LayoutCoordinates;
import androidx.compose.ui.node.Ref;

public final class FocusSearchLambda implements mo4 {
    public final byte variant;
    public final Object first;
    public final Object second;
    public final Object third;
    public final int number;
    public final Object fourth;

    /**
     * Generic constructor used for variants 0, 3 and 4; its parameters put variant and number
     * before the slots. The caller must store types matching the branch, for example a Rect in
     * third for variant 4.
     */
    public FocusSearchLambda(byte variant, int number, Object first, Object second, Object third, Object fourth) {
        this.variant = variant;
        this.first = first;
        this.second = second;
        this.third = third;
        this.number = number;
        this.fourth = fourth;
    }

    /**
     * Fixes variant 2 and stores the Ref in first and the material WindowBoundsCalculator in
     * second, as case 2 expects.
     */
    public FocusSearchLambda(Ref ref, androidx.compose.material.WindowBoundsCalculator windowBoundsCalculator, int number, MutableIntState mutableIntState, MutableIntState mutableIntState2) {
        this.variant = (byte) 2;
        this.first = ref;
        this.second = windowBoundsCalculator;
        this.number = number;
        this.third = mutableIntState;
        this.fourth = mutableIntState2;
    }

    /**
     * Fixes variant 1; unlike variant 2, the second slot holds a MutableState rather than the
     * bounds calculator.
     */
    public FocusSearchLambda(WindowBoundsCalculator windowBoundsCalculator, int number, MutableState mutableState, MutableIntState mutableIntState, MutableIntState mutableIntState2) {
        this.variant = (byte) 1;
        this.first = windowBoundsCalculator;
        this.number = number;
        this.second = mutableState;
        this.third = mutableIntState;
        this.fourth = mutableIntState2;
    }

    @Override
    public final Object invoke(Object obj) {
        // Any variant above 3 falls to the two-dimensional search, so 4 and every larger value
        // behave alike.
        switch (this.variant) {
            case 0:
                // The argument must be an AnimatedContentTransitionScope here; variants 1 and 2
                // expect LayoutCoordinates, and variants 3 and 4 a BeyondBoundsScope.
                return DatePickerKt.h((FiniteAnimationSpec) this.first, (FiniteAnimationSpec) this.second, (FiniteAnimationSpec) this.third, this.number, (FiniteAnimationSpec) this.fourth, (AnimatedContentTransitionScope) obj);
            case 1:
                return ExposedDropdownMenuKt.a((WindowBoundsCalculator) this.first, this.number, (MutableState) this.second, (MutableIntState) this.third, (MutableIntState) this.fourth, (LayoutCoordinates) obj);
            case 2:
                return ExposedDropdownMenu_androidKt.e((Ref) this.first, (androidx.compose.material.WindowBoundsCalculator) this.second, this.number, (MutableIntState) this.third, (MutableIntState) this.fourth, (LayoutCoordinates) obj);
            case 3:
                return OneDimensionalFocusSearchKt.a((FocusTargetNode) this.first, (FocusTargetNode) this.second, (FocusTargetNode) this.third, this.number, (mo4) this.fourth, (BeyondBoundsLayout.BeyondBoundsScope) obj);
            default:
                return TwoDimensionalFocusSearchKt.a((FocusTargetNode) this.first, (FocusTargetNode) this.second, (Rect) this.third, this.number, (mo4) this.fourth, (BeyondBoundsLayout.BeyondBoundsScope) obj);
        }
    }
}
