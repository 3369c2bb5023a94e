/*
 * Builds Android drawables from theme models: gradient backgrounds for views, rounded and stroked
 * button backgrounds, a selected/normal state list for buttons, and a rounded shape with a drop
 * shadow taken from resources. Color codes become ints through ThemeEngine.getColor, and angles
 * become gradient orientations through ThemeEngine.getOrientation, so the two classes must agree
 * on code format and angle steps. setStateSelectorAndGradient builds each state's drawable by
 * calling the button overload of setBackground. All methods are static and keep no state between
 * calls.
 */
package com.syrabex.create.mvvm.views.theme;

import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.core.content.ContextCompat;

import com.syrabex.create.mvvm.rest.models.contentful.theme.ButtonColor;
import com.syrabex.create.mvvm.rest.models.contentful.theme.ButtonStyle;
import com.syrabex.create.mvvm.rest.models.contentful.theme.ColorGradient;

public class ThemeDrawable {
    /**
     * Strings compared against ColorGradient.getType in getGradientType.
     */
    private static final String LINEAR_GRADIENT = "linear";
    private static final String SWEEP_GRADIENT = "sweep";
    private static final String RADIAL_GRADIENT = "radial";

    /**
     * Replaces the view's background with a GradientDrawable built from the gradient. A null
     * gradient leaves the current background in place.
     */
    public static void setBackground(final View parent, final ColorGradient colorGradient) {
        if (colorGradient != null) {
            final int[] gradColors;
            // A center color gives three evenly spread stops; otherwise there are two. A missing
            // start or end color falls back to "#fff", which getColor expands to "#ffffff", opaque
            // white.
            if (colorGradient.getCenterColor() != null) {
                gradColors = new int[3];
                gradColors[0] = ThemeEngine.getColor(getColorString(colorGradient.getStartColor() != null ? colorGradient.getStartColor().getCode() : "#fff"));
                gradColors[1] = ThemeEngine.getColor(getColorString(colorGradient.getCenterColor() != null ? colorGradient.getCenterColor().getCode() : "#fff"));
                gradColors[2] = ThemeEngine.getColor(getColorString(colorGradient.getEndColor() != null ? colorGradient.getEndColor().getCode() : "#fff"));
            } else {
                gradColors = new int[2];
                gradColors[0] = ThemeEngine.getColor(getColorString(colorGradient.getStartColor() != null ? colorGradient.getStartColor().getCode() : "#fff"));
                gradColors[1] = ThemeEngine.getColor(getColorString(colorGradient.getEndColor() != null ? colorGradient.getEndColor().getCode() : "#fff"));
            }

            // A null angle means 0, which getOrientation maps to LEFT_RIGHT. Angles that don't
            // round to a multiple of 45 between 0 and 315 come out as BOTTOM_TOP.
            final GradientDrawable.Orientation gradientOrientation = ThemeEngine.getInstance().getOrientation(colorGradient.getAngle() != null ? colorGradient.getAngle().floatValue() : 0);
            GradientDrawable gradientDrawable = new GradientDrawable(gradientOrientation, gradColors);
            // Without a type, the drawable keeps its default linear gradient.
            if (colorGradient.getType() != null) {
                gradientDrawable.setGradientType(getGradientType(colorGradient.getType()));
            }
            gradientDrawable.setOrientation(gradientOrientation);
            parent.setBackground(gradientDrawable);
        }
    }


    /**
     * Builds a three-stop gradient for one button state. Each stop takes the gradient's color when
     * one is present and otherwise the plain background color, so with no gradient all three stops
     * match and the fill is solid. The result is not attached to any view; the caller decides
     * where it goes.
     */
    public static GradientDrawable setBackground(ButtonColor buttonColor, final Float edgeRadius) {
        GradientDrawable defaultButtonGradient = new GradientDrawable(ThemeEngine.getInstance().getOrientation(buttonColor.getBackgroundGradient() != null && buttonColor.getBackgroundGradient().getAngle() != null ? buttonColor.getBackgroundGradient().getAngle().floatValue() : 0), new int[]{
                ThemeEngine.getColor(getColorString(buttonColor.getBackgroundGradient() != null && buttonColor.getBackgroundGradient().getStartColor().getCode() != null ?
                        buttonColor.getBackgroundGradient().getStartColor().getCode() : buttonColor.getBackgroundColor().getCode())),
                ThemeEngine.getColor(getColorString(buttonColor.getBackgroundGradient() != null && buttonColor.getBackgroundGradient().getCenterColor().getCode() != null ?
                        buttonColor.getBackgroundGradient().getCenterColor().getCode() : buttonColor.getBackgroundColor().getCode())),
                ThemeEngine.getColor(getColorString(buttonColor.getBackgroundGradient() != null && buttonColor.getBackgroundGradient().getEndColor().getCode() != null ?
                        buttonColor.getBackgroundGradient().getEndColor().getCode() : buttonColor.getBackgroundColor().getCode()))
        });
        // edgeRadius scales a base of 28 px: for example, 0.5 gives 14 px corners and 0 gives
        // square ones.
        defaultButtonGradient.setCornerRadius(28 * edgeRadius);
        // The 2 px stroke is drawn only when a stroke color code is set.
        if (buttonColor.getStrokeColor() != null && buttonColor.getStrokeColor().getCode() != null) {
            defaultButtonGradient.setStroke(2, ThemeEngine.getColor(getColorString(buttonColor.getStrokeColor().getCode())));
        }
        return defaultButtonGradient;

    }

