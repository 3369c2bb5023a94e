/*
 * One-argument function that stores two floats and two objects and, when invoked with a scope,
 * forwards them plus that scope to one of three top-level functions. Each constructor fixes the
 * kind byte and so the branch: the map-and-string constructor sets 0, the shape-and-placeable
 * constructor sets 1, and the float-and-Function2 constructor sets 2. Because each branch casts
 * the fields back to its constructor's parameter types, an object built through one of these
 * constructors always has fields that match its kind.
 */
package unnamed;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.material3.HorizontalCenterOpticallyKt;
import androidx.compose.material3.ShapeWithHorizontalCenterOptically;
import androidx.compose.ui.layout.Placeable;

import rbak.dtv.foundation.android.themes.shared.ColorsKt;
import rbak.dtv.foundation.android.views.mobile.MobileContainerViewKt;

public final class LazyItemsBuilder implements Function1 {
    public final byte kind;
    public final float firstFloat;
    public final Object firstObject;
    public final float secondFloat;
    public final Object secondObject;

    public LazyItemsBuilder(float firstFloat, Function2 firstObject, float secondFloat, Function2 secondObject) {
        kind = 2;
        this.firstFloat = firstFloat;
        this.firstObject = firstObject;
        this.secondFloat = secondFloat;
        this.secondObject = secondObject;
    }

    @Override
    public final Object invoke(Object scope) {
        byte kind = this.kind;
        Object secondObject = this.secondObject;
        float secondFloat = this.secondFloat;
        Object firstObject = this.firstObject;
        float firstFloat = this.firstFloat;
        // Argument order differs per branch: kind 0 passes firstObject before firstFloat, kind 1
        // passes both floats before the placeable, and kind 2 alternates float and object.
        switch (kind) {
            case 0:
                return ColorsKt.addPreviewColorItems((ReadOnlyMap) firstObject, firstFloat, (String) secondObject, secondFloat, (LazyListScope) scope);
            case 1:
                return HorizontalCenterOpticallyKt.d((ShapeWithHorizontalCenterOptically) firstObject, firstFloat, secondFloat, (Placeable) secondObject,
                        (Placeable.PlacementScope) scope);
            // Any kind other than 0 or 1 lands here, and only the first constructor sets such a
            // kind.
            default:
                return MobileContainerViewKt.populateLazyList(firstFloat, (Function2) firstObject, secondFloat, (Function2) secondObject, (LazyListScope) scope);
        }
    }

    public LazyItemsBuilder(ReadOnlyMap firstObject, float firstFloat, String secondObject, float secondFloat) {
        kind = 0;
        this.firstObject = firstObject;
        this.firstFloat = firstFloat;
        this.secondObject = secondObject;
        this.secondFloat = secondFloat;
    }

    public LazyItemsBuilder(ShapeWithHorizontalCenterOptically firstObject, float firstFloat, float secondFloat, Placeable secondObject) {
        kind = 1;
        this.firstObject = firstObject;
        this.firstFloat = firstFloat;
        this.secondFloat = secondFloat;
        this.secondObject = secondObject;
    }
}
