package com.syrabex.create.custom;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme;
import com.syrabex.create.mvvm.views.theme.ThemeEngine;

/**
 * An on/off switch coloured from the app theme. Besides the checked-change listener it tells an
 * OnChangeClickListener when the user (not the code) flips it.
 */
public class SwitchButton extends SwitchCompat {

    /**
     * Told after the user flipped the switch; isChecked() already gives the new state.
     */
    public interface OnChangeClickListener {
        void onChangeClick(SwitchButton switchButton);
    }

    private OnChangeClickListener onChangeClickListener;

    public SwitchButton(Context context) {
        super(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnChangeClickListener(OnChangeClickListener listener) {
        this.onChangeClickListener = listener;
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        if (onChangeClickListener != null) {
            onChangeClickListener.onChangeClick(this);
        }
        return handled;
    }

    /**
     * Flips the switch from code; animate is false for an immediate change.
     */
    public void toggle(boolean animate) {
        setChecked(!isChecked());
        if (!animate) {
            jumpDrawablesToCurrentState();
        }
    }

    /**
     * The knob's colour, in both states.
     */
    public void setButtonColor(int color) {
        setThumbTintList(ColorStateList.valueOf(color));
    }

    /**
     * On: the theme's accent; off: its disabled text colour. Parts the theme lacks keep the
     * default colours.
     */
    public void setTheme(Theme theme) {
        try {
            int on = ThemeEngine.getColor(theme.getBody().getAccent().getPrimaryColor().getCode());
            int off = ThemeEngine.getColor(theme.getBody().getText().getTertiaryColor().getCode());
            ColorStateList colors = new ColorStateList(
                    new int[][]{new int[]{android.R.attr.state_checked}, new int[]{}}, new int[]{on, off});
            setThumbTintList(colors);
            setTrackTintList(colors.withAlpha(128));
        } catch (RuntimeException ignored) {
        }
    }
}
