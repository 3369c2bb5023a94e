/*
 * Holds the shareable drawing parameters of a focus ring so that FocusRingDrawable instances can
 * be created from one state object. The copy constructor clones a source state field by field. The
 * new state gets its own bounds Rect, its own stateSet array and a rebuilt stroke color value,
 * while the delegate state is shared by reference. getChangingConfigurations merges the delegate's
 * mask with this state's own mask, and both newDrawable overloads pass this object to the
 * FocusRingDrawable constructor.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.google.android.material.focus.FocusRingDrawable;

import java.util.Arrays;

public final class FocusRingConstantState extends Drawable.ConstantState {
    /**
     * The copy constructor shares this rather than cloning it; when it is non-null, its
     * configuration mask is ORed into getChangingConfigurations.
     */
    public Drawable.ConstantState delegateState;
    public int paddingStart;
    public int paddingEnd;
    public StateValue strokeColorStates;
    public int changingConfigurations = 0;
    public boolean hasStroke = false;
    /**
     * Integer.MIN_VALUE here and on the other int fields, and NaN on the float fields, are the
     * initial values that remain when the constructor gets no source.
     */
    public int strokeWidth = Integer.MIN_VALUE;
    public boolean hasSpacing = false;
    public int insetLeft = Integer.MIN_VALUE;
    public int insetTop = Integer.MIN_VALUE;
    public int insetRight = Integer.MIN_VALUE;
    public int insetBottom = Integer.MIN_VALUE;
    public float radius = Float.NaN;
    public int tintColor = Integer.MIN_VALUE;
    public float tintAlpha = Float.NaN;
    public int outerColor = Integer.MIN_VALUE;
    public float outlineWidth = Float.NaN;
    public int outlineColor = Integer.MIN_VALUE;
    public float outlineAlpha = Float.NaN;
    public int focusColor = Integer.MIN_VALUE;
    public float focusAlpha = Float.NaN;
    public int focusWidth = Integer.MIN_VALUE;
    public Rect bounds = null;
    /**
     * Starts as the array held in FocusRingDrawable.q; a copied state gets its own copy instead.
     */
    public int[] stateSet = FocusRingDrawable.q;

    /**
     * A null source leaves every field at its initial value, with strokeColorStates null and both
     * paddings at Integer.MIN_VALUE, because those three are set before the null check.
     */
    public FocusRingConstantState(FocusRingConstantState focusRingConstantState) {
        this.strokeColorStates = null;
        this.paddingStart = Integer.MIN_VALUE;
        this.paddingEnd = Integer.MIN_VALUE;
        if (focusRingConstantState != null) {
            this.delegateState = focusRingConstantState.delegateState;
            this.changingConfigurations = focusRingConstantState.changingConfigurations;
            this.hasStroke = focusRingConstantState.hasStroke;
            this.strokeWidth = focusRingConstantState.strokeWidth;
            this.hasSpacing = focusRingConstantState.hasSpacing;
            this.insetLeft = focusRingConstantState.insetLeft;
            this.insetTop = focusRingConstantState.insetTop;
            this.insetRight = focusRingConstantState.insetRight;
            this.insetBottom = focusRingConstantState.insetBottom;
            this.radius = focusRingConstantState.radius;
            this.tintColor = focusRingConstantState.tintColor;
            this.tintAlpha = focusRingConstantState.tintAlpha;
            this.outerColor = focusRingConstantState.outerColor;
            this.outlineWidth = focusRingConstantState.outlineWidth;
            this.outlineColor = focusRingConstantState.outlineColor;
            this.outlineAlpha = focusRingConstantState.outlineAlpha;
            this.focusColor = focusRingConstantState.focusColor;
            this.focusAlpha = focusRingConstantState.focusAlpha;
            this.focusWidth = focusRingConstantState.focusWidth;
            this.paddingStart = focusRingConstantState.paddingStart;
            this.paddingEnd = focusRingConstantState.paddingEnd;
            StateValue sourceStates = focusRingConstantState.strokeColorStates;
            // A single value is rebuilt through its builder so the copy does not share the
            // source's SingleStateValue; any other StateValue type reaches the last branch and is
            // shared as is.
            if (sourceStates instanceof SingleStateValue) {
                this.strokeColorStates = ((SingleStateValue) sourceStates).toBuilder().build();
            } else if (sourceStates instanceof StateListValue) {
                // Deep-copy the state list through a fresh builder
                StateListValue stateList = (StateListValue) sourceStates;
                StateListBuilder builder = new StateListBuilder((byte) 8);
                int length = stateList.stateCount;
                builder.stateCount = length;
                builder.defaultValue = stateList.defaultValue;
                int[][] specs = stateList.stateSpecs;
                // Only the outer spec array is new; System.arraycopy copies each inner int[] by
                // reference, so it is still the source's.
                int[][] specsCopy = new int[specs.length][];
                builder.stateSpecs = specsCopy;
                builder.values = new SingleStateValue[stateList.values.length];
                // Copies stateCount entries into arrays sized by the source arrays; for example, a
                // stateCount of 3 with 5 spec slots copies entries 0 to 2 and leaves slots 3 and 4
                // null.
                System.arraycopy(specs, 0, specsCopy, 0, length);
                System.arraycopy(stateList.values, 0, (SingleStateValue[]) builder.values, 0, builder.stateCount);
                // A list with zero states becomes null rather than an empty StateListValue.
                this.strokeColorStates = builder.stateCount != 0 ? new StateListValue(builder) : null;
            } else {
                this.strokeColorStates = sourceStates;
            }
            if (focusRingConstantState.bounds != null) {
                // A new Rect keeps later bound changes on one state from showing up in the other.
                this.bounds = new Rect(focusRingConstantState.bounds);
            }
            int[] sourceStateSet = focusRingConstantState.stateSet;
            this.stateSet = Arrays.copyOf(sourceStateSet, sourceStateSet.length);
        }
    }

    @Override // android.graphics.drawable.Drawable.ConstantState
    public final int getChangingConfigurations() {
        Drawable.ConstantState constantState = this.delegateState;
        // For example, a delegate mask of 0x4 and an own mask of 0x1 give 0x5; with no delegate,
        // only the own mask is returned.
        return (constantState != null ? constantState.getChangingConfigurations() : 0) | this.changingConfigurations;
    }

    @Override // android.graphics.drawable.Drawable.ConstantState
    public final Drawable newDrawable() {
        return new FocusRingDrawable(this, null, null);
    }

    @Override // android.graphics.drawable.Drawable.ConstantState
    public final Drawable newDrawable(Resources resources) {
        return new FocusRingDrawable(this, resources, null);
    }
}
