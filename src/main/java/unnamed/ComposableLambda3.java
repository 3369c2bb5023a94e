/*
 * Captures the arguments of either a carousel call or a search bar call, so the call can be run
 * later with a composer and an int. The constructor used sets kind, and invoke casts the stored
 * fields back to match it. The shared Object fields change meaning by kind: primaryArg holds the
 * fling behavior or the input field, secondaryArg the content padding or the shape, and
 * tertiaryArg the content lambda or the colors.
 */
package unnamed;

import androidx.compose.foundation.gestures.TargetedFlingBehavior;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.material3.SearchBarColors;
import androidx.compose.material3.SearchBarKt;
import androidx.compose.material3.SearchBarState;
import androidx.compose.material3.carousel.CarouselKt;
import androidx.compose.material3.carousel.CarouselState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

/** Restart lambda for either a carousel (kind 0) or a search bar (kind 1). */
public final class ComposableLambda3 implements ComposableFunction2 {
    public final byte kind;
    public final Object state;
    public final Object primaryArg;
    public final Modifier modifier;
    public final Object secondaryArg;
    public final Object tertiaryArg;
    /**
     * For the carousel these are the sizes passed before and after the modifier; for the search
     * bar they are the two floats passed after the colors.
     */
    public final float firstSize;
    public final float secondSize;
    /**
     * Both are passed to the target call unchanged, next to the int that invoke receives.
     */
    public final int changed;
    public final int defaults;

    public ComposableLambda3(SearchBarState state, ComposableFunction2 inputField, Modifier modifier, Shape shape,
            SearchBarColors colors, float firstSize, float secondSize, int changed, int defaults) {
        kind = 1;
        this.state = state;
        this.primaryArg = inputField;
        this.modifier = modifier;
        this.secondaryArg = shape;
        this.tertiaryArg = colors;
        this.firstSize = firstSize;
        this.secondSize = secondSize;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // kind is set only by the constructors, so each branch's casts match the types that
        // constructor stored.
        switch (kind) {
            case 0:
                {
                    CarouselState state = (CarouselState) this.state;
                    TargetedFlingBehavior flingBehavior = (TargetedFlingBehavior) this.primaryArg;
                    PaddingValues contentPadding = (PaddingValues) this.secondaryArg;
                    ComposableFunction4 content = (ComposableFunction4) this.tertiaryArg;
                    Composer composer = (Composer) p1;
                    // p2 must be a non-null Integer, because unboxing null throws
                    // NullPointerException.
                    int intValue = (Integer) p2;
                    // The carousel order interleaves the sizes with the modifier: state,
                    // firstSize, modifier, secondSize, then fling behavior, padding and content.
                    return CarouselKt.j(state, firstSize, modifier, secondSize, flingBehavior, contentPadding, content,
                            changed, defaults, composer, intValue);
                }
            default:
                {
                    SearchBarState state = (SearchBarState) this.state;
                    ComposableFunction2 inputField = (ComposableFunction2) this.primaryArg;
                    Shape shape = (Shape) this.secondaryArg;
                    SearchBarColors colors = (SearchBarColors) this.tertiaryArg;
                    Composer composer = (Composer) p1;
                    int intValue = (Integer) p2;
                    // The search bar order places both sizes after the colors and just before
                    // changed and defaults.
                    return SearchBarKt.g(state, inputField, modifier, shape, colors, firstSize, secondSize, changed,
                            defaults, composer, intValue);
                }
        }
    }

    public ComposableLambda3(CarouselState state, float firstSize, Modifier modifier, float secondSize,
            TargetedFlingBehavior flingBehavior, PaddingValues contentPadding, ComposableFunction4 content,
            int changed, int defaults) {
        kind = 0;
        this.state = state;
        this.firstSize = firstSize;
        this.modifier = modifier;
        this.secondSize = secondSize;
        this.primaryArg = flingBehavior;
        this.secondaryArg = contentPadding;
        this.tertiaryArg = content;
        this.changed = changed;
        this.defaults = defaults;
    }
}
