/*
 * Builds a themed button whose text, hint and typeface come from XML attributes and whose
 * background is drawn from theme models. Construction reads the attributes once; while the view is
 * attached to a window, a local broadcast receiver re-reads the message keys through updateText.
 * Corner radii are stored in four fields and applied by the ButtonColor and Color background
 * builders, which share one GradientDrawable. setSelector instead installs a fresh
 * StateListDrawable with normal and selected appearances. Every non-null drawable reaching
 * setBackground is wrapped before it is handed to the platform.
 */
package com.syrabex.create.custom;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.AppCompatButton;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.syrabex.create.constants.AppConstants;
import com.syrabex.create.models.AppMessages;
import com.syrabex.create.mvvm.rest.models.contentful.theme.ButtonColor;
import com.syrabex.create.mvvm.rest.models.contentful.theme.ButtonStyle;
import com.syrabex.create.mvvm.rest.models.contentful.theme.Color;
import com.syrabex.create.mvvm.util.DisplayUtil;
import com.syrabex.create.mvvm.views.theme.ThemeEngine;
import com.syrabex.createv2.R;

/**
 * Button whose text and hint come from AppMessages keys given in XML, are re-read on locale-change
 * broadcasts, and whose backgrounds are wrapped in SyrabexBackgroundDrawable.
 */
public class CustomButton extends AppCompatButton {

    private Context context;
    private GradientDrawable gradientDrawable;
    /**
     * Remembers the last ButtonColor that had a background color code, so setRadius can redraw
     * with it; a call without a usable color leaves it unchanged.
     */
    private ButtonColor buttonColor = new ButtonColor();
    private float topLeft;
    private float topRight;
    private float bottomLeft;
    private float bottomRight;

    private String messageId;
    private String hintId;

