/*
 * Shows the player's error overlay. setErrorCode picks an ErrorConfiguration from the
 * feature-support configuration, fills in the title, message, code and session label, styles the
 * buttons from the given theme and makes the view visible. Button clicks go to the
 * PlayerErrorCallBack stored by the most recent setErrorCode call, so clicks before that call do
 * nothing. errorType records the error being shown. The show and hide methods toggle either the
 * whole overlay or only its inner content panel.
 */
package com.syrabex.create.mvvm.views.player.views;

import android.content.Context;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.syrabex.create.custom.CustomTextView;
import com.syrabex.create.models.AppMessages;
import com.syrabex.create.models.FeatureSupport;
import com.syrabex.create.mvvm.interfaces.PlayerErrorCallBack;
import com.syrabex.create.mvvm.rest.models.contentful.ErrorCodes;
import com.syrabex.create.mvvm.rest.models.contentful.ErrorConfiguration;
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme;
import com.syrabex.create.mvvm.util.ContentfulUtil;
import com.syrabex.create.mvvm.util.UrlUtil;
import com.syrabex.create.mvvm.views.theme.ThemeEngine;
import com.syrabex.create.utils.L;

import java.util.List;
import java.util.Objects;

import laola1.wrc.R;

public class PlayerErrorView extends FrameLayout implements View.OnClickListener {

    private CustomTextView errorMsg;
    private CustomTextView okayButton;
    private CustomTextView playButton;
    private CustomTextView errorTitle;
    private CustomTextView errorCodeView;
    private CustomTextView sessionId;
    private PlayerErrorCallBack playerErrorCallBack;
    private LayerDrawable layerDrawable;
    private LinearLayout errorView;
    private FeatureSupport featureSupport;
    /**
     * Set to the errorCode passed to setErrorCode, but only when a configuration matched;
     * otherwise it keeps its previous value, which is null before the first match.
     */
    private String errorType;

