/*
 * Builds a themed error screen or popup from a configuration entry chosen by error type. The
 * constructor inflates the layout, binds the child views, loads the theme and applies its colours.
 * setErrorCode then finds the matching entry, fills the texts, picks an icon and calls setView to
 * decide which secondary and FAQ areas show. Callers supply click behaviour through
 * setprimaryListener and setSecondaryListener, and the primary button acts on the entry's action
 * type: retry, cancel, exit or custom. Call setUiType before setErrorCode so the page-only
 * backgrounds apply, and call setCustomCode after it, because setErrorCode rewrites the code text.
 */
package com.syrabex.create.custom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.syrabex.create.CreateApp;
import com.syrabex.create.helpers.NetworkHelper;
import com.syrabex.create.models.AppMessages;
import com.syrabex.create.models.FeatureSupport;
import com.syrabex.create.mvvm.helpers.DownloadHelper;
import com.syrabex.create.mvvm.rest.models.contentful.ErrorCodes;
import com.syrabex.create.mvvm.rest.models.contentful.ErrorConfiguration;
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme;
import com.syrabex.create.mvvm.util.ContentfulUtil;
import com.syrabex.create.mvvm.util.MediaContentUtil;
import com.syrabex.create.mvvm.util.UrlUtil;
import com.syrabex.create.mvvm.views.theme.ThemeEngine;
import com.syrabex.create.mvvm.views.views.ThemableImageView;
import com.syrabex.downloadmanager.constants.Download;
import com.syrabex.downloadmanager.database.DownloadItem;

import java.util.List;

import laola1.wrc.R;

public class ErrorView extends FrameLayout {
    /**
     * Kept from the constructor argument and used for package info and drawables. The exit action
     * casts it to Activity, so that action needs an Activity context.
     */
    private Context mContext;

    /**
     * Feature support passed to setErrorCode or loaded lazily by getFeatureSupport;
     * constructFaqUrl reads the FAQ address from it.
     */
    private FeatureSupport featureSupport;
    private String errorId;
    /**
     * Entry whose type matched the code given to setErrorCode; while it is null, setView and the
     * primary button do nothing.
     */
    private ErrorConfiguration errorConfiguration;

    private OnClickListener primaryListener;
    private OnClickListener secondaryListener;
    private Theme errorTheme;
    private boolean allowDismiss = true;
    private View dialogView;

    private ThemableImageView noNetworkImageView;
    private ThemableImageView popupLogo;
    private CustomTextView titleTextView;
    private CustomTextView titleErrorDescription;
    private CustomTextView errorCodeTextView;
    private CustomTextView errorFixButton;
    /**
     * Layout mode, compared case-insensitively against "page" and "popup"; it stays null until
     * setUiType is called.
     */
    private String uiType;
    private LinearLayout secondaryLayout;
    private CustomTextView secondaryDescription;
    private CustomTextView secondaryButton;
    private LinearLayout faqLayout;
    private CustomTextView faqdescription;
    private CustomTextView faqButton;
    private CustomTextView errorSessionId;
    private View rootView;
    private LinearLayout loginLinkSeparator;

    /**
     * Layer list last built by getThemedGradient; only its inner gradient layer is applied as a
     * background.
     */
    private LayerDrawable layerDrawable;


    public ErrorView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Inflation must come before bindView so that findViewById finds the children. bindView must
     * come before the listeners and setTheme, which use those fields.
     */
    private void init(Context context) {
        //Using the layout inflater to inflate the root view for the error dialog
        LayoutInflater.from(getContext()).inflate(R.layout.dialog_error, this);
        bindView();
        mContext = context;

        errorTheme = getErrorTheme();
        errorFixButton.setOnClickListener((View v) -> onClickButton(v));

        // The lambda reads secondaryListener at click time, so setSecondaryListener must have been
        // called before this button can be tapped.
        secondaryButton.setOnClickListener((View v) -> secondaryListener.onClick(v));

        popupLogo.setBackgroundResource(R.drawable.rallytv_logo_new);
        popupLogo.setVisibility(GONE);
        // This runs from the constructor, so uiType is still null here and setTheme takes the
        // branch that colours the root view.
        setTheme();
    }

