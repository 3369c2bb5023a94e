/*
 * Adapts an index and an int state into a one-argument function that forwards an Integer to one of
 * two RailsViewKt store helpers.
 */
package unnamed;

import androidx.compose.runtime.MutableIntState;

import rbak.dtv.foundation.android.views.shared.RailsViewKt;

/**
 * Compose lambda wrapper for indexed state updates.
 */
public final class RailsIndexLambda implements Function1 {
    public final int index;
    public final MutableIntState state;
    public final byte kind;

    public RailsIndexLambda(
        int index,
        MutableIntState state,
        byte kind
    ) {
        this.kind = kind;
        this.index = index;
        this.state = state;
    }

    @Override
    public Object invoke(Object valueObj) {
        // A null or non-Integer argument throws here, before any store happens.
        int value = ((Integer) valueObj).intValue();

        // Kind 0 selects storeIntStateAt; every other kind value uses storeIntState.
        switch (this.kind) {
            case 0: {
                return RailsViewKt.storeIntStateAt(
                    this.index,
                    this.state,
                    value
                );
            }

            default: {
                return RailsViewKt.storeIntState(
                    this.index,
                    this.state,
                    value
                );
            }
        }
    }
}