    /**
     * Re-applies text and hint from the current message keys when the locale-change action
     * arrives; the action check ignores case.
     */
    private BroadcastReceiver localeChangeListener = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && "action_locale_changed".equalsIgnoreCase(intent.getAction())) {
                updateText();
            }
        }
    };

    public CustomButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context, attrs, defStyleAttr);
    }

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs, 0);
    }

    public CustomButton(Context context) {
        super(context);
        initialize(context, null, 0);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is tied to attach and detach, so only buttons on screen are updated and a
        // detached button holds no receiver.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(
                localeChangeListener,
                new IntentFilter("action_locale_changed"));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(
                localeChangeListener);
    }

    void initialize(Context context, AttributeSet attrs, int defStyle) {
        // The context field must be set before attribute parsing, because setCustomTypeFaceAndText
        // and setFont read it.
        this.context = context;
        setCustomTypeFaceAndText(attrs);
    }

    private void setCustomTypeFaceAndText(AttributeSet attrs) {
        if (attrs != null) {
            try {
                // Attributes are read from the CustomTextView styleable: index 0 is the text key,
                // 1 the font index (default 0) and 2 the hint key.
                TypedArray attributeArray = context.obtainStyledAttributes(attrs, R.styleable.CustomTextView);
                int customFontIndex = attributeArray.getInt(1, 0);
                messageId = attributeArray.getString(0);
                hintId = attributeArray.getString(2);
                Typeface customFont;
                // The asset path is the font folder constant, then the font name for the index,
                // then the extension constant.
                customFont = Typeface.createFromAsset(context.getAssets(),
                        AppConstants.FONT.FONT_FOLDER_NAME +
                                SyrabexFont.getFontNameFromIndex(customFontIndex) +
                                AppConstants.FONT.FONT_EXTENSION);
                setTypeface(customFont, 0);
                // Text is applied only after the font loads; if font loading throws, the keys are
                // kept but the text stays unset until a locale broadcast calls updateText.
                updateText();
                attributeArray.recycle();
            } catch (Exception e) {
                // Any failure is only logged, leaving the default typeface and text.
                Log.d("Exception ", "CustomTextView SetCustomTypeFace " + e);
            }
        }
    }

    private void updateText() {
        if (messageId != null) {
            setText(AppMessages.get(messageId));
        }
        if (hintId != null) {
            setHint(AppMessages.get(hintId));
        }
    }

    public void setFont(SyrabexFont fontValue){
        Typeface customFont = Typeface.createFromAsset(context.getAssets(),
                AppConstants.FONT.FONT_FOLDER_NAME +
                        fontValue.toString() +
                        AppConstants.FONT.FONT_EXTENSION);
        setTypeface(customFont, 0);
    }

    @Override
    public void setBackground(Drawable backgroundDrawable) {
        if (backgroundDrawable != null) {
            // A null background is passed through unwrapped, which clears the background.
            super.setBackground(new SyrabexBackgroundDrawable(backgroundDrawable));
        } else {
            super.setBackground(null);
        }
    }

    @Override
    public void setBackgroundDrawable(Drawable backgroundDrawable) {
        // Unlike setBackground, this wraps without a null check.
        super.setBackgroundDrawable(new SyrabexBackgroundDrawable(backgroundDrawable));
    }

    public void setBackground(final ButtonColor buttonColor) {
        // Eight values, an x and y radius per corner, in the GradientDrawable order top-left,
        // top-right, bottom-right, bottom-left.
        float[] radius = new float[]{
                topLeft, topLeft,
                topRight, topRight,
                bottomRight, bottomRight,
                bottomLeft, bottomLeft};

        // The drawable is reused across calls, so color and stroke set by an earlier call stay
        // unless overwritten here.
        if (gradientDrawable == null) {
            gradientDrawable = new GradientDrawable();
        }

        // Without a background color code, only the new corners are applied to the existing
        // drawable and the stored ButtonColor is kept.
        if (buttonColor == null || buttonColor.getBackgroundColor() == null
                || buttonColor.getBackgroundColor().getCode() == null) {
            gradientDrawable.setCornerRadii(radius);
            setBackground(gradientDrawable);
            return;
        }
        this.buttonColor = buttonColor;
        gradientDrawable.setCornerRadii(radius);
        gradientDrawable.setColor(ThemeEngine.getColor(buttonColor.getBackgroundColor().getCode()));
        if (buttonColor.getStrokeColor() != null) {
            // The stroke is 2dp converted to pixels; when the new ButtonColor has no stroke color,
            // a stroke from an earlier call remains.
            gradientDrawable.setStroke((int) (DisplayUtil.dpToPx(getContext(), 2f)), ThemeEngine.getColor(buttonColor.getStrokeColor().getCode()));
        }
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        setBackground(gradientDrawable);
    }

    public void setBackground(Color color) {
        float[] radius = new float[]{
                topLeft, topLeft,
                topRight, topRight,
                bottomRight, bottomRight,
                bottomLeft, bottomLeft};

        if (gradientDrawable == null) {
            gradientDrawable = new GradientDrawable();
        }
        gradientDrawable.setCornerRadii(radius);
        // color must be non-null; the shared drawable keeps any stroke set earlier by the
        // ButtonColor variant.
        gradientDrawable.setColor(ThemeEngine.getColor(color.getCode()));
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        setBackground(gradientDrawable);
    }

    public void setRadius(float radius) {
        setRadius(radius, radius, radius, radius);
    }

    /**
     * Argument order is bottom-left, top-left, bottom-right, top-right, which differs from the
     * corner array order used when drawing.
     */
    public void setRadius(float bottomLeft, float topLeft, float bottomRight, float topRight) {
        this.bottomLeft = calculateRadius(bottomLeft);
        this.topLeft = calculateRadius(topLeft);
        this.bottomRight = calculateRadius(bottomRight);
        this.topRight = calculateRadius(topRight);
        // Redraws with the stored ButtonColor, which replaces any selector background set through
        // setSelector.
        setBackground(buttonColor);
    }

    public void setSelector(ButtonStyle buttonStyle, Context context) {
        setBackground(getStateSelectorAndGradient(buttonStyle, context));
    }

    private StateListDrawable getStateSelectorAndGradient(ButtonStyle buttonStyle, Context context) {
        // The selected state is added before the empty state set, because a StateListDrawable uses
        // the first match and an empty set matches every state.
        StateListDrawable stateListDrawable = new StateListDrawable();
        if (buttonStyle.getSelected() != null) {
            // The radius is the edge radius times 10, taken as dp and converted to pixels; for
            // example 0.5 gives 5dp, and a missing edge radius gives 0.
            stateListDrawable.addState(new int[]{android.R.attr.state_selected},
                    getBackgroundSelector(buttonStyle.getSelected(), DisplayUtil.dpToPx(context, (buttonStyle.getEdgeRadius() != null ? buttonStyle.getEdgeRadius().floatValue() : 0f) * 10)));
        }
        if (buttonStyle.getNormal() != null) {
            stateListDrawable.addState(new int[]{},
                    getBackgroundSelector(buttonStyle.getNormal(), DisplayUtil.dpToPx(context, (buttonStyle.getEdgeRadius() != null ? buttonStyle.getEdgeRadius().floatValue() : 0f) * 10)));
        }
        return stateListDrawable;
    }

    private GradientDrawable getBackgroundSelector(ButtonColor buttonColor, Float radius) {
        // Each of the three gradient stops uses the gradient's start, center or end color when
        // present, otherwise the plain background color, so a ButtonColor without a gradient gives
        // a solid fill; a missing angle gives orientation 0.
        GradientDrawable gradientDrawableSelector = new GradientDrawable(
                ThemeEngine.getInstance().getOrientation((buttonColor.getBackgroundGradient() != null && buttonColor.getBackgroundGradient().getAngle() != null) ? buttonColor.getBackgroundGradient().getAngle().floatValue() : 0f),
                new int[]{
                        ThemeEngine.getColor((buttonColor.getBackgroundGradient() != null && buttonColor.getBackgroundGradient().getStartColor().getCode() != null) ? buttonColor.getBackgroundGradient().getStartColor().getCode() : buttonColor.getBackgroundColor().getCode()),
                        ThemeEngine.getColor((buttonColor.getBackgroundGradient() != null && buttonColor.getBackgroundGradient().getCenterColor().getCode() != null) ? buttonColor.getBackgroundGradient().getCenterColor().getCode() : buttonColor.getBackgroundColor().getCode()),
                        ThemeEngine.getColor((buttonColor.getBackgroundGradient() != null && buttonColor.getBackgroundGradient().getEndColor().getCode() != null) ? buttonColor.getBackgroundGradient().getEndColor().getCode() : buttonColor.getBackgroundColor().getCode())
                });
        gradientDrawableSelector.setCornerRadius(radius);
        return gradientDrawableSelector;

    }

    public void setTextColor(Color color) {
        // A single empty state set makes the color apply in every state.
        setTextColor(new ColorStateList(new int[][]{new int[]{}}, new int[]{ThemeEngine.getColor(color.getCode())}));
    }

    /**
     * Scales a theme radius by 56 and truncates to whole pixels; for example 0.25 becomes 14.
     */
    private int calculateRadius(float radius) {
        return (int) (radius * 56);
    }
}