    /**
     * Applies the error theme colours and button styles to the views.
     */
    private void setTheme() {
        if (errorTheme != null) {
            // A non-null type other than "page" changes only the dialog card, and only when that
            // type is "popup". A null type or "page" instead colours the whole root view with the
            // body background.
            if (uiType != null && (uiType == null || !uiType.equalsIgnoreCase("page"))) {
                if (uiType != null && uiType.equalsIgnoreCase("popup")) {
                    dialogView.setBackground(getThemedGradient());
                }
            } else {
                rootView.setBackgroundColor(ThemeEngine.getColor(errorTheme.getBody().getBackground()
                        .getPrimaryColor().getCode()));
            }
            //Setting the texts
            titleTextView.setTextColor(ThemeEngine.getColor(errorTheme.getHeader().getText().getPrimaryColor().getCode()));
            titleErrorDescription.setTextColor(ThemeEngine.getColor(errorTheme.getBody().getText().getPrimaryColor().getCode()));
            errorCodeTextView.setTextColor(ThemeEngine.getColor(errorTheme.getBody().getText().getSecondaryColor().getCode()));
            errorSessionId.setTextColor(ThemeEngine.getColor(errorTheme.getBody().getText().getSecondaryColor().getCode()));
            //Setting the action type buttons
            if (errorTheme.getCompositeStyle().getPrimaryButton().getNormal() != null) {
                errorFixButton.setBackground(errorTheme.getCompositeStyle().getPrimaryButton().getNormal().getBackgroundColor());
                if (errorTheme.getCompositeStyle().getPrimaryButton().getNormal().getTextColor() != null)
                    errorFixButton.setTextColor(ThemeEngine.getColor(errorTheme.getCompositeStyle().getPrimaryButton().getNormal().getTextColor().getCode()));
                if (errorTheme.getCompositeStyle().getPrimaryButton().getEdgeRadius() != null)
                    errorFixButton.setRadius(errorTheme.getCompositeStyle().getPrimaryButton().getEdgeRadius().floatValue());

                faqdescription.setTextColor(ThemeEngine.getColor(errorTheme.getBody().getText().getTertiaryColor().getCode()));
                faqButton.setBackground(errorTheme.getCompositeStyle().getSecondaryButton().getNormal());
                if (errorTheme.getCompositeStyle().getSecondaryButton().getNormal().getTextColor() != null)
                    faqButton.setTextColor(ThemeEngine.getColor(errorTheme.getCompositeStyle().getSecondaryButton().getNormal().getTextColor().getCode()));
                if (errorTheme.getCompositeStyle().getSecondaryButton().getEdgeRadius() != null)
                    faqButton.setRadius(errorTheme.getCompositeStyle().getSecondaryButton().getEdgeRadius().floatValue());
            }

            // The secondary action button is styled from the secondary button theme whether or not
            // the primary check above passed.
            secondaryDescription.setTextColor(ThemeEngine.getColor(errorTheme.getBody().getText().getTertiaryColor().getCode()));
            secondaryButton.setBackground(errorTheme.getCompositeStyle().getSecondaryButton().getNormal());
            secondaryButton.setTextColor(ThemeEngine.getColor(errorTheme.getCompositeStyle().getSecondaryButton().getNormal().getTextColor().getCode()));
            secondaryButton.setRadius(errorTheme.getCompositeStyle().getSecondaryButton().getEdgeRadius().floatValue());
        }
    }

    /**
     * Every id must exist in the inflated layout, or later calls on these fields fail.
     * titleTextView is looked up with an id from a library's R class rather than the app's own.
     */
    private void bindView() {
        popupLogo = findViewById(R.id.popup_logo);
        noNetworkImageView = findViewById(R.id.dialog_no_network_error);
        titleTextView = findViewById(com.braze.R.id.title);
        errorSessionId = findViewById(R.id.error_session_id);
        titleErrorDescription = findViewById(R.id.dialog_no_network_desc);
        errorCodeTextView = findViewById(R.id.error_code_text_view);
        errorFixButton = findViewById(R.id.action_button);
        secondaryLayout = findViewById(R.id.secondary_layout);
        loginLinkSeparator = findViewById((R.id.login_link_separator));
        secondaryDescription = findViewById(R.id.secondary_description);
        secondaryButton = findViewById(R.id.secondary_button);
        faqLayout = findViewById(R.id.faq_Layout);
        faqdescription = findViewById(R.id.faq_description);
        faqButton = findViewById(R.id.view_faq_button);
        rootView = findViewById(R.id.rootView);
        dialogView = findViewById(R.id.dialogView);
    }

