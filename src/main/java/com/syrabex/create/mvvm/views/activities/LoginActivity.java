/*
 * Hosts the login flow in two containers: login_holder for the login or account-info fragment, and
 * trusted_auth_holder, an overlay for a social-login web fragment. onCreate reads an optional
 * reset-password message, creates the login fragment and theme, binds views, then adds the
 * fragment, styles the toolbar and background, shows the snack and logs a screen view. Back
 * handling first closes an open trusted-auth overlay and otherwise leaves; the system back also
 * clears the stored user id, access token and pin-reset request. Web-view and login failures go
 * back and then show an error whose buttons go back again.
 */
package com.syrabex.create.mvvm.views.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.syrabex.create.CreateApp;
import com.syrabex.create.helpers.PreferencesHelper;
import com.syrabex.create.mvvm.interfaces.ErrorButtonClickListener;
import com.syrabex.create.mvvm.interfaces.SocialLoginCallback;
import com.syrabex.create.mvvm.rest.models.contentful.ErrorCodes;
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme;
import com.syrabex.create.mvvm.util.ContentfulUtil;
import com.syrabex.create.mvvm.util.CustomSnackbarUtil;
import com.syrabex.create.mvvm.util.ErrorUtil;
import com.syrabex.create.mvvm.util.MessageUtils;
import com.syrabex.create.mvvm.views.fragments.AccountInfoFragment;
import com.syrabex.create.mvvm.views.fragments.LoginFragment;
import com.syrabex.create.mvvm.views.fragments.TrustedAuthLoginFragment;
import com.syrabex.create.mvvm.views.theme.ThemeEngine;
import com.syrabex.create.utils.GoogleAnalyticsUtils;

import laola1.wrc.R;

public class LoginActivity extends com.syrabex.create.views.base.BaseActivity implements SocialLoginCallback, TrustedAuthLoginFragment.WebViewResponse, ErrorButtonClickListener {

    private static final String ACCOUNTS_INFO = "accounts_info";
    public static final String TRUSTED_AUTH = "trusted_auth";
    public static final String LOGIN = "login";
    /**
     * Read from the intent extras; when present it is shown as a success snack after setup.
     */
    String resetPasswordSuccessSnackMessage;
    private FragmentManager fragmentManager;
    private Fragment accountInfoFragment;
    private Fragment loginFragment;
    /**
     * Set by onSocialLoginClicked and dropped again whenever setFragment swaps the main content.
     */
    private Fragment trustedAuthFragment;
    private FrameLayout trustedAuthHolder;
    private View rootView;
    private FrameLayout loginHolder;
    private FragmentTransaction fragmentTransaction;
    private View successToast;
    private Theme theme;
    private Toolbar toolbar;
    private ErrorUtil errorUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        CreateApp.setSelectProfileFirstTime(false);

        setContentView(R.layout.activity_login);
        if (getIntent() != null) {
            if (getIntent().getExtras() != null) {
                resetPasswordSuccessSnackMessage = getIntent().getStringExtra("resetPasswordSuccessSnackMessage");
            }
        }
        fragmentManager = getSupportFragmentManager();
        loginFragment = LoginFragment.newInstance(this, this);
        theme = getPageTheme();
        // Built without a view here; getErrorUtil builds a view-bound one only if this field is
        // null.
        errorUtil = new ErrorUtil(this);
        // Views must be bound before the steps below, since they use the toolbar, root view,
        // holders and toast container.
        setViews();

        setLoginFragment();

        setActionBarProperties();

        setTheme();

        if (resetPasswordSuccessSnackMessage != null) {
            showPasswordResetSuccessSnack(resetPasswordSuccessSnackMessage);
        }

