/*
 * Builds a two-option toggle. It inflates a layout holding a low and a high text view, colors both
 * from the secondary-toggle style of the "appsetting" page theme, and keeps one of the two
 * selected at a time. Construction runs init, which finds the children first, then themes them and
 * then attaches the click handlers; the later steps depend on the children found first. A tap on
 * the unselected half, while the enabled flag is set, first reports the new state to the listener
 * (true for high, false for low) and then swaps the selection. Backgrounds and text colors use
 * state lists keyed on the selected state, so selection alone drives the look.
 */
package com.syrabex.create.custom;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme;
import com.syrabex.create.mvvm.views.models.view.Page;
import com.syrabex.create.mvvm.views.theme.ThemeEngine;

import laola1.wrc.R;

public class CustomSwitch extends FrameLayout {
    private OnCheckedChangeListener onCheckedChangeListener;
    private CustomTextView switchLow;
    private CustomTextView switchHigh;
    /**
     * Read by the click handlers. It starts true, so taps work until setEnabled(false) is called.
     */
    private boolean switchEnabled = true;
    private View parentView;
    /**
     * Holds the drawable built by the latest getBackground call; each call replaces it.
     */
    private GradientDrawable gradientDrawable;
    private StateListDrawable stateListDrawable;
    /**
     * Cached by getTheme after the first lookup that finds a theme.
     */
    private Theme theme;
    /**
     * These colors are resolved in intialize. The six-argument setStateSelectors also rewrites
     * checkedColor, unCheckedColor and edgeRadius, and the one-argument overload reads them.
     */
    private int checkedColor;
    private int checkedTextColor;
    private int unCheckedColor;
    private int unCheckedTextColor;
    private float edgeRadius;

    public CustomSwitch(Context context) {
        super(context, null);
        init();
    }

