/*
 * One-argument function that forwards to one of two helpers, passing a stored start index, end
 * index and two objects together with the call's argument. Type 0, set by the first constructor,
 * passes an interval to NearestRangeKeyIndexMap.a. Type 1, set by the second constructor, passes a
 * placement scope to RulerAlignmentKt.f.
 */
package unnamed;

import androidx.compose.foundation.layout.RulerAlignmentKt;
import androidx.compose.foundation.lazy.layout.IntervalList;
import androidx.compose.foundation.lazy.layout.NearestRangeKeyIndexMap;
import androidx.compose.ui.layout.Placeable;
import androidx.compose.ui.layout.RectRulers;

public final class ScopedInvokeAdapter implements Function1 {
    /**
     * Fixed by whichever constructor is used, so it always matches the classes stored in owner and
     * map.
     */
    public final byte type;
    public final int startIndex;
    public final int endIndex;
    /**
     * Holds an ObjectIntHashMap for type 0 or RectRulers for type 1; map holds the matching
     * NearestRangeKeyIndexMap or Placeable.
     */
    public final Object owner;
    public final Object map;

    public ScopedInvokeAdapter(int startIndex, int endIndex, ObjectIntHashMap owner, NearestRangeKeyIndexMap map) {
        this.type = 0;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.owner = owner;
        this.map = map;
    }

    public ScopedInvokeAdapter(RectRulers owner, int startIndex, int endIndex, Placeable map) {
        this.type = 1;
        this.owner = owner;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.map = map;
    }

    /**
     * The argument must be an IntervalList.Interval for type 0 and a Placeable.PlacementScope
     * otherwise; any other argument fails the cast.
     */
    @Override
    public final Object invoke(Object arg) {
        switch (this.type) {
            case 0:
                return NearestRangeKeyIndexMap.a(
                        this.startIndex,
                        this.endIndex,
                        (ObjectIntHashMap) this.owner,
                        (NearestRangeKeyIndexMap) this.map,
                        (IntervalList.Interval) arg
                );

            default:
                return RulerAlignmentKt.f(
                        (RectRulers) this.owner,
                        this.startIndex,
                        this.endIndex,
                        (Placeable) this.map,
                        (Placeable.PlacementScope) arg
                );
        }

    }
}
