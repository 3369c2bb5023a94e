/*
 * Maps a view's bounds into the coordinate space of an enclosing CoordinatorLayout.
 * getDescendantRect has prepareMatrix build the transform. It then maps the view's local rectangle
 * through that transform and rounds the result back to integers. Each thread reuses one Matrix and
 * one RectF, so repeated calls on a thread allocate nothing after the first.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewParent;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public abstract class DescendantRectUtils {

    /**
     * These hold one Matrix and one RectF per thread. Calls on the same thread share them, so each
     * call must finish with them before the next call starts.
     */
    public static final ThreadLocal matrixCache = new ThreadLocal();
    public static final ThreadLocal rectCache = new ThreadLocal();

    public static void getDescendantRect(CoordinatorLayout layout, View view, Rect rect) {
        // The rectangle starts in the view's own coordinates, with its origin at 0,0 and the
        // view's width and height.
        rect.set(0, 0, view.getWidth(), view.getHeight());
        ThreadLocal matrixLocal = matrixCache;
        Matrix matrix = (Matrix) matrixLocal.get();
        if (matrix == null) {
            matrix = new Matrix();
            matrixLocal.set(matrix);
        } else {
            // A reused matrix still holds the previous call's transform, so it must be reset
            // before prepareMatrix prepends onto it.
            matrix.reset();
        }

        prepareMatrix(layout, view, matrix);
        ThreadLocal rectLocal = rectCache;
        RectF mapped = (RectF) rectLocal.get();
        if (mapped == null) {
            mapped = new RectF();
            rectLocal.set(mapped);
        }

        mapped.set(rect);
        matrix.mapRect(mapped);
        // Adding 0.5 before the int cast rounds positive values. For example, a mapped left of
        // 10.6 gives 11 and 10.4 gives 10.
        rect.set((int) (mapped.left + 0.5F), (int) (mapped.top + 0.5F), (int) (mapped.right + 0.5F), (int) (mapped.bottom + 0.5F));
    }

    /**
     * Recurses up to the ancestor just below layout first, so that ancestor's transform ends up
     * outermost. Each level then prepends its parent's negative scroll, the view's left and top
     * offset, and the view's own matrix if it is not the identity. The walk stops at layout or at
     * a parent that is not a View.
     */
    public static void prepareMatrix(CoordinatorLayout layout, View view, Matrix matrix) {
        ViewParent parent = view.getParent();
        if (parent instanceof View && parent != layout) {
            View parentView = (View) parent;
            prepareMatrix(layout, parentView, matrix);
            int scrollX = parentView.getScrollX();
            int scrollY = parentView.getScrollY();
            matrix.preTranslate(-scrollX, -scrollY);
        }

        matrix.preTranslate(view.getLeft(), view.getTop());
        if (!view.getMatrix().isIdentity()) {
            matrix.preConcat(view.getMatrix());
        }

    }
}
