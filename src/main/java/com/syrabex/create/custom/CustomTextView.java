/*
 * A text view whose text, hint and font come from custom attributes: index 0 names a message key,
 * index 2 a hint key and index 1 a font index. The texts are looked up through AppMessages at
 * construction, and again whenever the local "action_locale_changed" broadcast arrives while the
 * view is attached, so they follow the current language. Background helpers build
 * GradientDrawables with per-corner radii from theme color models, or StateListDrawables from a
 * button style, and each passes through the overridden setBackground. The corner radii and the
 * last valid ButtonColor are kept in fields so setRadius can rebuild the background.
 */
package com.syrabex.create.custom;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.syrabex.create.constants.AppConstants;
import com.syrabex.create.models.AppMessages;
import com.syrabex.create.mvvm.rest.models.contentful.theme.ButtonColor;
import com.syrabex.create.mvvm.rest.models.contentful.theme.ButtonStyle;
import com.syrabex.create.mvvm.rest.models.contentful.theme.Color;
import com.syrabex.create.mvvm.util.DisplayUtil;
import com.syrabex.create.mvvm.views.theme.ThemeDrawable;
import com.syrabex.create.mvvm.views.theme.ThemeEngine;
import com.syrabex.createv2.R;

public class CustomTextView extends AppCompatTextView {

    private Context context;
    /**
     * One drawable reused by both color setBackground overloads, so settings such as a stroke
     * carry over between calls.
     */
    private GradientDrawable gradientDrawable;
    /**
     * Keys into AppMessages read from the attributes; null means the text or hint is not managed
     * here.
     */
    private String messageId;
    private String hintId;
    /**
     * Corner radii in pixels, after scaling by calculateRadius.
     */
    private float topLeft;
    private float topRight;
    private float bottomLeft;
    private float bottomRight;
    private float radius;
    private RectF rect;
    private Path path;
    /**
     * The last ButtonColor that had a background code; setRadius reapplies it. It starts empty, so
     * calling setRadius before any color is set only updates the radii.
     */
    private ButtonColor buttonColor = new ButtonColor();
    private Color color = new Color();

