/*
 * Shows a non-cancelable error screen whose texts, buttons and icons come from remotely configured
 * error entries and a remote theme. onCreate picks a layout from the UI type, binds the views,
 * loads the theme and colours the views. setErrorCode then finds the configuration whose type
 * matches the code, and setView decides which secondary, FAQ and toolbar parts are shown. A
 * primary-button click is routed by the configuration's action type, and every dismissal passes
 * through the allowDismiss gate. setErrorCode reads the bound views and the cached theme, so it
 * relies on onCreate having run, which Android does when the dialog is first created or shown.
 */
package com.syrabex.create.custom;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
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
import com.syrabex.create.mvvm.util.bitmaps.GraphicsRepo;
import com.syrabex.create.mvvm.views.theme.ThemeEngine;
import com.syrabex.create.mvvm.views.views.ThemableImageView;
import com.syrabex.downloadmanager.constants.Download;
import com.syrabex.downloadmanager.database.DownloadItem;

import java.util.ArrayList;
import java.util.List;

import laola1.wrc.R;

public class ErrorDialog extends Dialog {
    private CustomTextView errorCodeTextView;
    private CustomTextView titleErrorDescription;
    private CustomTextView errorFixButton;
    private CustomTextView titleTextView;
    private CustomTextView errorSessionId;
    private CustomTextView secondaryDescription;
    /**
     * Id of the matched configuration, written by setErrorCode.
     */
    private String errorId;
    private CustomTextView secondaryButton;
    private LinearLayout faqLayout;
    private Toolbar toolbar;
    /**
     * Holds the mutated rounded-corner layer list built by getThemedGradient for the popup
     * background.
     */
    private LayerDrawable layerDrawable;
    private LinearLayout secondaryLayout;
    private CustomTextView faqdescription;
    private CustomTextView faqButton;
    /**
     * Context given to the constructor; the EXIT paths cast it to Activity, so those paths need an
     * Activity context.
     */
    private Context mContext;
    private ThemableImageView noNetworkImageView;
    private ThemableImageView close;
    private ThemableImageView popupLogo;
    private View rootView;
    private View dialogView;
    /**
     * Called by the secondary button's click handler, so it must be set before the user can tap
     * that button.
     */
    private View.OnClickListener secondaryListener;
    /**
     * Loaded lazily by getErrorTheme in onCreate; setTheme and the icon tints in setErrorCode read
     * it.
     */
    private Theme errorTheme;
    /**
     * Gate checked by dismiss(); while false, the close button, outside-root taps and the CANCEL
     * action all leave the dialog open.
     */
    private boolean allowDismiss = true;
    /**
     * "popup", "page", "fullscreen" or null, compared ignoring case; it picks the layout and how
     * the background is themed.
     */
    private String uiType;
    private View.OnClickListener primaryListener;
    /**
     * First configuration whose type matched the code in setErrorCode; while null, a primary click
     * falls back to the EXIT text check.
     */
    private ErrorConfiguration errorConfiguration;
    /**
     * Either the block passed to setErrorCode or the global one from ContentfulUtil, fetched
     * lazily by getFeatureSupport.
     */
    private FeatureSupport featureSupport;


    /**
     * With no type given, uiType stays null, so onCreate uses dialog_error and setTheme colours
     * the root like a page.
     */
    public ErrorDialog(Context context) {
        super(context, R.style.popUpTheme);
        mContext = context;
        // The back key and outside touches cannot cancel the dialog; it closes only through
        // dismiss() calls.
        super.setCancelable(false);
        super.setCanceledOnTouchOutside(false);
    }


    public ErrorDialog(Context context, String type) {
        super(context, R.style.popUpTheme);
        mContext = context;
        uiType = type;
        super.setCancelable(false);
        super.setCanceledOnTouchOutside(false);
    }