    /**
     * The theme for the error popups. define the theme for the popups and
     * create the backgrounds accordingly.
     *
     * @return the gradient drawable.
     */
    private GradientDrawable getThemedGradient() {
        // mutate gives this view its own drawable state, so recolouring does not change other
        // users of the same resource. The resource must be a layer list holding a GradientDrawable
        // layer with this id, or the casts fail.
        layerDrawable = (LayerDrawable) getContext().getResources().getDrawable(R.drawable.rounded_corners).mutate();
        GradientDrawable gradientDrawable = (GradientDrawable) layerDrawable.findDrawableByLayerId(R.id.gradientDrawble);
        gradientDrawable.setColor(ThemeEngine.getColor(errorTheme.getBody().getBackground().getPrimaryColor().getCode()));
        // Only the gradient layer is returned, so the background becomes that single shape rather
        // than the whole layer list.
        return gradientDrawable;
    }

    /**
     * The version code for the UI mentioned in the errorPopup.
     *
     * @return the version as "AN.versionName(versionCode)", or an empty string if the package is not found.
     */
    private String setVersion() {
        // Builds "AN." + versionName + "(versionCode)"; for example, versionName 2.4 and
        // versionCode 120 give AN.2.4(120).
        try {
            PackageInfo pInfo = null;
            pInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            String versionName = pInfo.versionName;
            String shortVersionName = versionName;
            String packageVersionCode = "(" + pInfo.versionCode + ")";
            return "AN." + shortVersionName + packageVersionCode;
        } catch (PackageManager.NameNotFoundException ex) {
            // A missing package yields an empty string, which setErrorCode then shows as empty
            // parentheses after the session id.
            return "";
        }
    }

