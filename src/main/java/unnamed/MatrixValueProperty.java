/*
 * An animatable float property that reads and writes one slot of a RoundedDrawable's cornerRadii
 * array, chosen by index. A write that changes the slot recomputes a derived level from the radii.
 * It pushes that level to the Brightness target of the drawable's radius listener, then
 * invalidates the drawable.
 */
package unnamed;

import android.graphics.RectF;

public final class MatrixValueProperty extends CoroutineHelper {
    public final int index;

    public MatrixValueProperty(int index) {
        this.index = index;
    }

    @Override
    public final float getValue(RoundedDrawable drawable) {
        float[] radii = drawable.cornerRadii;
        // With no radii array the property reads as 0 and writes are ignored; index must lie
        // inside the array.
        return radii != null ? radii[this.index] : 0.0F;
    }

    @Override
    public final void setValue(RoundedDrawable drawable, float value) {
        float[] radii = drawable.cornerRadii;
        if (radii != null) {
            int index = this.index;
            // An equal value returns early, so repeated writes of the same value cause no listener
            // work or redraw.
            if (radii[index] != value) {
                radii[index] = value;
                ListenerHolder listener = drawable.radiusListener;
                if (listener != null) {
                    float top;
                    if (radii != null) {
                        // Half the difference between slots 2+3 and slots 0+1; e.g. radii
                        // 10,10,30,30 give (30+30-10-10)/2 = 20.
                        top = (radii[3] + radii[2] - radii[1] - radii[0]) / 2.0F;
                    } else {
                        RectF bounds = drawable.getBoundsRect();
                        ShapeModel model = drawable.drawableState.shapeProvider.getShapeModel();
                        float topLeft = model.topLeftCorner.getSize(bounds);
                        top = (drawable.drawableState.shapeProvider.getShapeModel().bottomLeftCorner.getSize(bounds) + topLeft
                                - drawable.drawableState.shapeProvider.getShapeModel().bottomRightCorner.getSize(bounds)
                                - drawable.drawableState.shapeProvider.getShapeModel().topRightCorner.getSize(bounds)) / 2.0F;
                    }
                    Brightness brightness = (Brightness) listener.target;
                    // The value is scaled and truncated toward zero, so 20 * 0.11 = 2.2 becomes
                    // level 2; applyLevel and invalidate run only when the level actually changes.
                    int level = (int) (top * 0.11F);
                    if (brightness.level != level) {
                        brightness.level = level;
                        brightness.applyLevel();
                        brightness.invalidate();
                    }

                }

                drawable.invalidateSelf();
            }

        }
    }
}
