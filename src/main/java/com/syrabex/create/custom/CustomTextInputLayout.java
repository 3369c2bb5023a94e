/*
 * Extends the Material text input layout so its hint and edit text use a font loaded from app
 * assets, chosen by a font index attribute. The font is applied at construction from the layout
 * attributes, and again on every setHint call from the context's styled attributes. While attached
 * to a window, the view listens for the local "action_locale_changed" broadcast. It also carries a
 * nullable validity flag for callers, plus helpers for hint colors and for making the edit text
 * non-interactive.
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
import android.util.AttributeSet;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.syrabex.create.constants.AppConstants;
import com.syrabex.createv2.R;
import com.google.android.material.textfield.TextInputLayout;

public class CustomTextInputLayout extends TextInputLayout {
    private Context context;
    private RectF rect;
    private Path path;
    /**
     * Null means validity was never set; getFieldValid reports that case as false.
     */
    private Boolean isFieldValid;

    public CustomTextInputLayout(Context context) {
        super(context);
        initialize(context, null, 0);
    }

    public CustomTextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs, 0);
    }

    public CustomTextInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is paired with the unregister in onDetachedFromWindow, so the receiver is
        // active only while the view is attached.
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
        // Kept so the font helpers can reach the app's assets.
        this.context = context;
        path = new Path();
        rect = new RectF();
        setCustomTypeFaceAndText(attrs);
    }

    private void setCustomTypeFaceAndText(AttributeSet attrs) {
        if (attrs != null) {
            try {
                // Index 1 of the CustomTextView attributes holds the font index, defaulting to 0.
                // The asset path is the folder, then the font name for that index, then the
                // extension. Any failure, such as a missing asset, is only logged and leaves the
                // default font.
                TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CustomTextView);
                int fontIndex = array.getInt(1, 0);
                Typeface typeface = Typeface.createFromAsset(context.getAssets(), AppConstants.FONT.FONT_FOLDER_NAME + SyrabexFont.getFontNameFromIndex(fontIndex) + AppConstants.FONT.FONT_EXTENSION);
                if (getEditText() != null) {
                    getEditText().setTypeface(typeface);
                }
                // Sets the font on the edit text, when present, and on the layout, so the hint and
                // the input match.
                setTypeface(typeface);
                array.recycle();
            } catch (Exception e) {
                Log.d("Exception ", "CustomTextView SetCustomTypeFace " + e);
            }
        }
    }

    @Override
    public void setHint(CharSequence hint) {
        // Each hint change reapplies the custom font after the superclass sets the hint.
        super.setHint(hint);
        setCustomFont();
    }

    private BroadcastReceiver localeChangeListener = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && "action_locale_changed".equalsIgnoreCase(intent.getAction())) {
                updateText();
            }
        }
    };

    private void updateText() {
    }

    public void setCustomFont() {
        try {
            // Unlike the constructor path, this reads the font index from the context's styled
            // attributes rather than from the layout's AttributeSet.
            TypedArray array = getContext().obtainStyledAttributes(R.styleable.CustomTextView[0], R.styleable.CustomTextView);
            int fontIndex = array.getInt(1, 0);
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), AppConstants.FONT.FONT_FOLDER_NAME + SyrabexFont.getFontNameFromIndex(fontIndex) + AppConstants.FONT.FONT_EXTENSION);

            if (getEditText() != null) {
                getEditText().setTypeface(typeface);
            }
            setTypeface(typeface);
            array.recycle();
        } catch (Exception e) {
            Log.d("Exception ", "CustomTextView SetCustomTypeFace " + e);
        }

    }

    /**
     * Focused or selected states show focusedStateColor. A view that is neither focused nor
     * selected shows defaultStateColor, as does anything reaching the empty fallback. For example,
     * a view that is focused but not selected matches the second entry.
     */
    public void setTextInputHintColor(int focusedStateColor, int defaultStateColor) {
        setDefaultHintTextColor(new ColorStateList(
                new int[][]{
                        new int[]{android.R.attr.state_selected, android.R.attr.state_focused},
                        new int[]{android.R.attr.state_focused, -android.R.attr.state_selected},
                        new int[]{-android.R.attr.state_focused, android.R.attr.state_selected},
                        new int[]{-android.R.attr.state_selected, -android.R.attr.state_focused},
                        new int[]{}
                },
                new int[]{
                        focusedStateColor,
                        focusedStateColor, focusedStateColor,
                        defaultStateColor, defaultStateColor}
        ));
    }

    /**
     * Returns a non-null Boolean, so callers can unbox the result directly.
     */
    public Boolean getFieldValid() {
        if (isFieldValid != null) {
            return isFieldValid;
        }
        return false;
    }

    public void setFieldValid(Boolean isFieldValid) {
        this.isFieldValid = isFieldValid;
    }

    /**
     * Stops focus and clicks on the edit text without changing its enabled state. It does nothing
     * when no edit text is attached yet.
     */
    public void disableField() {
        if (getEditText() != null) {
            getEditText().setFocusable(false);
            getEditText().setFocusableInTouchMode(false);
            getEditText().setClickable(false);
        }
    }
}
