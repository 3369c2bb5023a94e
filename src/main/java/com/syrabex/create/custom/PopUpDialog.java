/*
 * A full-screen themed pop-up with a title, a description, an optional error image, a header logo,
 * and a positive and a negative button. Callers set it up with chainable setters, which only store
 * values in fields. onCreate then inflates the layout, binds the views, applies the
 * "default_popup" theme when one exists, and pushes the stored values into the views in a fixed
 * order. Because the views only receive values in onCreate, setters called after the dialog was
 * first created do not reach the views.
 */
package com.syrabex.create.custom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme;
import com.syrabex.create.mvvm.views.theme.ThemeDrawable;
import com.syrabex.create.mvvm.views.theme.ThemeEngine;
import com.syrabex.create.mvvm.views.views.ThemableImageView;
import com.syrabex.downloadmanager.utils.StringUtil;

import laola1.wrc.R;

public class PopUpDialog extends FullscreenDialog {
    private ThemableImageView closeButton;
    private LinearLayout negativeLayout;
    private ThemableImageView showErrorImage;
    private LinearLayout positiveButtonLayout;
    private LinearLayout negativeButtonLayout;
    private CustomTextView negativeButtonLabelTextView;
    private CustomTextView positiveButton;
    private CustomTextView negativeButton;
    private LinearLayout buttonLayout;
    private ThemableImageView positiveButtonIcon;
    private ThemableImageView negativeButtonIcon;
    private CustomTextView titleTextView;
    private CustomTextView descriptionTextView;
    private RelativeLayout root;
    private LinearLayout loginSeparatorLayout;
    private LinearLayout popUpLayout;
    private String titleText;
    private String descriptionText;
    /**
     * Set to false by both constructors; it is unboxed in setVisibility.
     */
    private Boolean showDialogImage;
    private String positiveButtonText;
    private String negativeButtonText;
    private Drawable errorImage;
    /**
     * Stays false unless the three-argument constructor sets it, so the close button is hidden by
     * default.
     */
    private boolean mShowClose;
    /**
     * Unboxed in setButtonOrientation, so passing null to the three-argument constructor throws in
     * onCreate.
     */
    private Boolean mVertical;
    /**
     * Text for the label under the negative button; it defaults to empty, which hides that label.
     */
    private String mSecondaryLabel;
    private LayerDrawable layerDrawable;
    private Theme theme;
    private PopUpInteractionListener positiveButtonInteractionListener;
    private PopUpInteractionListener negativeButtonInteractionListener;
    private boolean mhideNegativeButton = false;
    private ImageView popUpHeaderView;
    /**
     * Only whether this is empty matters: a non-empty value shows the fixed app_header_logo
     * drawable, not anything derived from the string.
     */
    private String popupHeader;

    /**
     * Defaults to horizontal buttons with no close button.
     */
    public PopUpDialog(Context context) {
        super(context, R.style.popUpTheme);
        showDialogImage = false;
        mVertical = false;
        mSecondaryLabel = "";
    }

    public PopUpDialog(Context context, Boolean isVertical, boolean showClose) {
        super(context, R.style.popUpTheme);
        showDialogImage = false;
        mSecondaryLabel = "";
        this.mVertical = isVertical;
        this.mShowClose = showClose;
    }

    /**
     * setButtonOrientation must run before setText, because setText reads the button layout's
     * orientation to decide whether to show the separator. setVisibility runs last, after setText
     * and setIcons have hidden views for empty texts.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_popup);
        popUpLayout = (LinearLayout) findViewById(R.id.pop_up_layout);
        root = (RelativeLayout) findViewById(R.id.root);
        loginSeparatorLayout = (LinearLayout) findViewById(R.id.login_link_separator);
        closeButton = findViewById(R.id.close_button);
        positiveButtonLayout = findViewById(R.id.positive_bt_layout);
        showErrorImage = findViewById(R.id.show_error_image);
        negativeButtonLayout = findViewById(R.id.negative_bt_layout);
        negativeLayout = (LinearLayout) findViewById(R.id.negative_layout);
        titleTextView = (CustomTextView) findViewById(R.id.pop_up_title);
        popUpHeaderView = (ImageView) findViewById(R.id.pop_up_header);
        descriptionTextView = (CustomTextView) findViewById(R.id.pop_up_description);
        negativeButtonLabelTextView = (CustomTextView) findViewById(R.id.negative_bt_label_text);
        positiveButton = findViewById(R.id.positive_bt);
        negativeButton = findViewById(R.id.negative_bt);
        positiveButtonIcon = findViewById(R.id.positive_bt_ic);
        negativeButtonIcon = findViewById(R.id.negative_bt_ic);
        buttonLayout = findViewById(R.id.bt_layout);
        setCanceledOnTouchOutside(false);
        theme = ThemeEngine.getInstance().getStaticPageTheme("default_popup");
        // With no "default_popup" theme, the views keep the colors and backgrounds from the XML
        // layout.
        if (theme != null) {
            setPopUpTheme();
        }
        inflateHeader();
        setButtonOrientation(mVertical);
        setText();
        setIcons();
        setListeners();
        setVisibility();
    }

    /**
     * negativeLayout stays visible unless hideNegativeButton(true) was called, even when no
     * negative text was set. In that case only its inner views were hidden by setText.
     */
    private void setVisibility() {
        closeButton.setVisibility(mShowClose?View.VISIBLE:View.GONE);
        negativeLayout.setVisibility(mhideNegativeButton?View.GONE:View.VISIBLE);
        showErrorImage.setVisibility(showDialogImage?View.VISIBLE:View.GONE);
    }

