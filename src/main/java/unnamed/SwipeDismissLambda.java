/*
 * Stores a state object and two flags, then answers a call carrying a size and constraints by
 * forwarding all of them to one of two Compose library functions. The constructor used fixes kind:
 * the SwipeToDismissBoxState one sets 0 and routes to SwipeToDismissBoxKt, and the
 * ModalWideNavigationRailState one sets 1 and routes to WideNavigationRailKt.
 */
package unnamed;

import androidx.compose.material3.ModalWideNavigationRailState;
import androidx.compose.material3.SwipeToDismissBoxKt;
import androidx.compose.material3.SwipeToDismissBoxState;
import androidx.compose.material3.WideNavigationRailKt;
import androidx.compose.ui.unit.Constraints;
import androidx.compose.ui.unit.IntSize;

/**
 * Compose lambda wrapper for swipe-dismiss and navigation rail layout.
 */
public final class SwipeDismissLambda implements SuspendFunction2 {
    public final boolean enabled;
    public final boolean reverse;
    /**
     * Typed as Object so that both constructors can share it; invoke casts it back according to
     * kind.
     */
    public final Object state;
    public final byte kind;

    public SwipeDismissLambda(
        SwipeToDismissBoxState state,
        boolean enabled,
        boolean reverse
    ) {
        this.kind = (byte) 0;
        this.state = state;
        this.enabled = enabled;
        this.reverse = reverse;
    }

    public SwipeDismissLambda(
        boolean enabled,
        boolean reverse,
        ModalWideNavigationRailState state
    ) {
        this.kind = (byte) 1;
        this.enabled = enabled;
        this.reverse = reverse;
        this.state = state;
    }

    @Override
    public Object invoke(
        Object param1Obj,
        Object param2Obj
    ) {
        Object stateObj = this.state;
        // Arguments other than IntSize and Constraints throw ClassCastException before any branch
        // runs.
        IntSize param1 = (IntSize) param1Obj;
        Constraints param2 = (Constraints) param2Obj;

        switch (this.kind) {
            case 0: {
                SwipeToDismissBoxState state = (SwipeToDismissBoxState) stateObj;

                return SwipeToDismissBoxKt.c(
                    state,
                    this.enabled,
                    this.reverse,
                    param1,
                    param2
                );
            }

            // Reached only with kind 1, since kind is final and each constructor sets it to 0 or
            // 1.
            default:
                ModalWideNavigationRailState state = (ModalWideNavigationRailState) stateObj;

                return WideNavigationRailKt.j(
                    this.enabled,
                    this.reverse,
                    state,
                    param1,
                    param2
                );
        }
    }
}
