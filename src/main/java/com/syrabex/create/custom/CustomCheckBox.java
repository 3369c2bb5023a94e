/*
 * Draws a custom check box from an inflated layout holding a box view and a tick image, using the
 * box view's selected flag as the checked state. A click on the box toggles that flag, swaps the
 * box background between a 1dp outline and a filled rounded gradient, shows or hides the tick and
 * then notifies the optional listener. setChecked applies the same visuals without notifying
 * anyone, while doClick goes through the click path. Colors and edge radius live in fields read
 * when drawing, with red, white and 0.25 as defaults.
 */
package com.syrabex.create.custom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.syrabex.create.mvvm.util.DisplayUtil;

import laola1.wrc.R;

public class CustomCheckBox extends FrameLayout implements View.OnClickListener {
    public OnCheckBoxClickedListener onCheckBoxClickedListener;
    private View checkbox;
    private ImageView tickNew;
    private GradientDrawable gradientDrawable;
    private int checkedColor;
    private int unCheckedColor;
    private float edgeRadius;
    private Boolean tickVisibility;

    public CustomCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_custom_checkbox, this);
        if (null != view) {
            setViews(view);
            intialize();
            setListeners();
        }
    }

    private void intialize() {
        if (checkbox != null) {
            // Clickable and focusable are set so the box keeps receiving clicks and its selected
            // flag.
            checkbox.setClickable(true); //to retain state
            checkbox.setFocusable(true); //to retain state
            checkbox.setSelected(false);
        }
        checkedColor = getResources().getColor(R.color.red, null);
        unCheckedColor = getResources().getColor(R.color.white, null);
        // Only stores the defaults; setCheckBoxBackground below draws the unchecked outline from
        // them.
        setStateSelectors(checkedColor, unCheckedColor, 0.25f); //default checked color, unchecked color and edge radius
        setTickVisibility(Boolean.FALSE);
        setCheckBoxBackground();
    }

    private void setListeners() {
        if (checkbox != null) {
            checkbox.setOnClickListener(this);
        }
    }

    private void setViews(View view) {
        checkbox = view.findViewById(R.id.checkboxNew);
        tickNew = view.findViewById(R.id.tick);
    }

    /**
     * Only stores the values; they take effect on the next click, setChecked call or outline
     * redraw.
     */
    public void setStateSelectors(int checkedColor, int unCheckedColor, float edgeRadius) {
        this.checkedColor = checkedColor;
        this.unCheckedColor = unCheckedColor;
        this.edgeRadius = edgeRadius;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The selected flag changes before the listener runs, so isChecked inside the callback
        // already returns the new state.
        if (id == R.id.checkboxNew) {
            if (checkbox.isSelected()) {
                checkbox.setSelected(false);
                // Unchecking by click redraws the stroked outline, whereas setChecked(false) sets
                // only the drawable resource.
                setCheckBoxBackground();
                if (onCheckBoxClickedListener != null) {
                    onCheckBoxClickedListener.onCheckBoxClick(false);
                }
                tickNew.setVisibility(GONE);
            } else {
                checkbox.setSelected(true);
                checkbox.setBackground(getBackground(checkedColor, edgeRadius));
                if (onCheckBoxClickedListener != null) {
                    onCheckBoxClickedListener.onCheckBoxClick(true);
                }
                tickNew.setVisibility(VISIBLE);
            }
        }
    }

    private void setCheckBoxBackground() {
        // The resource is replaced a few lines later by the gradient outline, so only the outline
        // stays visible.
        checkbox.setBackgroundResource(R.drawable.play_trailer_rounded_corners);
        // The field may hold the drawable last built by getBackground; setColor then replaces its
        // fill with transparent.
        if (gradientDrawable == null) {
            gradientDrawable = new GradientDrawable();
        }
        // The corner radius is edge radius times 40 in pixels; the default 0.25 gives 10px.
        gradientDrawable.setCornerRadius(edgeRadius * 40);
        gradientDrawable.setColor(Color.TRANSPARENT);
        gradientDrawable.setStroke((int) (DisplayUtil.dpToPx(getContext(), 1f)), checkedColor);
        gradientDrawable.setShape(android.graphics.drawable.GradientDrawable.RECTANGLE);
        checkbox.setBackground(gradientDrawable);
    }

    /**
     * Does not call the listener, so it suits restoring state from code; it does nothing until
     * both inflated views exist.
     */
    public void setChecked(boolean checked) {
        if (checkbox != null && tickNew != null) {
            if (checked) {
                checkbox.setSelected(true);
                checkbox.setBackground(getBackground(checkedColor, edgeRadius));
                tickNew.setVisibility(VISIBLE);
            } else {
                checkbox.setSelected(false);
                checkbox.setBackgroundResource(R.drawable.play_trailer_rounded_corners);
                tickNew.setVisibility(GONE);
            }
        }
    }

    private GradientDrawable getBackground(int color, Float radius) {
        // Three equal stops give a solid fill; the new drawable replaces the shared field, which
        // later outline redraws reuse.
        gradientDrawable = new GradientDrawable(
                android.graphics.drawable.GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{
                        color,
                        color,
                        color
                });
        gradientDrawable.setCornerRadius(radius * 40);
        return gradientDrawable;
    }

    public void doClick() {
        if (checkbox != null) {
            // performClick runs onClick, so unlike setChecked this also notifies the listener.
            checkbox.performClick();
        }
    }

    public Boolean isChecked() {
        if (checkbox != null) {
            // The box view's selected flag is the checked state; without the view the result is
            // false.
            return checkbox.isSelected();
        }
        return false;
    }

    public Boolean getTickVisibility() {
        // A null stored value is reported as false.
        return tickVisibility != null ? tickVisibility : false;
    }

    public void setTickVisibility(Boolean tickVisibility) {
        this.tickVisibility = tickVisibility;
    }

    public interface OnCheckBoxClickedListener {
        void onCheckBoxClick(Boolean isChecked);
    }
}