    private void inflateHeader() {
        if(!StringUtil.isEmpty(popupHeader)){
            popUpHeaderView.setVisibility(View.VISIBLE);
            popUpHeaderView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.app_header_logo));
        }
        else {
            popUpHeaderView.setVisibility(View.GONE);
        }
    }

    public PopUpDialog setPopupHeader(String metadata) {
        this.popupHeader = metadata;
        return this;
    }


    /**
     * A button area gets a click handler only if a listener was supplied, and button clicks do not
     * dismiss the dialog, so the listener must do that if needed. The close button and the
     * full-screen root always dismiss it.
     */
    private void setListeners() {
        if (this.negativeButtonInteractionListener != null) {
            negativeButtonLayout.setOnClickListener((v) -> {
                this.negativeButtonInteractionListener.onClick();
            });
        }
        if (this.positiveButtonInteractionListener != null) {
            positiveButtonLayout.setOnClickListener((v) -> {
                this.positiveButtonInteractionListener.onClick();
            });
        }
        closeButton.setOnClickListener((v) -> {
            dismiss();
        });
        root.setOnClickListener((v) -> {
            dismiss();
        });
    }

    /**
     * An icon is hidden when its button has no text. The error image drawable is applied only if
     * one was given, while its visibility is decided separately by showErrorImage().
     */
    private void setIcons() {
        if (errorImage != null) {
            showErrorImage.setImageDrawable(errorImage);
        }
        if (StringUtil.isEmpty(positiveButtonText)) {
            positiveButtonIcon.setVisibility(View.GONE);
        }
        if (StringUtil.isEmpty(negativeButtonText)) {
            negativeButtonIcon.setVisibility(View.GONE);
        }

    }

    /**
     * The separator shows only when both button texts are non-empty and the buttons are stacked
     * vertically. Example: with both texts set and the vertical constructor it is visible, while
     * in the horizontal layout or with either text missing it is gone.
     */
    private void setText() {

        setTextAndViewIfTextAvailable(titleText, titleTextView);
        setTextAndViewIfTextAvailable(descriptionText, descriptionTextView);
        setTextAndViewIfTextAvailable(positiveButtonText, positiveButton);
        setTextAndViewIfTextAvailable(negativeButtonText, negativeButton);
        setTextAndViewIfTextAvailable(mSecondaryLabel, negativeButtonLabelTextView);
        if (StringUtil.isEmpty(positiveButtonText) || StringUtil.isEmpty(negativeButtonText)) {
            loginSeparatorLayout.setVisibility(View.GONE);
        } else {
            if (buttonLayout.getOrientation() == LinearLayout.VERTICAL) {
                loginSeparatorLayout.setVisibility(View.VISIBLE);
            } else {
                loginSeparatorLayout.setVisibility(View.GONE);
            }
        }
    }

    public PopUpDialog setSecondaryText(String text) {
        this.mSecondaryLabel = text;
        return this;
    }


    /**
     * Empty text hides the view. Non-empty text sets the text but does not force the view visible,
     * so its visibility comes from the layout file.
     */
    private void setTextAndViewIfTextAvailable(String text, CustomTextView customTextView) {
        if (!StringUtil.isEmpty(text)) {
            customTextView.setText(text);
        } else {
            customTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Theme colors are read through long getter chains, so a null anywhere in a chain throws
     * NullPointerException inside onCreate. Most colors go through ThemeEngine.getColor on a color
     * code, but the button text colors are passed directly as returned.
     */
    private void setPopUpTheme() {
        popUpLayout.getBackground().setTint(ThemeEngine.getColor(theme.getBody().getBackground().getPrimaryColor().getCode()));
        closeButton.setTint(ThemeEngine.getColor(theme.getHeader().getText().getPrimaryColor().getCode()));
        showErrorImage.setTint(ThemeEngine.getColor(theme.getHeader().getAccent().getTertiaryColor().getCode()));
        titleTextView.setTextColor(ThemeEngine.getColor(theme.getHeader().getText().getPrimaryColor().getCode()));

        descriptionTextView.setTextColor(ThemeEngine.getColor(theme.getBody().getText().getPrimaryColor().getCode()));

        positiveButtonLayout.setBackground(ThemeDrawable.setBackground(
                theme.getCompositeStyle().getPrimaryButton().getNormal(),
                theme.getCompositeStyle().getPrimaryButton().getEdgeRadius()));
        positiveButton.setTextColor(theme.getCompositeStyle().getPrimaryButton().getNormal().getTextColor());
        negativeButtonLayout.setBackground(ThemeDrawable.setBackground(
                theme.getCompositeStyle().getSecondaryButton().getNormal(),
                theme.getCompositeStyle().getSecondaryButton().getEdgeRadius()));

        negativeButton.setTextColor(theme.getCompositeStyle().getSecondaryButton().getNormal().getTextColor());


    }


    private GradientDrawable getThemedGradient() {
        GradientDrawable gradientDrawable;
        layerDrawable = (LayerDrawable) getContext().getResources().getDrawable(R.drawable.rounded_corners).mutate();
        gradientDrawable = (GradientDrawable) layerDrawable.findDrawableByLayerId(R.id.gradientDrawble);
        gradientDrawable.setColor(ThemeEngine.getColor(theme.getBody().getBackground().getPrimaryColor().getCode()));
        return gradientDrawable;
    }

    /**
     * Like the other public setters, this only stores the value and returns this for chaining. It
     * must be called before the dialog is first shown.
     */
    public PopUpDialog setTitleText(String titleText) {
        this.titleText = titleText;
        return this;
    }

    /**
     * Only turns the flag on; the drawable itself comes from setErrorImage.
     */
    public PopUpDialog showErrorImage() {
        this.showDialogImage = true;
        return this;
    }

    public PopUpDialog setErrorImage(Drawable errorImage) {
        this.errorImage = errorImage;
        return this;
    }

    public PopUpDialog setDescriptionText(String descriptionText) {
        this.descriptionText = descriptionText;
        return this;
    }

    /**
     * Hides the whole negativeLayout, including the secondary label under the negative button.
     */
    public PopUpDialog hideNegativeButton(boolean hideNegativeButton) {
        this.mhideNegativeButton = hideNegativeButton;
        return this;
    }

    /**
     * Empty text hides both the button text and its icon. A null listener leaves the button with
     * no click handler.
     */
    public PopUpDialog setPositiveButtonText(String positiveButtonText, PopUpInteractionListener positiveButtonInteractionListener) {
        this.positiveButtonText = positiveButtonText;
        this.positiveButtonInteractionListener = positiveButtonInteractionListener;
        return this;
    }

    public PopUpDialog setNegativeButtonText(String negativeButtonText, PopUpInteractionListener negativeButtonInteractionListener) {
        this.negativeButtonText = negativeButtonText;
        this.negativeButtonInteractionListener = negativeButtonInteractionListener;
        return this;
    }


    /**
     * The vertical case stacks the buttons and puts a 20-pixel top margin on the negative one. The
     * horizontal case does not set an orientation, so it relies on the layout file, and uses a
     * 20-pixel left margin instead. setMargins takes raw pixels, not density-independent units.
     */
    private void setButtonOrientation(Boolean verticalLayout) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        if (verticalLayout) {
            buttonLayout.setOrientation(LinearLayout.VERTICAL);
            layoutParams.setMargins(0, 20, 0, 0);
            negativeLayout.setLayoutParams(layoutParams);
        } else {
            layoutParams.setMargins(20, 0, 0, 0);
        }
        negativeLayout.setLayoutParams(layoutParams);
    }

    public interface PopUpInteractionListener {
        void onClick();
    }
}
