/*
 * Base for measuring a layout manager's children and bounds along one axis. createForOrientation
 * returns a wb8 built with 0 for orientation 0 and with 1 for orientation 1. Any other value goes
 * to Errors.fail, and the factory returns null if that call returns.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

public abstract class RecyclerOrientationHelper {
    /**
     * Starts at Integer.MIN_VALUE; nothing in this class changes it.
     */
    public int lastMeasuredSpace;
    public final androidx.recyclerview.widget.f layoutManager;
    /**
     * One Rect is allocated per helper at construction rather than per call.
     */
    public final Rect tempRect;

    public static RecyclerOrientationHelper createForOrientation(androidx.recyclerview.widget.f layoutManager, int orientation) {
        if (orientation == 0) {
            return new wb8(layoutManager, (byte) 0);
        }
        if (orientation == 1) {
            return new wb8(layoutManager, (byte) 1);
        }
        Errors.fail("invalid orientation");
        return null;
    }

    public abstract int getDecoratedEnd(View view);

    public abstract int getDecoratedMeasurement(View view);

    public abstract int getDecoratedMeasurementInOther(View view);

    public abstract int getDecoratedStart(View view);

    public abstract int getEndAfterPadding();

    public abstract int getEndPadding();

    public abstract int getMode();

    public abstract int getModeInOther();

    public abstract int getStartAfterPadding();

    public abstract int getTotalSpace();

    public abstract int getTotalSpaceChange();

    public abstract int getTransformedEndWithDecoration(View view);

    public abstract int getTransformedStartWithDecoration(View view);

    public abstract void offsetChildren(int amount);

    public RecyclerOrientationHelper(androidx.recyclerview.widget.f layoutManager) {
        this.lastMeasuredSpace = Integer.MIN_VALUE;
        this.tempRect = new Rect();
        this.layoutManager = layoutManager;
    }
}