    /**
     * The method will manipulate the visibility of the views.
     */
    private void setView() {
        // Does nothing until setErrorCode has stored a configuration.
        if (errorConfiguration != null) {
            // The code text is hidden when it is absent or holds the literal text "null";
            // otherwise its visibility is left as it was.
            if (errorConfiguration.getCode() == null || errorConfiguration.getCode().equalsIgnoreCase("null")) {
                errorCodeTextView.setVisibility(View.GONE);
            }
            secondaryButton.setVisibility(errorConfiguration.getSecondaryActionLabel() == null ? View.GONE : View.VISIBLE);
            secondaryDescription.setVisibility(errorConfiguration.getSecondaryActionDescription() == null ? View.GONE : View.VISIBLE);
            // The wrapper is hidden only when both children are hidden. This is decided here,
            // before the no-network branch below may hide those children again.
            secondaryLayout.setVisibility(secondaryButton.getVisibility() == View.GONE && secondaryDescription.getVisibility() == View.GONE ? View.GONE : View.VISIBLE);
            faqdescription.setVisibility(errorConfiguration.getFaqDescription() == null ? View.GONE : View.VISIBLE);
            faqButton.setVisibility(errorConfiguration.getFaqLabel() == null ? View.GONE : View.VISIBLE);
            // The handler checks getFaq at click time, but the address it opens comes from
            // constructFaqUrl, which is the feature support FAQ level.
            faqButton.setOnClickListener((View view) -> {
                if (errorConfiguration.getFaq() != null) {
                    // Any failure, such as no app handling the intent, is swallowed and the click
                    // then has no effect.
                    try {
                        Intent intent;
                        // A selector intent for the main browser app carries the URL.
                        // FLAG_ACTIVITY_NEW_TASK is needed because the intent is started from the
                        // application context rather than an activity.
                        intent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_BROWSER);
                        intent.setData(Uri.parse(constructFaqUrl()));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        CreateApp.getsInstance().getApplicationContext().startActivity(intent);
                    } catch (Exception ignored) {
                    }
                }

            });

            // For the no-network type, the secondary action shows only when there may be completed
            // downloads to offer. For other types, the FAQ block shows only when an FAQ is
            // configured.
            if (errorConfiguration.getType().equalsIgnoreCase(ErrorCodes.APP_NO_NETWORK.getValue())) {
                List<DownloadItem> downloadItemList = null;
                // get all syrabex downloads.
                if (MediaContentUtil.Companion.getAccountId() != null) {
                    // Completed downloads are looked up only for a known account. Without an
                    // account id the list stays null, and the else branch keeps the secondary
                    // button.
                    downloadItemList = DownloadHelper.getDownloadManger().
                            getAllDownload(MediaContentUtil.Companion.getAccountId(), Download.STATE.COMPLETED);
                }
                // if there is no downloads in syrabex app hide "need to download" message by hiding view.
                if (downloadItemList != null && downloadItemList.isEmpty()) {
                    // An account with zero completed downloads hides both secondary views.
                    secondaryButton.setVisibility(View.GONE);
                    secondaryDescription.setVisibility(View.GONE);

                } else {
                    secondaryButton.setVisibility(errorConfiguration.getSecondaryActionLabel() == null ? View.GONE : View.VISIBLE);
                    // With a label present, the description gets its text, or empty text when none
                    // is configured. Without a label the description is hidden even if one exists.
                    if (errorConfiguration.getSecondaryActionLabel() != null) {
                        secondaryDescription.setText(errorConfiguration.getSecondaryActionDescription() != null ? errorConfiguration.getSecondaryActionDescription() : "");
                    } else {
                        secondaryDescription.setVisibility(GONE);
                    }
                }
            } else {
                if (errorConfiguration.getFaq() != null) {
                    faqLayout.setVisibility(View.VISIBLE);
                } else {
                    faqLayout.setVisibility(View.GONE);
                }
            }
        }
    }


    /**
     * Acts on the configured primary action type, compared case-insensitively with the ErrorDialog
     * action names. An unknown type or a missing configuration does nothing.
     */
    private void onClickButton(View v) {
        if (errorConfiguration != null) {

            String button = errorConfiguration.getPrimaryActionType();
            if (ErrorDialog.ERROR_ACTION_TYPE.RETRY.toString().equalsIgnoreCase(button)) {
                // Retry reaches the listener only while the network helper reports internet
                // access.
                if (primaryListener != null && NetworkHelper.isInternetAvailable()) {
                    primaryListener.onClick(v);
                }
                // When online, the FAQ layout is set to GONE, so the check below finds it not
                // visible and fades it in again. When offline, it fades in only if it was not
                // already showing.
                if (NetworkHelper.isInternetAvailable()) {
                    faqLayout.setVisibility(View.GONE);
                }
                if (faqLayout.getVisibility() != VISIBLE) {
                    Animation fadeAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);
                    faqLayout.setVisibility(VISIBLE);
                    faqLayout.startAnimation(fadeAnimation);
                }

            } else if (ErrorDialog.ERROR_ACTION_TYPE.CANCEL.toString().equalsIgnoreCase(button)) {

                // Cancel prefers the primary listener and falls back to the secondary one; with
                // neither set it does nothing.
                if (primaryListener != null) {
                    primaryListener.onClick(v);
                } else if (secondaryListener != null) {
                    secondaryListener.onClick(v);
                }

            } else if (ErrorDialog.ERROR_ACTION_TYPE.EXIT.toString().equalsIgnoreCase(button)) {

                ((Activity) mContext).finishAffinity();
                // finishAffinity closes this activity and those below it in the same task, and
                // System.exit then ends the process.
                System.exit(0);

            } else if (ErrorDialog.ERROR_ACTION_TYPE.CUSTOM.toString().equalsIgnoreCase(button)) {

                // Custom actions are left entirely to the primary listener; without one, the click
                // does nothing.
                if (primaryListener != null) {
                    primaryListener.onClick(v);
                }
            }
        }
    }

    /**
     * Replaces the error code text; call it after setErrorCode, which writes its own code line.
     */
    public void setCustomCode(String message) {
        if (errorCodeTextView != null) {
            errorCodeTextView.setText(message);
        }
    }

    /**
     * Falls back to the shared feature support when none is passed. Each configuration whose type
     * equals code, ignoring case, is then applied in full, so a later duplicate overwrites an
     * earlier one's texts. With no match, the view stays as init left it.
     */
    public void setErrorCode(String code, FeatureSupport featureSupport) {
        if (featureSupport == null) {
            this.featureSupport = ContentfulUtil.Companion.getFeatureSupport();
        } else {
            this.featureSupport = featureSupport;
        }
        if (this.featureSupport.getErrorConfiguration() != null) {
            for (ErrorConfiguration errorConfig : this.featureSupport.getErrorConfiguration()) {
                if (code.equalsIgnoreCase(errorConfig.getType())) {
                    // The configuration is stored before setView runs, because setView reads this
                    // field.
                    this.errorConfiguration = errorConfig;
                    setView();
                    errorSessionId.setVisibility(View.VISIBLE);
                    String errorIdFormat = setVersion();
                    // The session line is the label_sid text, a colon, a fresh random UUID and the
                    // version in parentheses, such as "…: <uuid>(AN.2.4(120))". A new UUID is made
                    // on each call.
                    errorSessionId.setText(AppMessages.get("label_sid") +
                            ": " + UrlUtil.generateRandomUuid()
                            + "(" + errorIdFormat + ")");
                    // Texts are filled only when the description view was found. A null
                    // description hides that view instead of setting its text.
                    if (titleErrorDescription != null) {
                        titleTextView.setText(errorConfig.getTitle());
                        if (errorConfig.getDescription() == null) {
                            titleErrorDescription.setVisibility(GONE);
                        } else {
                            titleErrorDescription.setText(errorConfig.getDescription());
                        }
                        // This text is written even for a null code; in that case setView has
                        // already hidden the view.
                        errorCodeTextView.setText(AppMessages.get("error_code") + ": " + errorConfig.getCode());
                        errorFixButton.setText(errorConfig.getPrimaryActionLabel());
                        secondaryDescription.setText(errorConfig.getSecondaryActionDescription());
                        secondaryButton.setText(errorConfig.getSecondaryActionLabel());
                        faqdescription.setText(errorConfig.getFaqDescription());
                        faqButton.setText(errorConfig.getFaqLabel());
                        errorId = errorConfig.getId();
                    }
                    // A null or empty primary label hides the main action button.
                    if (errorConfig.getPrimaryActionLabel() == null || errorConfig.getPrimaryActionLabel().equalsIgnoreCase("")) {
                        errorFixButton.setVisibility(GONE);
                    }

                    if (code.equalsIgnoreCase(ErrorCodes.NEED_TO_LOGIN_TYPE.getValue())) {
                        loginLinkSeparator.setVisibility(View.VISIBLE);
                        // 110 dp is converted with the system display density, giving 330 px at
                        // density 3.0. Both minimum-width setters are called so the TextView and
                        // View limits agree.
                        int minSize = (int) (110 * Resources.getSystem().getDisplayMetrics().density);
                        secondaryButton.setMinWidth(minSize);
                        secondaryButton.setMinimumWidth(minSize);
                    }
                    // Login and onboarding token failures switch the root to the secondary body
                    // background instead of the primary one set by setTheme.
                    if ((code.equalsIgnoreCase(ErrorCodes.NEED_TO_LOGIN_TYPE.getValue()) || code.equalsIgnoreCase(ErrorCodes.PIMUC_TOKEN_FAILURE_ONBOARDS.getValue()))) {
                        rootView.setBackgroundColor(ThemeEngine.getColor(errorTheme.getBody().getBackground()
                                .getSecondaryColor().getCode()));
                    }

                    if (code.equalsIgnoreCase(ErrorCodes.GENERIC_NO_SEARCH.getValue())) {
                        titleTextView.setTextColor(ThemeEngine.getColor(errorTheme.getHeader().getText()
                                .getPrimaryColor().getCode()));
                    }

                    // Each check below sets the image for its own codes. Only the purchase,
                    // purchase-history and search icons are tinted with the accent colour; the
                    // others keep their drawable colours.
                    if (code.equalsIgnoreCase(ErrorCodes.GENERIC_NO_DOWNLOADS.getValue())) {
                        noNetworkImageView.setImageDrawable(ContextCompat.getDrawable(mContext, (R.drawable.ic_download)));
                    }

                    if ((code.equalsIgnoreCase(ErrorCodes.PURCHASE_FAILED.getValue()) || code.equalsIgnoreCase(ErrorCodes.PURCHASE_REQUIRED.getValue()))) {
                        noNetworkImageView.setImageDrawable(ContextCompat.getDrawable(mContext, (R.drawable.ic_purchase_error)));
                        noNetworkImageView.setTint(ThemeEngine.getColor(errorTheme.getBody().getAccent()
                                .getPrimaryColor().getCode()));
                    }

                    if (code.equalsIgnoreCase(ErrorCodes.GENERIC_NO_FAVOURITE.getValue())) {
                        noNetworkImageView.setImageDrawable(ContextCompat.getDrawable(mContext, (R.drawable.ic_favourite_error)));
                    }
                    if (code.equalsIgnoreCase(ErrorCodes.GENERIC_NO_PURCHASE_HISTORY.getValue())) {
                        noNetworkImageView.setImageDrawable(ContextCompat.getDrawable(mContext, (R.drawable.subscription_icon)));
                        noNetworkImageView.setTint(ThemeEngine.getColor(errorTheme.getBody().getAccent()
                                .getPrimaryColor().getCode()));
                    }
                    if (code.equalsIgnoreCase(ErrorCodes.GENERIC_NO_SEARCH.getValue())) {
                        noNetworkImageView.setImageDrawable(ContextCompat.getDrawable(mContext, (R.drawable.ic_search_icon)));
                        noNetworkImageView.setTint(ThemeEngine.getColor(errorTheme.getBody().getAccent()
                                .getPrimaryColor().getCode()));
                    }
                    if ((code.equalsIgnoreCase(ErrorCodes.NEED_TO_LOGIN_TYPE.getValue()))) {
                        noNetworkImageView.setImageDrawable(ContextCompat.getDrawable(mContext, (R.drawable.rallytv_logo_new)));
                    }
                    if (code.equalsIgnoreCase(ErrorCodes.DETAILS_SCHEDULE_EMPTY_ERROR.getValue())) {
                        noNetworkImageView.setImageDrawable(ContextCompat.getDrawable(mContext, (R.drawable.upcoming_icon)));
                    }

                    // These page-only backgrounds take effect only if setUiType was called before
                    // setErrorCode.
                    if (uiType != null && uiType.equalsIgnoreCase("page") && (code.equalsIgnoreCase(ErrorCodes.DETAILS_SCHEDULE_EMPTY_ERROR.getValue()) || code.equalsIgnoreCase(ErrorCodes.DETAILS_HIGHLIGHTS_EMPTY.getValue()))) {
                        dialogView.setBackground(getThemedGradient());
                    }

                    if (uiType != null && uiType.equalsIgnoreCase("page") && code.equalsIgnoreCase(ErrorCodes.PURCHASE_REQUIRED.getValue())) {
                        rootView.setBackgroundColor(ThemeEngine.getColor(errorTheme.getBody().getBackground()
                                .getSecondaryColor().getCode()));
                    }
                }
            }
        }
    }


    public void setAllowDismiss(boolean allowDismiss) {
        this.allowDismiss = allowDismiss;
    }

    /**
     * Setting the primary action button listener
     *
     * @param retryListener listener for the primary action button
     */
    public void setprimaryListener(OnClickListener retryListener) {
        this.primaryListener = retryListener;
    }

    /**
     * Setting the secondary action button listener
     *
     * @param secondaryListener listener for the secondary action button
     */
    public void setSecondaryListener(OnClickListener secondaryListener) {
        this.secondaryListener = secondaryListener;
    }

    /**
     * getting the feature support, loading it from Contentful if not set yet
     *
     * @return the feature support
     */
    private FeatureSupport getFeatureSupport() {
        // Loaded once and then cached; setErrorCode may replace it with the instance passed in.
        if (featureSupport == null) {
            featureSupport = ContentfulUtil.Companion.getFeatureSupport();
        }
        return featureSupport;
    }

    /**
     * get theme from feature Support, falling back to the default popup theme
     *
     * @return the error theme
     */
    private Theme getErrorTheme() {
        // Cached after the first call. When the fetched feature support has no theme, the static
        // page theme named default_popup is used instead.
        if (errorTheme == null) {
            FeatureSupport featureSupport = ContentfulUtil.Companion.getFeatureSupport();
            if (ContentfulUtil.Companion.getFeatureSupport().getTheme() != null) {
                errorTheme = featureSupport.getTheme();
            } else {
                errorTheme = ThemeEngine.getInstance().getStaticPageTheme("default_popup");
            }
        }
        return errorTheme;
    }

    /**
     * construct faq url from feature support level
     *
     * @return the faq url, or null if none is configured
     */
    public String constructFaqUrl() {
        // The FAQ level string is used as-is as the address the FAQ button opens; feature support
        // is loaded first if needed.
        if (getFeatureSupport().getFaqLevel() != null) {
            return getFeatureSupport().getFaqLevel();
        }
        return null;
    }

    /**
     * Must be set before setErrorCode for its page-specific backgrounds; setTheme has already run
     * in the constructor by then.
     */
    public void setUiType(String uiType) {
        this.uiType = uiType;
    }
}