    public PlayerErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PlayerErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflates the layout into this FrameLayout and reads feature support once at construction;
     * setErrorCode keeps using that reference.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_player_error, this);
        featureSupport = ContentfulUtil.Companion.getFeatureSupport();
        setViews();
    }

    private void setViews() {
        errorMsg = findViewById(R.id.msg_tv);
        errorTitle = findViewById(R.id.error_title);
        okayButton = findViewById(R.id.okay_button);
        playButton = findViewById(R.id.play_button);
        errorCodeView = findViewById(R.id.msg_code);
        sessionId = findViewById(R.id.session_id);
        errorView = findViewById(R.id.error_view);
        setListeners();
    }

    private void setStyles(Theme errorTheme) {
        okayButton.setBackground(errorTheme.getCompositeStyle().getPrimaryButton().getNormal());
        okayButton.setRadius(errorTheme.getCompositeStyle().getPrimaryButton().getEdgeRadius().floatValue());
        playButton.setBackground(errorTheme.getCompositeStyle().getSecondaryButton().getNormal());
        playButton.setRadius(errorTheme.getCompositeStyle().getSecondaryButton().getEdgeRadius().floatValue());
        okayButton.setTextColor(ThemeEngine.getColor(errorTheme.getCompositeStyle().getPrimaryButton().getNormal().getTextColor().getCode()));
        playButton.setTextColor(ThemeEngine.getColor(errorTheme.getCompositeStyle().getSecondaryButton().getNormal().getTextColor().getCode()));
    }

    private void setListeners() {
        okayButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
    }

    /**
     * The callback is stored before any check, so it replaces the previous one even when no
     * configuration exists. If feature support or its error configuration list is null, only the
     * portrait text sizes change and the view's visibility is left as it was.
     */
    public void setErrorCode(String errorCode, PlayerErrorCallBack playerErrorCallBack, Theme errorTheme, Boolean isPipMode, String mediaWiseErrorCode, String orientation) {
        this.playerErrorCallBack = playerErrorCallBack;
        // matched by server error code, falls back to the type match
        ErrorConfiguration errorCodeObjects = null;
        // matched by error type
        ErrorConfiguration errorCodeObject = null;

        // Portrait shrinks the texts (sizes in sp); other orientation values do not reset them, so
        // sizes set by an earlier portrait call remain.
        if (Objects.equals(orientation, "portrait")) {
            errorTitle.setTextSize(12);
            errorMsg.setTextSize(12);
            sessionId.setTextSize(9);
            errorCodeView.setTextSize(10);
            playButton.setTextSize(8);
            okayButton.setTextSize(8);
        }
        if (featureSupport != null && featureSupport.getErrorConfiguration() != null) {
            List<ErrorConfiguration> errorConfLst = featureSupport.getErrorConfiguration();
            // Every entry is tested against both keys and the loop never exits early, so when
            // several entries match, the last one in list order wins for each key.
            for (ErrorConfiguration errConf : errorConfLst) {
                //Match the configured server error codes against the one coming from the API response
                if (errConf.getServerErrorCode() != null && mediaWiseErrorCode != null && !mediaWiseErrorCode.isEmpty()) {
                    if (errConf.getServerErrorCode().contains(mediaWiseErrorCode)) {
                        errorCodeObjects = errConf;
                    }
                }
                // errorCode is the receiver, so it must be non-null. The comparison ignores case,
                // so a configured type "geo" matches an errorCode "GEO".
                if (errorCode.equalsIgnoreCase(errConf.getType())) { // Search the error code with all the configuration
                    errorCodeObject = errConf;
                }
            }

            //setting error message on UI
            if (errorCodeObjects == null) {
                errorCodeObjects = errorCodeObject;
            }

            // When neither key matched, the texts keep whatever an earlier call set, but the
            // buttons are still styled and the overlay is still shown below.
            if (errorCodeObjects != null) {
                errorMsg.setText(errorCodeObjects.getDescription());

                sessionId.setVisibility(VISIBLE);
                // A new random UUID is generated on each call, so the displayed session id changes
                // every time an error is set. It is prefixed with the localized "label_sid" text.
                sessionId.setText(AppMessages.get("label_sid") + ": " + UrlUtil.generateRandomUuid());

                errorType = errorCode;
                errorTitle.setText(errorCodeObjects.getTitle());
                errorCodeView.setText(errorCodeObjects.getCode());
                L.e("error view :- error message " + errorCodeObjects.getDescription());
                L.e("error view :- error code " + errorCodeObjects.getCode());
                L.e("error view :- error title " + errorCodeObjects.getTitle());
            }

            // Playback restricted to Wi-Fi
            if (errorCode.equalsIgnoreCase(ErrorCodes.PLAYBACK_RESTRICTED_TO_WIFI.getValue())) {
                // These labels always come from the type match, even when a server-code match was
                // chosen above, and are used as raw text instead of being looked up through
                // AppMessages. The styles are swapped here: play gets the primary style and okay
                // gets the secondary one.
                playButton.setText(errorCodeObject != null ? errorCodeObject.getPrimaryActionLabel() : "");
                okayButton.setText(errorCodeObject != null ? errorCodeObject.getSecondaryActionLabel() : "");
                playButton.setVisibility(View.VISIBLE);
                playButton.setBackground(errorTheme.getCompositeStyle().getPrimaryButton().getNormal());
                playButton.setRadius(errorTheme.getCompositeStyle().getPrimaryButton().getEdgeRadius().floatValue());
                okayButton.setBackground(errorTheme.getCompositeStyle().getSecondaryButton().getNormal());
                okayButton.setRadius(errorTheme.getCompositeStyle().getSecondaryButton().getEdgeRadius().floatValue());
                playButton.setTextColor(ThemeEngine.getColor(errorTheme.getCompositeStyle().getPrimaryButton().getNormal().getTextColor().getCode()));
                okayButton.setTextColor(ThemeEngine.getColor(errorTheme.getCompositeStyle().getSecondaryButton().getNormal().getTextColor().getCode()));
            } else {
                // Only the okay button is shown, with the primary style. Its label is the chosen
                // configuration's primary action label, resolved as an AppMessages key.
                okayButton.setBackground(errorTheme.getCompositeStyle().getPrimaryButton().getNormal());
                okayButton.setRadius(errorTheme.getCompositeStyle().getPrimaryButton().getEdgeRadius().floatValue());
                okayButton.setTextColor(ThemeEngine.getColor(errorTheme.getCompositeStyle().getPrimaryButton().getNormal().getTextColor().getCode()));
                playButton.setVisibility(View.GONE);
                okayButton.setText(errorCodeObjects != null ? AppMessages.get(errorCodeObjects.getPrimaryActionLabel()) : "");
            }
            okayButton.setVisibility(View.VISIBLE);
            setVisibility(VISIBLE);
            // In picture-in-picture mode the root becomes visible but its content panel is hidden;
            // showErrorData makes the panel visible again.
            if (isPipMode)
                errorView.setVisibility(INVISIBLE);
        }
    }

    public String getErrorType() {
        return errorType;
    }

    /**
     * True only when the root is VISIBLE, so an overlay whose content panel is hidden in PiP mode
     * still counts as showing.
     */
    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    public void hideError() {
        setVisibility(GONE);
    }

    public void showErrorData() {
        errorView.setVisibility(View.VISIBLE);
    }

    /**
     * INVISIBLE rather than GONE keeps the panel's space in the layout.
     */
    public void hideErrorData() {
        errorView.setVisibility(View.INVISIBLE);
    }

    /**
     * Only reads visibility, giving the same result as isShowing.
     */
    public boolean showError() {
        return getVisibility() == View.VISIBLE;
    }

    @Override
    public void onClick(View v) {
        // Okay leaves hiding the overlay to the callback. Play hides the overlay itself before
        // calling onPlayClicked. Without a callback, neither button has any effect.
        switch (v.getId()) {
            case R.id.okay_button:
                if (playerErrorCallBack != null)
                    playerErrorCallBack.onErrorOkButtonClicked();
                break;
            case R.id.play_button:
                if (playerErrorCallBack != null) {
                    setVisibility(GONE);
                    playerErrorCallBack.onPlayClicked();
                }
                break;

        }
    }

    /**
     * Sets all four texts to 12sp and each padding to 2 pixels, overriding the portrait sizes from
     * setErrorCode; the button sizes stay as they are.
     */
    public void removePadding() {

        errorTitle.setTextSize(12);
        errorMsg.setTextSize(12);
        errorCodeView.setTextSize(12);
        sessionId.setTextSize(12);

        errorTitle.setPadding(2, 2, 2, 2);
        errorMsg.setPadding(2, 2, 2, 2);
        errorCodeView.setPadding(2, 2, 2, 2);
        sessionId.setPadding(2, 2, 2, 2);
    }
}
