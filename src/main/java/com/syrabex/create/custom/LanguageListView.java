/*
 * List view with fixed dark divider and background colours that clips its drawing to a rounded
 * rectangle. The clip path is built lazily from the current size and cached. onMeasure marks it
 * stale when the measured size changes, so draw and dispatchDraw reuse one path until then.
 */
package com.syrabex.create.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.widget.ListView;

import com.syrabex.create.mvvm.util.DisplayUtil;

public class LanguageListView extends ListView {

    /* Path used to clip the view to rounded corners */
    private final Path path = new Path();
    /* Indicate whether the cached Path is up-to-date or not */
    private boolean isPathValid;
    private float radius;

    public LanguageListView(Context context) {
        super(context);
        setDivider(new ColorDrawable(Color.parseColor("#313131")));
        setBackgroundColor(Color.parseColor("#222222"));
        setDividerHeight((int) DisplayUtil.dpToPx(context, 1));
        // The corner radius is 6 dp and the elevation is half of it, for example 12 px and 6 px at
        // density 2.
        radius = DisplayUtil.dpToPx(context, 6);
        setElevation(radius / 2);
    }

    private Path getRoundRectPath() {
        if (isPathValid) {
            return path;
        }

        path.reset();
        final int width = getWidth();
        final int height = getHeight();

        final RectF rect = new RectF(0, 0, width, height);

        path.addRoundRect(
                rect,
                radius,
                radius,
                Path.Direction.CCW);
        isPathValid = true;
        return path;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Clipping in both draw and dispatchDraw keeps the background and the child rows inside
        // the rounded corners.
        canvas.clipPath(getRoundRectPath());
        super.dispatchDraw(canvas);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.clipPath(getRoundRectPath());
        super.draw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int prevWidth = getMeasuredWidth();
        final int prevHeight = getMeasuredHeight();

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final int width = getMeasuredWidth();
        final int height = getMeasuredHeight();

        // Comparing with the size from before super.onMeasure avoids rebuilding the path on
        // re-measures of the same size.
        if (width != prevWidth || height != prevHeight) {
            isPathValid = false;
        }
    }
}