    public CustomSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflating with this view as the root attaches the layout to the switch and returns that
        // root, so the lookups below search the switch itself. The children must be found before
        // intialize and setListeners run, because both use them.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_custom_switch, this);
        if (view != null) {
            setViews(view);
            intialize();
            setListeners();
        }
    }

    private void setViews(View view) {
        switchLow = view.findViewById(R.id.switch_low);
        switchHigh = view.findViewById(R.id.switch_high);
        parentView = view.findViewById(R.id.parent_view);
    }

    public void setSwitchLowText(String lowText) {
        if (switchLow != null) {
            switchLow.setText(lowText);
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    public void setSwitchHighText(String highText) {
        if (switchHigh != null) {
            switchHigh.setText(highText);
        }
    }

    /**
     * Returns the cached theme or resolves it: first from the page with external id "appsetting",
     * then from the static theme of the same name when the page or its theme is absent. A null
     * result is not cached, so the next call tries again.
     */
    private Theme getTheme() {
        if (theme != null) {
            return theme;
        }
        Page page = ThemeEngine.getInstance().getPageFromIdExt("appsetting");
        if (page != null) {
            theme = page.getTheme();
        }
        if (theme == null) {
            theme = ThemeEngine.getInstance().getStaticPageTheme("appsetting");
        }
        return theme;
    }

    private void intialize() {
        // Starts with the low half selected and the high half not. The theme lookups below run
        // even when the halves are missing.
        if (switchLow != null && switchHigh != null) {
            switchLow.setClickable(true);
            switchLow.setFocusable(true);
            switchLow.setSelected(true);

            switchHigh.setClickable(true);
            switchHigh.setFocusable(true);
            switchHigh.setSelected(false);
        }

        // Gives the gradient layer of the bk_spinner drawable a 2-pixel stroke. When the
        // appsetting theme has no normal stroke color, the color comes from the "default_page"
        // static theme instead.
        LayerDrawable mDrawable = (LayerDrawable) this.getResources().getDrawable(R.drawable.bk_spinner);
        GradientDrawable gradientDrawable = (GradientDrawable) mDrawable.findDrawableByLayerId(R.id.gradientDrawble);
        if (getTheme().getCompositeStyle().getSecondaryToggle().getNormal().getStrokeColor() != null) {
            gradientDrawable.setStroke(2, ThemeEngine.getColor(getTheme().getCompositeStyle().getSecondaryToggle().
                    getNormal().getStrokeColor().getCode()));
        } else {
            gradientDrawable.setStroke(2, ThemeEngine.getColor(ThemeEngine.getInstance().
                    getStaticPageTheme("default_page").getCompositeStyle().getSecondaryToggle().
                    getNormal().getStrokeColor().getCode()));
        }
        // The selected state uses the secondary toggle's selected background and text colors; the
        // unselected state uses its normal ones.
        checkedColor = ThemeEngine.getColor(getTheme().getCompositeStyle().getSecondaryToggle().
                getSelected().getBackgroundColor().getCode());
        checkedTextColor = ThemeEngine.getColor(getTheme().getCompositeStyle().getSecondaryToggle().
                getSelected().getTextColor().getCode());
        unCheckedColor = ThemeEngine.getColor(getTheme().getCompositeStyle().getSecondaryToggle().
                getNormal().getBackgroundColor().getCode());
        unCheckedTextColor = ThemeEngine.getColor(getTheme().getCompositeStyle().getSecondaryToggle().
                getNormal().getTextColor().getCode());

        // An edge radius of 0 gives square corners, because getBackground multiplies it by 50.
        setStateSelectors(switchLow, checkedColor, checkedTextColor, unCheckedColor, unCheckedTextColor, 0);
        setStateSelectors(switchHigh, checkedColor, checkedTextColor, unCheckedColor, unCheckedTextColor, 0);
    }

    private void setListeners() {
        // Each handler acts only on a tap on the half that is not yet selected, so repeated taps
        // on the current choice neither notify the listener nor change anything.
        if (switchHigh != null && switchLow != null) {
            switchHigh.setOnClickListener(view -> {
                if (!switchHigh.isSelected()) {
                    if (isSwitchEnabled()) {
                        // The listener runs before the selection swaps, so inside the callback the
                        // high half still reads as unselected.
                        onCheckedChangeListener.onCheckerChanged(CustomSwitch.this, true);
                        setSwitchHighSelected();
                    }
                }
            });
            switchLow.setOnClickListener(view -> {
                if (!switchLow.isSelected()) {
                    if (isSwitchEnabled()) {
                        onCheckedChangeListener.onCheckerChanged(CustomSwitch.this, false);
                        setSwitchLowSelected();
                    }
                }
            });
        }
    }

    /**
     * Only stores the flag that isSwitchEnabled returns. While it is false, the click handlers
     * skip both the callback and the swap.
     */
    @Override
    public void setEnabled(boolean switchEnabled) {
        this.switchEnabled = switchEnabled;
    }

    public boolean isSwitchEnabled() {
        return switchEnabled;
    }

    /**
     * Changes the selection without notifying the listener, and the state lists then repaint both
     * halves. Unlike the text setters, this needs both children to be present.
     */
    public void setSwitchHighSelected() {
        switchHigh.setSelected(true);
        switchLow.setSelected(false);
    }

    public void setSwitchLowSelected() {
        switchLow.setSelected(true);
        switchHigh.setSelected(false);
    }

    /**
     * Overwrites the shared color and radius fields, builds the background for the given view,
     * then resets the text colors on both halves. Calling it once per half therefore repeats the
     * text-color work.
     */
    private void setStateSelectors(CustomTextView customTextView, int checkedColor, int checkedTextColor,
                                   int unCheckedColor, int unCheckedTextColor, float edgeRadius) {
        this.checkedColor = checkedColor;
        this.unCheckedColor = unCheckedColor;
        this.edgeRadius = edgeRadius;
        setStateSelectors(customTextView);
        setTextColorStates(checkedTextColor, unCheckedTextColor, switchHigh);
        setTextColorStates(checkedTextColor, unCheckedTextColor, switchLow);
    }

    private void setStateSelectors(CustomTextView customTextView) {
        stateListDrawable = new StateListDrawable();
        // StateListDrawable uses the first entry whose states all match: a selected view gets
        // checkedColor and an unselected one gets unCheckedColor.
        stateListDrawable.addState(new int[]{android.R.attr.state_selected}, getBackground(checkedColor, edgeRadius));
        stateListDrawable.addState(new int[]{-android.R.attr.state_selected}, getBackground(unCheckedColor, edgeRadius));
        stateListDrawable.addState(new int[]{}, getBackground(checkedColor, edgeRadius));
        if (customTextView != null) {
            customTextView.setBackground(stateListDrawable);
        }
    }

    /**
     * Three equal color stops give a solid fill. The corner radius is edgeRadius times 50 pixels,
     * so 0.2 gives 10 and 0 gives square corners.
     */
    private GradientDrawable getBackground(int centerColor, Float edgeRadius) {
        gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{
                centerColor, centerColor, centerColor});
        gradientDrawable.setCornerRadius(edgeRadius * 50);
        return gradientDrawable;
    }

    /**
     * Selected text takes actualStateColor. Any unselected view matches the second entry and takes
     * defaultStateColor.
     */
    private void setTextColorStates(int actualStateColor, int defaultStateColor, CustomTextView textView) {
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_selected},
                new int[]{-android.R.attr.state_selected}
        };

        int[] colors = new int[]{
                actualStateColor,
                defaultStateColor
        };
        ColorStateList myList = new ColorStateList(states, colors);
        if (textView != null) {
            textView.setTextColor(myList);
        }
    }

    /**
     * Receives the switch, with true when the high half was chosen and false for low.
     */
    public interface OnCheckedChangeListener {
        void onCheckerChanged(View customSwitch, boolean checkedState);
    }
}