    /**
     * Returns a selector whose states each get a drawable from the button overload of
     * setBackground, all sharing the style's edge radius (0 when absent). A state left null in the
     * style gets no entry, so with neither state set the selector draws nothing.
     */
    public static StateListDrawable setStateSelectorAndGradient(ButtonStyle buttonStyle) {
        StateListDrawable drawable = new StateListDrawable();
        if (buttonStyle.getSelected() != null) {
            drawable.addState(new int[]{android.R.attr.state_selected}, setBackground(buttonStyle.getSelected(), buttonStyle.getEdgeRadius() != null ? buttonStyle.getEdgeRadius().floatValue() : 0.0f));
        }

        // The empty state set matches every state, and StateListDrawable uses the first match.
        // This catch-all therefore has to be added after the selected entry, or the selected look
        // would never show.
        if (buttonStyle.getNormal() != null) {
            drawable.addState(new int[]{}, setBackground(buttonStyle.getNormal(), buttonStyle.getEdgeRadius() != null ? buttonStyle.getEdgeRadius().floatValue() : 0.0f));
        }
        return drawable;
    }

    /**
     * Returns the int values GradientDrawable uses for linear (0), radial (1) and sweep (2); any
     * other text falls back to linear. The caller checks for null first, because switching on a
     * null string throws.
     */
    private static int getGradientType(String type) {
        // 0- Linear, 1- Radial, 2-Sweep
        switch (type) {
            case LINEAR_GRADIENT:
                return 0;
            case RADIAL_GRADIENT:
                return 1;
            case SWEEP_GRADIENT:
                return 2;
        }
        return 0;
    }

    /**
     * The int arguments are resource ids resolved through the view's resources; backgroundColor is
     * read as a color resource, just like shadowColor. As a side effect, the view is switched to a
     * software layer.
     */
    public static Drawable generateBackgroundWithShadow(
            View view,
            int backgroundColor,
            @DimenRes int cornerRadius,
            @ColorRes int shadowColor,
            @DimenRes int elevation,
            int shadowGravity) {


        float cornerRadiusPx = view.getContext().getResources().getDimension(cornerRadius);
        int shadowSize = (int) view.getContext().getResources().getDimension(elevation);
        int shadowColorValue = ContextCompat.getColor(view.getContext(), shadowColor);
        int backgroundColorValue = ContextCompat.getColor(view.getContext(), backgroundColor);


        float[] outerRadius = {cornerRadiusPx, cornerRadiusPx, cornerRadiusPx,
                cornerRadiusPx, cornerRadiusPx, cornerRadiusPx, cornerRadiusPx, cornerRadiusPx
        };

        Paint backgroundPaint = new Paint();
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setShadowLayer(cornerRadiusPx, 0, 0, 0);


        // Sides get one shadowSize of padding, and the side the shadow falls toward gets twice
        // that; the offset moves the shadow a third of shadowSize in that direction. With a 9 px
        // elevation and BOTTOM gravity: top 9, bottom 18, offset 3. With TOP: top 18, bottom 9,
        // offset -3. Any gravity other than TOP or CENTER is handled as BOTTOM.
        Rect padding = new Rect();
        padding.left = shadowSize;
        padding.right = shadowSize;
        int shadowOffset;

        switch (shadowGravity) {
            case Gravity.TOP:
                padding.top = shadowSize * 2;
                padding.bottom = shadowSize;
                shadowOffset = (shadowSize * -1) / 3;
                break;
            case Gravity.CENTER:
                padding.top = shadowSize;
                padding.bottom = shadowSize;
                shadowOffset = 0;
                break;
            case Gravity.BOTTOM:
            default:
                padding.top = shadowSize;
                padding.bottom = shadowSize * 2;
                shadowOffset = shadowSize / 3;
                break;

        }


        ShapeDrawable shapeDrawable = new ShapeDrawable();
        shapeDrawable.setPadding(padding);
        shapeDrawable.getPaint().setColor(backgroundColorValue);
        // The shadow's blur radius is a third of the corner radius, and it is shifted vertically
        // only.
        shapeDrawable.getPaint().setShadowLayer(cornerRadiusPx / 3, 0, shadowOffset, shadowColorValue);


        // On older Android versions, hardware-accelerated drawing does not render paint shadow
        // layers on shapes, so the view is moved to a software layer to get the shadow drawn.
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, shapeDrawable.getPaint());


        shapeDrawable.setShape(new RoundRectShape(outerRadius, null, null));
        LayerDrawable drawable = new LayerDrawable(new Drawable[]{shapeDrawable});
        // The single layer's inset is fixed at shadowSize on the sides and twice shadowSize at top
        // and bottom, whatever the gravity, leaving room for the blurred shadow outside the shape.
        drawable.setLayerInset(0, shadowSize, shadowSize * 2, shadowSize, shadowSize * 2);

        return drawable;
    }

    /**
     * Returns the code unchanged; every color lookup in this class passes through here before
     * reaching ThemeEngine.getColor.
     */
    private static String getColorString(String code) {
        return code;
    }
}
