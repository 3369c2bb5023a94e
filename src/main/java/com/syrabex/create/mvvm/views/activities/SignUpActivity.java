/*
 * Runs registration: the sign-up fragment fills contentHolder, and choosing a social provider
 * opens a login web fragment in a separate overlay holder on top of it. setFragment swaps content
 * screens and always clears and hides that overlay first, while the back paths close an open
 * overlay before they would finish the activity. When the web login fails, the overlay is closed
 * and an error is shown; either error button then goes back again, which finishes the activity
 * because the overlay is already hidden. onCreate must set the fragment manager, theme and views
 * before it sets up the first fragment and the toolbar.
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
import com.syrabex.create.mvvm.interfaces.ErrorButtonClickListener;
import com.syrabex.create.mvvm.interfaces.SocialLoginCallback;
import com.syrabex.create.mvvm.rest.models.contentful.ErrorCodes;
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme;
import com.syrabex.create.mvvm.util.ContentfulUtil;
import com.syrabex.create.mvvm.util.ErrorUtil;
import com.syrabex.create.mvvm.views.fragments.AccountInfoFragment;
import com.syrabex.create.mvvm.views.fragments.SignUpFragment;
import com.syrabex.create.mvvm.views.fragments.TrustedAuthLoginFragment;
import com.syrabex.create.mvvm.views.theme.ThemeEngine;
import com.syrabex.create.utils.GoogleAnalyticsUtils;

import laola1.wrc.R;

public class SignUpActivity extends com.syrabex.create.views.base.BaseActivity implements SocialLoginCallback,
        TrustedAuthLoginFragment.WebViewResponse, ErrorButtonClickListener {
    /**
     * Back stack names and tags for the content screens and the social login overlay.
     */
    public static final String ACCOUNTS_INFO = "account_info";
    public static final String SIGNUP = "signUp";
    public static final String TRUSTED_AUTH = "trusted_auth";
    private Toolbar toolbar;
    /**
     * Assigned in onCreate before any tag lookup in setFragment or the back paths.
     */
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    private Fragment trustedAuthFragment;
    private Fragment signUpFragment;
    /**
     * Overlay holder for the social login fragment; its visibility decides whether back closes the
     * overlay or the activity.
     */
    private FrameLayout trustedAuthHolder;
    private Theme theme;
    private View rootView;
    private ErrorUtil errorUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        fragmentManager = getSupportFragmentManager();
        signUpFragment = SignUpFragment.newInstance(this);
        // Read before setActionBarProperties and setTheme, which both skip styling when it is
        // null.
        theme = getPageTheme();
        // Views must be found before the first fragment is set, because setFragment clears and
        // hides the overlay holder.
        setViews();
        setSignUpFragment();
        setActionBarProperties();
        setTheme();
        GoogleAnalyticsUtils.Companion.logScreenView(this, "screenview", "signup_page");
    }

    private Theme getPageTheme() {
        return ContentfulUtil.Companion.getFeatureUserManagement().getRegistrationTheme();
    }

    /**
     * Initialize views
     */
    private void setViews() {
        toolbar = findViewById(R.id.main_toolbar);
        rootView = findViewById(R.id.rootView);
        trustedAuthHolder = findViewById(R.id.trusted_auth_holder);
    }

    /**
     * intial set of signUp fragment on to the signUpActivity
     */
    private void setSignUpFragment() {
        setFragment(signUpFragment, SIGNUP);
    }

    /**
     * inflate acountInfoFragment
     */
    public void populateAccountInfoFragment() {
        fragmentManager = getSupportFragmentManager();
        // Passes false here, where the account screen passes true for the same fragment.
        setFragment(AccountInfoFragment.newInstance(false, this), ACCOUNTS_INFO);
    }

    /**
     * Loads fragment on to the content holder container of signUpActivity
     *
     * @param fragment to be loaded
     */
    private void setFragment(Fragment fragment, String TAG) {
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Switching content screens drops any open social login: the overlay reference, its child
        // views and its visibility are all reset.
        if (trustedAuthFragment != null) {
            trustedAuthFragment = null;
        }
        if (trustedAuthHolder != null) {
            if (trustedAuthHolder.getChildCount() > 0) {
                trustedAuthHolder.removeAllViews();
            }
            trustedAuthHolder.setVisibility(View.GONE);
        }

        Fragment fragmentByTag = fragmentManager.findFragmentByTag(TAG);

        // A fragment already held under this tag is kept, and nothing is committed.
        if (fragmentByTag == null) {
            fragmentTransaction.addToBackStack(TAG);
            fragmentTransaction.replace(R.id.contentHolder, fragment, TAG);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * Method to set the actionbar properties
     */
    private void setActionBarProperties() {
        setBackButtonEnabled(true);
        setSearchEnabled(false);
        if (theme != null) {
            setUpToolBar(toolbar, theme);
        }
        setToolBarLogo(CreateApp.getsInstance().isTablet());
    }

    @Override
    public void openDrawer() {

    }

    @Override
    public void backPressed() {
        dismissProgress();
        // Closes an open social login overlay without leaving the screen. Any other case finishes
        // the activity, even when account info sits above sign-up in the back stack.
        if (fragmentManager.findFragmentByTag(TRUSTED_AUTH) != null && (findViewById(R.id.trusted_auth_holder)).getVisibility() == View.VISIBLE) {
            getSupportFragmentManager().beginTransaction().remove(fragmentManager.findFragmentByTag(TRUSTED_AUTH)).commitAllowingStateLoss();
            (findViewById(R.id.trusted_auth_holder)).setVisibility(View.GONE);
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        dismissProgress();
        // Same logic as backPressed, so both back paths behave alike.
        if (fragmentManager.findFragmentByTag(TRUSTED_AUTH) != null && (findViewById(R.id.trusted_auth_holder)).getVisibility() == View.VISIBLE) {
            getSupportFragmentManager().beginTransaction().remove(fragmentManager.findFragmentByTag(TRUSTED_AUTH)).commitAllowingStateLoss();
            (findViewById(R.id.trusted_auth_holder)).setVisibility(View.GONE);
        } else {
            finish();
        }
    }

    /**
     * Sets Theme to all views in the page
     */
    private void setTheme() {
        if (theme != null) {
            rootView.setBackgroundColor(ThemeEngine.getColor(theme.getBody().getBackground().getPrimaryColor().getCode()));
        }
    }

    @Override
    public void onSocialLoginClicked(String provider) {
        // Each click builds a new login fragment for the chosen provider.
        trustedAuthFragment = TrustedAuthLoginFragment.newInstance(provider, this);
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (trustedAuthHolder.getChildCount() > 0) {
            trustedAuthHolder.removeAllViews();
        }
        if (fragmentManager.findFragmentByTag(SIGNUP) != null) {
            // The overlay transaction joins the back stack under SIGNUP only while the sign-up
            // fragment exists.
            fragmentTransaction.addToBackStack(SIGNUP);
        }
        // Removes any previous login fragment, so the overlay never holds two under TRUSTED_AUTH.
        if (fragmentManager.findFragmentByTag(TRUSTED_AUTH) != null) {
            fragmentTransaction.remove(fragmentManager.findFragmentByTag(TRUSTED_AUTH));
        }
        // Uses add rather than replace, so the sign-up screen stays underneath in contentHolder.
        fragmentTransaction.add(R.id.trusted_auth_holder, trustedAuthFragment, TRUSTED_AUTH);
        trustedAuthHolder.setVisibility(View.VISIBLE);
        // Plain commit, unlike setFragment; the framework throws if this runs after the state has
        // been saved.
        fragmentTransaction.commit();
    }

    @Override
    public void onWebViewFailed() {
        // Back closes the overlay first, since it is visible with the login fragment, and then the
        // error shows over the sign-up screen.
        onBackPressed();
        getErrorUtil().showError(ErrorCodes.LOGIN_PAGE_LOAD_FAILED.getValue());
    }

    @Override
    public void onLoginFailed(String mwErrorCode) {
        onBackPressed();
        // A null middleware code is passed on as an empty string.
        getErrorUtil().showErrorWithMiddleWareErrorCode(ErrorCodes.USER_LOGIN_FAILED.getValue(), mwErrorCode == null ? "" : mwErrorCode);
    }

    private ErrorUtil getErrorUtil() {
        // Built on first use, which comes after rootView is set in onCreate, and kept for later
        // errors.
        if (errorUtil == null) {
            errorUtil = new ErrorUtil(this, rootView, this);
        }
        return errorUtil;
    }

    @Override
    public void onPrimaryOuterClickListener(String errorCode) {
        // The failure callbacks have already hidden the overlay, so this back press finishes the
        // activity. For example, after onLoginFailed a tap on either button closes registration.
        getErrorUtil().dismiss();
        onBackPressed();
    }

    @Override
    public void onSecondaryOuterClickListener(String errorCode) {
        getErrorUtil().dismiss();
        onBackPressed();
    }
}