    public CustomTextView(Context context) {
        super(context);
        initialize(context, null, 0);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs, 0);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        LocalBroadcastManager.getInstance(getContext()).
                registerReceiver(localeChangeListener, new IntentFilter("action_locale_changed"));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LocalBroadcastManager.getInstance(getContext()).
                unregisterReceiver(localeChangeListener);
    }

    void initialize(Context context, AttributeSet attrs, int defStyle) {
        this.context = context;
        path = new Path();
        rect = new RectF();
        setCustomTypeFaceAndText(attrs);
    }

    private void setCustomTypeFaceAndText(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray array = null;
            try {
                // The array is recycled in the finally block, so it is released even when the
                // lookup or the font load throws.
                array = context.obtainStyledAttributes(attrs, R.styleable.CustomTextView);
                int fontIndex = array.getInt(1, 0);
                messageId = array.getString(0);
                hintId = array.getString(2);
                // The texts are set before the font is loaded, so a missing font asset still
                // leaves the text in place.
                updateText();
                Typeface typeface = Typeface.createFromAsset(context.getAssets(),
                        AppConstants.FONT.FONT_FOLDER_NAME + SyrabexFont.getFontNameFromIndex(fontIndex) + AppConstants.FONT.FONT_EXTENSION);
                setTypeface(typeface, Typeface.NORMAL);
            } catch (Exception e) {
                Log.d("Exception ", "CustomTextView SetCustomTypeFace " + e);
            } finally {
                if (array != null) {
                    array.recycle();
                }
            }
        }
    }

    private BroadcastReceiver localeChangeListener = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && "action_locale_changed".equalsIgnoreCase(intent.getAction())) {
                // updateTextOnLanguageChange
                updateText();
            }
        }
    };

    private void updateText() {
        // The keys are looked up again on each call, so after a locale change the texts come from
        // the current language.
        if (messageId != null) {
            setText(AppMessages.get(messageId));
        }
        if (hintId != null) {
            setHint(AppMessages.get(hintId));
        }
    }

    /**
     * The enum's string form is used as the font file name, placed between the folder and the
     * extension.
     */
    public void setFont(SyrabexFont fontValue) {
        setTypeface(Typeface.createFromAsset(context.getAssets(),
                AppConstants.FONT.FONT_FOLDER_NAME + fontValue.toString() + AppConstants.FONT.FONT_EXTENSION), Typeface.NORMAL);
    }

    /**
     * Every non-null background, including those set by the overloads below, is wrapped in
     * SyrabexBackgroundDrawable. Null clears the background.
     */
    @Override
    public void setBackground(Drawable background) {
        if (background != null) {
            super.setBackground(new SyrabexBackgroundDrawable(background));
        } else {
            super.setBackground(null);
        }
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        super.setBackgroundDrawable(new SyrabexBackgroundDrawable(background));
    }

    public void setBackground(ButtonColor color) {
        // GradientDrawable takes x and y radius pairs in the order top-left, top-right,
        // bottom-right, bottom-left, so each corner value appears twice.
        float[] radii = new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft};
        if (gradientDrawable == null) {
            gradientDrawable = new GradientDrawable();
        }
        // Only a color with a background code replaces buttonColor and recolors the drawable.
        // Otherwise only the radii change, and the previous fill is kept.
        if (color != null && color.getBackgroundColor() != null && color.getBackgroundColor().getCode() != null) {
            this.buttonColor = color;
            gradientDrawable.setCornerRadii(radii);
            gradientDrawable.setColor(ThemeEngine.getColor(color.getBackgroundColor().getCode()));
            if (color.getStrokeColor() != null) {
                // The stroke width is 2 dp converted to pixels.
                gradientDrawable.setStroke((int) DisplayUtil.dpToPx(getContext(), 2),
                        ThemeEngine.getColor(color.getStrokeColor().getCode()));
            }
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            setBackground(gradientDrawable);
        } else {
            gradientDrawable.setCornerRadii(radii);
            setBackground(gradientDrawable);
        }
    }

    public void setBackground(Color color) {
        float[] radii = new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft};
        if (gradientDrawable == null) {
            gradientDrawable = new GradientDrawable();
        }
        // This does not update buttonColor. A later setRadius with the default empty ButtonColor
        // therefore keeps this fill and changes only the radii.
        this.color = color;
        gradientDrawable.setCornerRadii(radii);
        gradientDrawable.setColor(ThemeEngine.getColor(color.getCode()));
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        setBackground(gradientDrawable);
    }

    /**
     * The arguments come in the order bottom-left, top-left, bottom-right, top-right.
     */
    public void setRadius(float bottomLeft, float topLeft, float bottomRight, float topRight) {
        this.bottomLeft = calculateRadius(bottomLeft);
        this.topLeft = calculateRadius(topLeft);
        this.bottomRight = calculateRadius(bottomRight);
        this.topRight = calculateRadius(topRight);
        setBackground(buttonColor);
    }

    public void setRadius(float radius) {
        this.bottomLeft = calculateRadius(radius);
        this.topLeft = calculateRadius(radius);
        this.bottomRight = calculateRadius(radius);
        this.topRight = calculateRadius(radius);
        setBackground(buttonColor);
    }

    /**
     * Builds a shadowed background from fixed color and dimension resources through ThemeDrawable;
     * the result still passes through the wrapping setBackground.
     */
    public void setBackgroundWithShadow() {
        setBackground(ThemeDrawable.generateBackgroundWithShadow(this, laola1.wrc.R.color.red,
                laola1.wrc.R.dimen.login_top_margin, laola1.wrc.R.color.black, laola1.wrc.R.dimen.login_top_margin, 80));
    }

    public void setSelector(ButtonStyle buttonStyle) {
        setBackground(getStateSelectorAndGradient(buttonStyle));
    }

    /**
     * The selected entry is added before the empty state set, which matches any state, so the
     * normal drawable acts as the fallback. A missing edge radius counts as 0.
     */
    private StateListDrawable getStateSelectorAndGradient(ButtonStyle buttonStyle) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        if (buttonStyle.getSelected() != null) {
            stateListDrawable.addState(new int[]{android.R.attr.state_selected}, getBackgroundSelector(buttonStyle.getSelected(),
                    buttonStyle.getEdgeRadius() != null ? buttonStyle.getEdgeRadius().floatValue() : 0.0F));
        }
        if (buttonStyle.getNormal() != null) {
            stateListDrawable.addState(new int[]{},
                    getBackgroundSelector(buttonStyle.getNormal(), buttonStyle.getEdgeRadius() != null ? buttonStyle.getEdgeRadius().floatValue() : 0.0F));
        }
        return stateListDrawable;
    }

    /**
     * The gradient angle picks the orientation, or 0 when absent. Each of the three stops uses the
     * gradient's start, center or end code when a gradient and that code exist, and otherwise the
     * plain background color code.
     */
    private GradientDrawable getBackgroundSelector(ButtonColor buttonColor, Float edgeRadius) {
        GradientDrawable gradientDrawable = new GradientDrawable(ThemeEngine.getInstance().getOrientation(
                buttonColor.getBackgroundGradient() != null && buttonColor.getBackgroundGradient().getAngle() != null ?
                        buttonColor.getBackgroundGradient().getAngle().floatValue() : 0.0F), new int[]{
                ThemeEngine.getColor(getColorString(buttonColor.getBackgroundGradient() != null ?
                        buttonColor.getBackgroundGradient().getStartColor().getCode() != null ?
                                buttonColor.getBackgroundGradient().getStartColor().getCode() :
                                buttonColor.getBackgroundColor().getCode() :
                        buttonColor.getBackgroundColor().getCode())),
                ThemeEngine.getColor(getColorString(buttonColor.getBackgroundGradient() != null ?
                        buttonColor.getBackgroundGradient().getCenterColor().getCode() != null ?
                                buttonColor.getBackgroundGradient().getCenterColor().getCode() :
                                buttonColor.getBackgroundColor().getCode() :
                        buttonColor.getBackgroundColor().getCode())),
                ThemeEngine.getColor(getColorString(buttonColor.getBackgroundGradient() != null ?
                        buttonColor.getBackgroundGradient().getEndColor().getCode() != null ?
                                buttonColor.getBackgroundGradient().getEndColor().getCode() :
                                buttonColor.getBackgroundColor().getCode() :
                        buttonColor.getBackgroundColor().getCode()))
        });
        // The corner radius is edgeRadius times the item_curve_base_value dimension, so 0.5 gives
        // half of that dimension.
        gradientDrawable.setCornerRadius(edgeRadius * getResources().getDimension(laola1.wrc.R.dimen.item_curve_base_value));
        // Adds a 2-pixel stroke only when a stroke code exists.
        if (buttonColor.getStrokeColor() != null && buttonColor.getStrokeColor().getCode() != null) {
            gradientDrawable.setStroke(2,
                    ThemeEngine.getColor(getColorString(buttonColor.getStrokeColor().getCode())));
        }
        return gradientDrawable;
    }

    public void setTextColor(Color color) {
        // A single entry with an empty state set applies the same color in every state.
        ColorStateList colorStateList = new ColorStateList(new int[][]{new int[0]}, new int[]{ThemeEngine.getColor(color.getCode())});
        setTextColor(colorStateList);
    }

    /**
     * Scales by 56 and truncates, so 0.5 gives 28 and 0.3 gives 16.
     */
    private int calculateRadius(float radius) {
        return (int) (radius * 56);
    }

    /**
     * Returns its argument unchanged.
     */
    private static String getColorString(String blankValue) {
        return blankValue;
    }
}