        GoogleAnalyticsUtils.Companion.logScreenView(this, "screenview", "login_page");
    }

    private void setActionBarProperties() {

        setBackButtonEnabled(true);
        setSearchEnabled(false);
        if (theme != null) {
            setUpToolBar(toolbar, theme);
            // The "profile_deleted" extra hides the toolbar icon, but only when a login theme
            // exists.
            if (getIntent().getBooleanExtra("profile_deleted", false))
                setIconVisibility(false);
        }

        setToolBarLogo(CreateApp.getsInstance().isTablet());
    }

    @Override
    public void backPressed() {
        // Unlike onBackPressed, this path clears only the pin-reset request and leaves the stored
        // user id and token alone.
        new PreferencesHelper().setPinResetRequest(false, null);
        dismissProgress();
        // An attached and visible trusted-auth overlay is removed and hidden, keeping the user on
        // the login screen; otherwise the activity closes.
        if (fragmentManager.findFragmentByTag(TRUSTED_AUTH) != null && findViewById(R.id.trusted_auth_holder).getVisibility() == View.VISIBLE) {
            fragmentManager.beginTransaction().remove(fragmentManager.findFragmentByTag(TRUSTED_AUTH)).commitAllowingStateLoss();
            findViewById(R.id.trusted_auth_holder).setVisibility(View.GONE);
        } else {
            finish();
        }
    }

    private Theme getPageTheme() {
        // User-management features must be configured, because the result is dereferenced
        // directly.
        return ContentfulUtil.Companion.getFeatureUserManagement().getLoginTheme();
    }

    private void setViews() {

        toolbar = findViewById(R.id.main_toolbar);
        rootView = findViewById(R.id.rootView);
        trustedAuthHolder = findViewById(R.id.trusted_auth_holder);
        loginHolder = findViewById(R.id.login_holder);
        successToast = findViewById(R.id.success_toast);

    }

    private void setLoginFragment() {
        setFragment(loginFragment, LOGIN);
    }

    private void setTheme() {
        if (theme != null) {
            rootView.setBackgroundColor(ThemeEngine.getColor(theme.getBody().getBackground().getPrimaryColor().getCode()));
        }
    }

    private void setFragment(Fragment fragment, String TAG) {
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Swapping the main content drops any social-login fragment reference and empties and
        // hides the overlay.
        if (trustedAuthFragment != null) {
            trustedAuthFragment = null;
        }
        if (trustedAuthHolder != null) {
            if (trustedAuthHolder.getChildCount() > 0)
                trustedAuthHolder.removeAllViews();
            trustedAuthHolder.setVisibility(View.GONE);
        }
        // A fragment is added only if none with the same tag exists, so a second call with the
        // same tag changes nothing. commitAllowingStateLoss lets the commit run after state is
        // saved, at the risk of losing it.
        if (fragmentManager.findFragmentByTag(TAG) == null) {
            fragmentTransaction.addToBackStack(TAG);
            fragmentTransaction.replace(R.id.login_holder, fragment, TAG);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    public void populateAccountInfoFragment() {
        fragmentManager = getSupportFragmentManager();
        // Account info replaces the login content in the same holder under its own tag.
        accountInfoFragment = AccountInfoFragment.newInstance(false, this);
        setFragment(accountInfoFragment, ACCOUNTS_INFO);
    }

    private void showPasswordResetSuccessSnack(String snackMessage) {
        // The toast container is made visible before the snack is shown in it with the
        // reset-password theme.
        successToast.setVisibility(View.VISIBLE);
        CustomSnackbarUtil.showSnackBar(successToast, snackMessage, null, this, "success", getResetPasswordTheme(), null, true, MessageUtils.ToastType.SUCCESS);
    }

    private Theme getResetPasswordTheme() {
        return ContentfulUtil.Companion.getFeatureUserManagement().getResetPasswordTheme();
    }

    @Override
    public void onBackPressed() {
        dismissProgress();

        // Same overlay check as backPressed. When no overlay is open, the stored credentials and
        // pin-reset request are cleared before the default back handling and finish.
        if (fragmentManager.findFragmentByTag(TRUSTED_AUTH) != null && findViewById(R.id.trusted_auth_holder).getVisibility() == View.VISIBLE) {
            fragmentManager.beginTransaction().remove(fragmentManager.findFragmentByTag(TRUSTED_AUTH)).commitAllowingStateLoss();
            findViewById(R.id.trusted_auth_holder).setVisibility(View.GONE);
        } else {
            new PreferencesHelper().saveUserId(null);
            new PreferencesHelper().saveAccessToken(null);
            new PreferencesHelper().setPinResetRequest(false, null);
            super.onBackPressed();
            finish();
        }
    }

    @Override
    public void onSocialLoginClicked(String loginProtocol) {
        // Each click creates a new fragment for the given protocol.
        trustedAuthFragment = TrustedAuthLoginFragment.newInstance(loginProtocol, this);
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (trustedAuthHolder.getChildCount() > 0)
            trustedAuthHolder.removeAllViews();
        // The login transaction is pushed onto the back stack only while a login fragment is
        // attached, and any previous trusted-auth fragment is removed so only one exists.
        if (fragmentManager.findFragmentByTag(LOGIN) != null)
            fragmentTransaction.addToBackStack(LOGIN);
        if (fragmentManager.findFragmentByTag(TRUSTED_AUTH) != null)
            fragmentTransaction.remove(fragmentManager.findFragmentByTag(TRUSTED_AUTH));
        fragmentTransaction.add(R.id.trusted_auth_holder, trustedAuthFragment, TRUSTED_AUTH);
        trustedAuthHolder.setVisibility(View.VISIBLE);
        // A plain commit is used here, which throws if it runs after the activity state has been
        // saved.
        fragmentTransaction.commit();
    }

    @Override
    public void onWebViewFailed() {
        // Going back first closes the overlay, so the error appears over the login screen. With no
        // overlay open, this instead clears credentials and finishes.
        onBackPressed();
        getErrorUtil().showError(ErrorCodes.LOGIN_PAGE_LOAD_FAILED.getValue());
    }

    @Override
    public void onLoginFailed(String middleWareErrorCode) {
        onBackPressed();
        // The middleware code is passed on so the error can reflect the server's reason.
        getErrorUtil().showErrorWithMiddleWareErrorCode(ErrorCodes.USER_LOGIN_FAILED.getValue(), middleWareErrorCode);
    }

    private ErrorUtil getErrorUtil() {
        if (errorUtil == null) {
            errorUtil = new ErrorUtil(this, rootView, this);
        }
        return errorUtil;
    }

    @Override
    public void onPrimaryOuterClickListener(String errorType) {
        // Both buttons dismiss the error and then run the same back handling as the system back
        // key.
        getErrorUtil().dismiss();
        onBackPressed();
    }

    @Override
    public void onSecondaryOuterClickListener(String errorType) {
        getErrorUtil().dismiss();
        onBackPressed();
    }

    @Override
    public void openDrawer() {

    }

}
