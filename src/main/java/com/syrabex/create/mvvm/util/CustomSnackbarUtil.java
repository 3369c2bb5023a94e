/*
 * Builds and shows a themed snackbar by inflating a custom layout into the snackbar's own view. It
 * colours a copy of a rounded background from the toast theme and then places the bar by message
 * type and tablet flag. Colours come from the passed page theme, or else from the theme stored by
 * an earlier call, or else from the engine's default page theme. That means a page theme passed
 * once stays the fallback for later calls that pass none.
 */
package com.syrabex.create.mvvm.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import com.syrabex.create.CreateApp;
import com.syrabex.create.custom.CustomTextView;
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme;
import com.syrabex.create.mvvm.views.theme.ThemeEngine;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;

import laola1.wrc.R;

/**
 * Keeps the last snackbar (until it is dismissed) and theme in static fields, so dismiss() and getSnackBar() act on the
 * most recent showSnackBar call.
 */
public class CustomSnackbarUtil {
    private static Snackbar snackbar;
    private static Theme theme;

    /**
     * Does nothing if context or viewContext is null. type and showToastIcon must be non-null,
     * because type is compared with equalsIgnoreCase and showToastIcon is unboxed.
     */
    public static void showSnackBar(View viewContext, String text, String actionbuttonText, Context context,
                                    String type, Theme pageTheme, final ActionButtonClickListener actionButtonClickListener, Boolean showToastIcon, MessageUtils.ToastType toastType) {
        if (context == null || viewContext == null) {
            return;
        }
        theme = pageTheme != null ? pageTheme : getTheme();
        // The built-in text is left empty because the message is shown by the inflated custom
        // view.
        snackbar = Snackbar.make(viewContext, "", Snackbar.LENGTH_LONG);
        // The static is cleared only if it still points at this bar. When an older bar is
        // dismissed after a newer one was shown, the newer reference is kept.
        snackbar.addCallback(new BaseTransientBottomBar.BaseCallback<Snackbar>() {
            @Override
            public void onDismissed(Snackbar transientBottomBar, int event) {
                if (snackbar == transientBottomBar) {
                    snackbar = null;
                }
            }
        });
        // Replaces the LENGTH_LONG duration with a fixed 5000 ms.
        snackbar.setDuration(5000);
        Snackbar.SnackbarLayout snackbarLayout = (Snackbar.SnackbarLayout) snackbar.getView();
        LayoutInflater inflater = LayoutInflater.from(context);

        @SuppressLint("InflateParams") View custom_snack_bar = inflater.inflate(R.layout.custom_snack_bar, null);
        CustomTextView textView = custom_snack_bar.findViewById(R.id.snackbar_text);
        CustomTextView actionButton = custom_snack_bar.findViewById(R.id.snackbar_btn);
        ImageView iconView = custom_snack_bar.findViewById(R.id.snackbar_icon);
        // The icon is only ever made visible here; otherwise it keeps the layout's own visibility.
        // ERROR selects the error icon, and any other toast type, including null, selects the
        // success icon.
        if (showToastIcon) {
            iconView.setVisibility(View.VISIBLE);
        }
        iconView.setImageDrawable(ContextCompat.getDrawable(context, toastType ==
                MessageUtils.ToastType.ERROR ? R.drawable.ic_toast_error :
                R.drawable.ic_toast_success));
        LayerDrawable layers = (LayerDrawable) ContextCompat.getDrawable(context, R.drawable.play_trailer_rounded_corners);
        GradientDrawable shape = null;
        if (layers != null) {
            // mutate gives this bar its own drawable state, so the colour, stroke and corner
            // changes below don't alter other uses of the same resource.
            layers = (LayerDrawable) layers.mutate();
            shape = (GradientDrawable) layers.findDrawableByLayerId(R.id.gradientDrawble);
        }
        shape.setColor(ThemeEngine.getColor(theme.getCompositeStyle().getToastTheme().getBackground().getPrimaryColor().getCode()));
        // With curved edges the drawable keeps its corners and gets a 3 px accent-coloured stroke.
        // Otherwise its corners are squared and no stroke is added.
        if (theme.getCompositeStyle().getToastTheme().isCurvedEdges()) {
            shape.setStroke(3, ThemeEngine.getColor(theme.getCompositeStyle().getToastTheme().getAccent().getPrimaryColor().getCode()));
        } else {
            shape.setCornerRadius(0);
        }
        snackbarLayout.setBackground(shape);

        textView.setTextColor(ThemeEngine.getColor(theme.getCompositeStyle().getToastTheme().getText().getPrimaryColor().getCode()));
        actionButton.setTextColor(ThemeEngine.getColor(theme.getCompositeStyle().getToastTheme().getText().getSecondaryColor().getCode()));
        // A null action text hides the button. The click listener below is attached either way and
        // reports the type passed to this call.
        if (actionbuttonText != null) {
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setText(actionbuttonText);
        } else {
            actionButton.setVisibility(View.GONE);
        }
        actionButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (actionButtonClickListener != null) {
                    actionButtonClickListener.onActionButtonClicked(type);
                }
            }
        });
        if (text != null) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        } else {
            textView.setVisibility(View.GONE);
        }

        // The layout params cast has to match the parent. CoordinatorLayout params are used when the
        // snackbar sits in a coordinator, and any other parent is assumed to give FrameLayout params.
        if (snackbarLayout.getLayoutParams() instanceof CoordinatorLayout.LayoutParams) {

            // Padding is removed so the custom view fills the snackbar.
            snackbarLayout.setPadding(0, 0, 0, 0);
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) snackbarLayout.getLayoutParams();
            params.height = (int) DisplayUtil.dpToPx(context, 55);
            snackbarLayout.setLayoutParams(params);
            snackbarLayout.addView(custom_snack_bar, 0);

            // "favorite", "download" and "success", in any case, slide in at the top: centred on
            // phones and at the top end on tablets. Other types sit at the bottom centre on phones
            // and the top centre on tablets, and keep the default animation mode.
            if (type.equalsIgnoreCase("favorite") || type.equalsIgnoreCase("download") || type.equalsIgnoreCase("success")) {
                if (!CreateApp.getsInstance().isTablet()) {
                    params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                    snackbar.setAnimationMode(BaseTransientBottomBar.ANIMATION_MODE_SLIDE);
                } else {
                    params.gravity = Gravity.TOP | Gravity.END;
                    snackbar.setAnimationMode(BaseTransientBottomBar.ANIMATION_MODE_SLIDE);
                }
            } else {
                if (!CreateApp.getsInstance().isTablet()) {
                    params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                } else {
                    params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                }
            }


        } else {
            // This branch is 60 dp tall, against 55 dp for the coordinator branch. 19 dp is added
            // to the existing left, right and bottom margins, so with zero margins at density 2
            // each becomes 38 px.
            snackbarLayout.setPadding(0, 0, 0, 0);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) snackbarLayout.getLayoutParams();
            params.height = (int) DisplayUtil.dpToPx(context, 60);
            params.setMargins((int) (params.leftMargin + DisplayUtil.dpToPx(context, 19)), params.topMargin, (int) (params.rightMargin + DisplayUtil.dpToPx(context, 19)), (int) (params.bottomMargin + DisplayUtil.dpToPx(context, 19)));
            snackbarLayout.setLayoutParams(params);
            snackbarLayout.addView(custom_snack_bar, 0);
            if (type.equalsIgnoreCase("favorite") || type.equalsIgnoreCase("download") || type.equalsIgnoreCase("success")) {
                if (!CreateApp.getsInstance().isTablet()) {
                    params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                    snackbar.setAnimationMode(BaseTransientBottomBar.ANIMATION_MODE_SLIDE);
                } else {
                    snackbar.setAnimationMode(BaseTransientBottomBar.ANIMATION_MODE_SLIDE);
                    params.gravity = Gravity.TOP | Gravity.END;
                }
            } else {
                if (!CreateApp.getsInstance().isTablet()) {
                    params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                } else {
                    params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                }
            }
        }
        snackbar.show();
    }

    /**
     * Returns the bar from the latest call, or null once that bar has been dismissed.
     */
    public static Snackbar getSnackBar() {
        return snackbar != null ? snackbar : null;
    }

    /**
     * Does nothing when no bar is current. Dismissing fires the callback, which clears the static
     * reference.
     */
    public static void dismiss() {

        if (snackbar != null) {
            snackbar.dismiss();
        }
    }

    public interface ActionButtonClickListener {
        void onActionButtonClicked(String type);
    }

    /**
     * Loads the default page theme only when no theme is stored yet, then keeps it in the static
     * field.
     */
    private static Theme getTheme() {
        return theme != null ? theme : (theme = ThemeEngine.getInstance().getDefaultPageTheme());
    }
}