    /**
     * The toolbar stored here is overwritten in onCreate, where bindView assigns the layout's
     * dialogToolbar view to the same field.
     */
    public ErrorDialog(Context context, String type, Toolbar toolbar) {
        super(context, R.style.popUpTheme);
        mContext = context;
        this.toolbar = toolbar;
        uiType = type;
        super.setCancelable(false);
        super.setCanceledOnTouchOutside(false);
    }

    //Main UI Rendering
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects window feature requests once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A non-null uiType other than these three values sets no content view in this method.
        if (uiType != null) {
            if (uiType.equalsIgnoreCase("popup")) {
                setContentView(R.layout.dialog_error_new);
            }
            if (uiType.equalsIgnoreCase("page")) {
                setContentView(R.layout.dialog_error);
            }
            if (uiType.equalsIgnoreCase("fullscreen")) {
                setContentView(R.layout.dialog_error);
            }
        } else {
            setContentView(R.layout.dialog_error);
        }
        bindView();
        // The theme has to be cached before setTheme below and before setErrorCode tints icons
        // with it.
        errorTheme = getErrorTheme();
        // The primary button's behaviour is decided at click time by onClickButton from the
        // configuration's action type.
        errorFixButton.setOnClickListener((View v) -> onClickButton(v));
        secondaryButton.setOnClickListener((View v) -> secondaryListener.onClick(v));
        // The logo gets its graphic and is then hidden, so it takes no space unless made visible
        // elsewhere.
        GraphicsRepo.applyGraphicsImage(popupLogo, "app_popup_logo");
        popupLogo.setVisibility(View.GONE);
        setTheme();
        // Tapping the background closes the dialog only in popup mode, and only if allowDismiss is
        // true.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("popup".equalsIgnoreCase(uiType)) {
                    dismiss();
                }
            }
        });
        // The close view exists only in layouts that define dialog_close; otherwise findViewById
        // left it null.
        if (close != null) {
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    /**
     * Builds a build tag from the package info, e.g. versionName "2.1" and versionCode 45 give
     * "AN.2.1(45)"; an empty string is returned if the package cannot be found.
     */
    private String setVersion() {
        PackageInfo pInfo;
        try {
            pInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            String versionName = pInfo.versionName;
            String versionCode = "(" + pInfo.versionCode + ")";
            String appName = "AN." + versionName + versionCode;
            return appName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    // Set the UI Theme
    private void setTheme() {
        // Page mode or no type colours the root view, popup gets a rounded gradient on dialogView,
        // and fullscreen keeps the layout's background; text colours are applied in every mode.
        if (errorTheme != null) {
            if (uiType == null || uiType.equalsIgnoreCase("page")) {
                rootView.setBackgroundColor(ThemeEngine.getColor(errorTheme.getBody().getBackground().getPrimaryColor().getCode()));
            } else if (uiType.equalsIgnoreCase("popup")) {
                dialogView.setBackground(getThemedGradient());
            }
            titleTextView.setTextColor(ThemeEngine.getColor(errorTheme.getHeader().getText().getPrimaryColor().getCode()));
            titleErrorDescription.setTextColor(ThemeEngine.getColor(errorTheme.getBody().getText().getPrimaryColor().getCode()));
            errorCodeTextView.setTextColor(ThemeEngine.getColor(errorTheme.getBody().getText().getSecondaryColor().getCode()));
            errorSessionId.setTextColor(ThemeEngine.getColor(errorTheme.getBody().getText().getSecondaryColor().getCode()));
            // The primary button and the FAQ views are styled only when the theme defines a normal
            // state for the primary button.
            if (errorTheme.getCompositeStyle().getPrimaryButton().getNormal() != null) {
                errorFixButton.setBackground(errorTheme.getCompositeStyle().getPrimaryButton().getNormal().getBackgroundColor());
                if (errorTheme.getCompositeStyle().getPrimaryButton().getNormal().getTextColor() != null) {
                    errorFixButton.setTextColor(ThemeEngine.getColor(errorTheme.getCompositeStyle().getPrimaryButton().getNormal().getTextColor().getCode()));
                }
                if (errorTheme.getCompositeStyle().getPrimaryButton().getEdgeRadius() != null) {
                    errorFixButton.setRadius(errorTheme.getCompositeStyle().getPrimaryButton().getEdgeRadius().floatValue());
                }
                faqdescription.setTextColor(ThemeEngine.getColor(errorTheme.getBody().getText().getTertiaryColor().getCode()));
                faqButton.setBackground(errorTheme.getCompositeStyle().getSecondaryButton().getNormal());
                if (errorTheme.getCompositeStyle().getSecondaryButton().getNormal().getTextColor() != null) {
                    faqButton.setTextColor(ThemeEngine.getColor(errorTheme.getCompositeStyle().getSecondaryButton().getNormal().getTextColor().getCode()));
                }
                if (errorTheme.getCompositeStyle().getSecondaryButton().getEdgeRadius() != null) {
                    faqButton.setRadius(errorTheme.getCompositeStyle().getSecondaryButton().getEdgeRadius().floatValue());
                }
            }
            // The secondary section is styled whenever a theme exists, independent of the primary
            // button check above.
            secondaryDescription.setTextColor(ThemeEngine.getColor(errorTheme.getBody().getText().getTertiaryColor().getCode()));
            secondaryButton.setBackground(errorTheme.getCompositeStyle().getSecondaryButton().getNormal());
            secondaryButton.setTextColor(ThemeEngine.getColor(errorTheme.getCompositeStyle().getSecondaryButton().getNormal().getTextColor().getCode()));
            secondaryButton.setRadius(errorTheme.getCompositeStyle().getSecondaryButton().getEdgeRadius().floatValue());
        }


    }

    /**
     * Looks up every view in the current content view; ids missing from the chosen layout come
     * back null, which is why close and toolbar are null-checked later.
     */
    private void bindView() {
        popupLogo = (ThemableImageView) findViewById(R.id.popup_logo);
        noNetworkImageView = (ThemableImageView) findViewById(R.id.dialog_no_network_error);
        titleTextView = (CustomTextView) findViewById(R.id.title);
        titleErrorDescription = (CustomTextView) findViewById(R.id.dialog_no_network_desc);
        errorCodeTextView = (CustomTextView) findViewById(R.id.error_code_text_view);
        errorFixButton = (CustomTextView) findViewById(R.id.action_button);
        secondaryLayout = (LinearLayout) findViewById(R.id.secondary_layout);
        secondaryDescription = (CustomTextView) findViewById(R.id.secondary_description);
        secondaryButton = (CustomTextView) findViewById(R.id.secondary_button);
        faqLayout = (LinearLayout) findViewById(R.id.faq_Layout);
        faqdescription = (CustomTextView) findViewById(R.id.faq_description);
        faqButton = (CustomTextView) findViewById(R.id.view_faq_button);
        rootView = findViewById(R.id.rootView);
        dialogView = findViewById(R.id.dialogView);
        toolbar = (Toolbar) findViewById(R.id.dialogToolbar);
        close = (ThemableImageView) findViewById(R.id.dialog_close);
        errorSessionId = (CustomTextView) findViewById(R.id.error_session_id);
    }

    /**
     * Action types named by the configuration's primary action. onClickButton compares the
     * constant name, not getAction(), ignoring case, so "ExternalUri" matches EXTERNALURI.
     */
    public enum ERROR_ACTION_TYPE {RETRY("retry"), CUSTOM("custom"), EXIT("exit"), CANCEL("cancel"), EXTERNALURI("externalUri");
        private String errorAction;

        public String getAction() {
            return errorAction;
        }

    ERROR_ACTION_TYPE(String action){
            errorAction = action;
        }

    }

    /**
     * mutate() stops the colour change from altering other drawables loaded from the same
     * resource. Only the gradient layer is returned and set as the background, and it needs a
     * non-null errorTheme, which setTheme checks first.
     */
    private GradientDrawable getThemedGradient() {
        layerDrawable = (LayerDrawable) getContext().getResources().getDrawable(R.drawable.rounded_corners).mutate();
        GradientDrawable shape = (GradientDrawable) layerDrawable.findDrawableByLayerId(R.id.gradientDrawble);
        shape.setColor(ThemeEngine.getColor(errorTheme.getBody().getBackground().getPrimaryColor().getCode()));
        return shape;
    }

    /**
     * Runs once a configuration is matched and only sets visibility and click handlers; the texts
     * are filled afterwards by setErrorCode.
     */
    private void setView() {
        if (errorConfiguration != null) {
            if (uiType != null && uiType.equalsIgnoreCase("page")) {
                // In page mode the toolbar's navigation icon becomes a back arrow that calls the
                // primary listener, and the search view is hidden.
                if (toolbar != null) {
                    this.toolbar = toolbar;
                    toolbar.setVisibility(View.VISIBLE);
                    ThemableImageView imageView = (ThemableImageView) toolbar.findViewById(R.id.navigation_icon);
                    View textView = toolbar.findViewById(R.id.toolbar_search);
                    imageView.setImageResource(R.drawable.ic_back);
                    if (errorTheme != null) {
                        imageView.setTint(ThemeEngine.getColor(errorTheme.getHeader().getAccent().getSecondaryColor().getCode()));
                    }
                    imageView.setOnClickListener((View v) -> primaryListener.onClick(v));
                    textView.setVisibility(View.GONE);
                }

            }
            // A literal "null" string from the configuration is treated the same as a missing
            // code.
            if (errorConfiguration.getCode() == null || errorConfiguration.getCode().equalsIgnoreCase("null")) {
                errorCodeTextView.setVisibility(View.GONE);
            }
            secondaryButton.setVisibility(errorConfiguration.getSecondaryActionLabel() != null ? View.VISIBLE : View.GONE);
            secondaryDescription.setVisibility(errorConfiguration.getSecondaryActionDescription() != null ? View.VISIBLE : View.GONE);
            // The secondary container is hidden only when both of its children are gone, e.g.
            // label set but no description keeps it visible.
            secondaryLayout.setVisibility((secondaryButton.getVisibility() == View.GONE && secondaryDescription.getVisibility() == View.GONE) ? View.GONE : View.VISIBLE);
            // FAQ texts need both the configured text and a FAQ URL (faqLevel) in the feature
            // support block.
            faqdescription.setVisibility(errorConfiguration.getFaqDescription() != null&&getFeatureSupport().getFaqLevel()!=null ? View.VISIBLE : View.GONE);
            faqButton.setVisibility(errorConfiguration.getFaqLabel() != null&&getFeatureSupport().getFaqLevel()!=null ? View.VISIBLE : View.GONE);
            faqButton.setOnClickListener((View v) -> {
                if (errorConfiguration.getFaq() != null) {
                    try {
                        // Opens the FAQ URL in a browser app; NEW_TASK is needed because the
                        // activity is started from the application context, and any exception,
                        // such as no browser being installed, is swallowed.
                        Intent i = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_BROWSER);
                        i.setData(Uri.parse(constructFaqUrl()));
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        CreateApp.getsInstance().getApplicationContext().startActivity(i);
                    } catch (Exception e) {
                    }
                }
            });
            // For the no-network error, the secondary action is offered only when the current
            // account has completed downloads; DownloadHelper.start() runs first so the download
            // manager exists before it is queried.
            if (errorConfiguration.getType() != null && errorConfiguration.getType().equalsIgnoreCase(ErrorCodes.APP_NO_NETWORK.getValue())) {
                List<DownloadItem> activeDownload = null;
                DownloadHelper.start();
                if (MediaContentUtil.Companion.getAccountId() != null) {
                    activeDownload = DownloadHelper.getDownloadManger().getAllDownload(MediaContentUtil.Companion.getAccountId(), Download.STATE.COMPLETED);

                }
                if (activeDownload == null || activeDownload.isEmpty()) {
                    secondaryButton.setVisibility(View.GONE);
                    secondaryDescription.setVisibility(View.GONE);
                    secondaryLayout.setVisibility(View.GONE);
                } else {
                    // With downloads present, the description text is filled only when a secondary
                    // label exists; otherwise the description is hidden.
                    secondaryButton.setVisibility(errorConfiguration.getSecondaryActionLabel() == null ? View.GONE : View.VISIBLE);
                    if (errorConfiguration.getSecondaryActionLabel() != null) {
                        secondaryDescription.setText(errorConfiguration.getSecondaryActionDescription() != null ? errorConfiguration.getSecondaryActionDescription() : "");
                    } else {
                        secondaryDescription.setVisibility(View.GONE);
                    }
                }
            } else {
                // For every other error type the FAQ block is shown up front whenever a FAQ entry
                // is configured.
                if (errorConfiguration.getFaq() != null) {
                    faqLayout.setVisibility(View.VISIBLE);
                } else {
                    faqLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    private void onClickButton(View view) {
        if (errorConfiguration != null) {
            String primaryActionType = errorConfiguration.getPrimaryActionType();

            if (ERROR_ACTION_TYPE.RETRY.toString().equalsIgnoreCase(primaryActionType)) {
                // With a network connection, a time-difference error only runs the listener, if
                // one is set, and returns. This branch does not dismiss the dialog.
                if (errorConfiguration.getType() != null && errorConfiguration.getType().equalsIgnoreCase(ErrorCodes.TIME_DIFFERENCE_EXCEEDED.getValue()) && NetworkHelper.isInternetAvailable()) {
                    if (primaryListener != null) {
                        primaryListener.onClick(view);
                    }
                    return;
                }
                // Connectivity is queried again at each check, so the listener call and the
                // dismiss each depend on the network state at that moment.
                if (primaryListener != null && NetworkHelper.isInternetAvailable()) {
                    primaryListener.onClick(view);
                }
                if (NetworkHelper.isInternetAvailable()) {
                    faqLayout.setVisibility(View.GONE);
                    dismiss();
                }
                // Offline with a FAQ label and entry configured, a failed retry fades the FAQ
                // block in, e.g. the first offline tap reveals it and later taps find it already
                // visible.
                if (faqLayout.getVisibility() != View.VISIBLE && errorConfiguration.getFaqLabel() != null && errorConfiguration.getFaq() != null) {
                    Animation fadeIn = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);
                    faqLayout.setVisibility(View.VISIBLE);
                    faqLayout.startAnimation(fadeIn);
                    faqButton.setVisibility(View.VISIBLE);
                }
                if (errorConfiguration.getType() != null && errorConfiguration.getType().equalsIgnoreCase(ErrorCodes.APP_NO_NETWORK.getValue()) && NetworkHelper.isInternetAvailable()) {
                    dismiss();
                }
            } else if (ERROR_ACTION_TYPE.CANCEL.toString().equalsIgnoreCase(primaryActionType)) {
                dismiss();
            } else if (ERROR_ACTION_TYPE.EXIT.toString().equalsIgnoreCase(primaryActionType)) {
                ((Activity) mContext).finishAffinity();
                System.exit(0);
            } else if (ERROR_ACTION_TYPE.CUSTOM.toString().equalsIgnoreCase(primaryActionType)) {
                // CUSTOM leaves closing to the listener; the dialog itself stays open.
                if (primaryListener != null) {
                    primaryListener.onClick(view);
                }
            } else if (ERROR_ACTION_TYPE.EXTERNALURI.toString().equalsIgnoreCase(primaryActionType)) {
                // EXTERNALURI does nothing without a listener; with one, the listener runs before
                // the dialog closes.
                if (primaryListener != null) {
                    primaryListener.onClick(view);
                    dismiss();
                }
            }
        } else {
            // Without a configuration, only the SERVER_ERROR fallback in setErrorCode labels the
            // button "EXIT", so this exit path is reached only after that fallback.
            if (errorFixButton != null && "EXIT".equalsIgnoreCase((String) errorFixButton.getText())) {
                ((Activity) mContext).finishAffinity();
                System.exit(0);
            }
        }
    }

    //Public Api's
    public void setErrorCode(String code, FeatureSupport supportBlock) {
        // A null support block falls back to the global feature support, which then also feeds
        // getFeatureSupport.
        if (supportBlock == null) {
            featureSupport = ContentfulUtil.Companion.getFeatureSupport();
        }else{
            featureSupport = supportBlock;
        }
        // code is the receiver of equalsIgnoreCase, so it must not be null when configurations
        // exist; when several configurations share the type, the first one in list order wins.
        if (featureSupport.getErrorConfiguration() != null) {
            List<ErrorConfiguration> filteredErrorConfiguration = new ArrayList<>();
            for (ErrorConfiguration configuration : featureSupport.getErrorConfiguration()) {
                if (code.equalsIgnoreCase(configuration.getType())) {
                    filteredErrorConfiguration.add(configuration);
                }
            }
            if (!filteredErrorConfiguration.isEmpty()) {
                errorConfiguration = filteredErrorConfiguration.get(0);
               // setView needs errorConfiguration assigned just above, and it needs the views
               // bound in onCreate.
               setView();
               String appName = setVersion();
                errorSessionId.setVisibility(View.VISIBLE);
                // Each call creates a new random session id, shown as the localized label, the
                // UUID and the build tag from setVersion in parentheses.
                errorSessionId.setText(AppMessages.get("label_sid") + ": " + UrlUtil.generateRandomUuid() + "(" + appName + ")");
                // Texts are filled only when the description view was bound, which also guards the
                // other text views from the same layout.
                if (titleErrorDescription != null) {
                    titleTextView.setText(filteredErrorConfiguration.get(0).getTitle());
                    if (filteredErrorConfiguration.get(0).getDescription() == null) {
                        titleErrorDescription.setVisibility(View.GONE);
                    } else {
                        titleErrorDescription.setText(filteredErrorConfiguration.get(0).getDescription());
                    }
                    errorCodeTextView.setText(AppMessages.get("error_code") + ": " + filteredErrorConfiguration.get(0).getCode());
                    errorFixButton.setText(filteredErrorConfiguration.get(0).getPrimaryActionLabel());
                    secondaryDescription.setText(filteredErrorConfiguration.get(0).getSecondaryActionDescription());
                    secondaryButton.setText(filteredErrorConfiguration.get(0).getSecondaryActionLabel());
                    faqdescription.setText(filteredErrorConfiguration.get(0).getFaqDescription());
                   // A missing FAQ label falls back to "VIEW FAQ".
                   faqButton.setText(filteredErrorConfiguration.get(0).getFaqLabel()==null?"VIEW FAQ":filteredErrorConfiguration.get(0).getFaqLabel());
                    errorId = filteredErrorConfiguration.get(0).getId();
                }
                // Some codes swap the illustration; the tinted ones read errorTheme, so onCreate
                // must have loaded it first.
                if (code.equalsIgnoreCase(ErrorCodes.GENERIC_NO_DOWNLOADS.getValue())) {
                    noNetworkImageView.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_download));
                    noNetworkImageView.setTint(ThemeEngine.getColor(errorTheme.getBody().getAccent().getPrimaryColor().getCode()));
                }
                if (code.equalsIgnoreCase(ErrorCodes.PURCHASE_FAILED.getValue()) || code.equalsIgnoreCase(ErrorCodes.PURCHASE_REQUIRED.getValue())) {
                    noNetworkImageView.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.rallytv_logo_new));
                }
                if (code.equalsIgnoreCase(ErrorCodes.GENERIC_NO_FAVOURITE.getValue())) {
                    noNetworkImageView.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_unfavourite));
                    noNetworkImageView.setTint(ThemeEngine.getColor(errorTheme.getBody().getAccent().getPrimaryColor().getCode()));

                }
                if (code.equalsIgnoreCase(ErrorCodes.GENERIC_NO_PURCHASE_HISTORY.getValue())) {
                    noNetworkImageView.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.subscription_icon));
                    noNetworkImageView.setTint(ThemeEngine.getColor(errorTheme.getBody().getAccent().getPrimaryColor().getCode()));
                }
                if (code.equalsIgnoreCase(ErrorCodes.DETAILS_SCHEDULE_EMPTY_ERROR.getValue())) {
                    noNetworkImageView.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.upcoming_icon));
                }
            }
            //Handle other errors
            else {
                // With no matching configuration only SERVER_ERROR is handled, using fixed texts;
                // errorConfiguration stays null, so the "EXIT" label makes the primary button
                // close the app.
                if (code != null) {
                    if (code.equalsIgnoreCase(ErrorCodes.SERVER_ERROR.getValue())) {
                        // Binds again so the views are looked up in the current content view
                        // before the fixed texts are written.
                        bindView();
                        titleTextView.setText("Error");
                        titleErrorDescription.setText("A server error has occurred. Please re-open the app and try again.");
                        errorCodeTextView.setText(AppMessages.get("error_code") + ": " + "A-6001");
                        errorFixButton.setText("EXIT");
                    }
                }
            }
        }
    }

    /**
     * Replaces the displayed error code; null is ignored, and the views must already be bound.
     * Call it after setErrorCode, which writes its own code text.
     */
    public void setCustomCode(String value) {
        if (errorCodeTextView != null) {
            if (value != null) {
                errorCodeTextView.setText(value);

            }
        }
    }

    /**
     * Every close path ends here; the FAQ block is collapsed first so it starts hidden the next
     * time the dialog is shown.
     */
    @Override
    public void dismiss() {
        if (allowDismiss) {
            if (faqLayout != null) {
                faqLayout.setVisibility(View.GONE);
            }
            super.dismiss();
        }
    }


    public void setAllowDismiss(boolean allowDismiss) {
        this.allowDismiss = allowDismiss;
    }

    /**
     * The primary listener serves the RETRY, CUSTOM and EXTERNALURI actions and the page toolbar's
     * back icon.
     */
    public void setprimaryListener(View.OnClickListener retryListener) {
        this.primaryListener = retryListener;
    }

    public void setSecondaryListener(View.OnClickListener secondaryListener) {
        this.secondaryListener = secondaryListener;
    }

    /**
     * Falls back to the global feature support when setErrorCode has not stored one.
     */
    private FeatureSupport getFeatureSupport() {
        if (featureSupport == null) {
            featureSupport = ContentfulUtil.Companion.getFeatureSupport();
        }
        return featureSupport;
    }


    /**
     * Cached after the first call; the global theme is used when present, otherwise the static
     * "default_popup" theme.
     */
    private Theme getErrorTheme() {
        if (errorTheme == null) {
            if (ContentfulUtil.Companion.getFeatureSupport().getTheme() != null) {
                errorTheme = ContentfulUtil.Companion.getFeatureSupport().getTheme();
            } else {
                errorTheme = ThemeEngine.getInstance().getStaticPageTheme("default_popup");
            }
        }
        return errorTheme;
    }

    /**
     * The FAQ link is the feature support's faqLevel value; setView shows the FAQ button only when
     * that value is non-null.
     */
    public String constructFaqUrl() {
        if (getFeatureSupport().getFaqLevel() != null) {
            return getFeatureSupport().getFaqLevel();
        } else {
            return null;
        }
    }


    public void setButtonText(String s) {

    }

}
