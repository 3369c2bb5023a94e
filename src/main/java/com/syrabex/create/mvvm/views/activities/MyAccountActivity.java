/*
 * Shows the signed-in user's account screen as a stack of fragments in one holder: the account
 * menu first, then profile, password or purchase history on top, opened when the menu and password
 * fragments call back through their listener interfaces. Each fragment goes through setFragment,
 * which adds it to the back stack under its tag, so both back paths pop one level or close the
 * screen when only the menu is left. A local broadcast of a user change sets a flag, and onResume
 * acts on it by recreating the activity. The receiver lives from onCreate to onDestroy.
 */
package com.syrabex.create.mvvm.views.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.syrabex.create.CreateApp;
import com.syrabex.create.models.AppMessages;
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme;
import com.syrabex.create.mvvm.util.ContentfulUtil;
import com.syrabex.create.mvvm.util.MessageUtils;
import com.syrabex.create.mvvm.views.fragments.AccountInfoFragment;
import com.syrabex.create.mvvm.views.fragments.ChangePasswordFragment;
import com.syrabex.create.mvvm.views.fragments.MyAccountFragment;
import com.syrabex.create.mvvm.views.fragments.PurchaseHistoryFragment;
import com.syrabex.create.mvvm.views.theme.ThemeEngine;
import com.syrabex.create.utils.GoogleAnalyticsUtils;
import com.syrabex.create.utils.L;

import laola1.wrc.R;

/**
 * Activity to show user account details
 */
public class MyAccountActivity extends com.syrabex.create.views.base.BaseActivity implements MyAccountFragment.OnMyAccountFragmentInteractionListener,
        ChangePasswordFragment.OnChangePasswordFragmentInteractionListener {

    /**
     * Back stack names and fragment tags for the two screens opened from the menu; setFragment
     * uses the tag to look for an existing copy.
     */
    private static final String ACCOUNTS_INFO = "accounts_info";
    private static final String PURCHASE_HISTORY = "purchase_history";

    private Toolbar toolbar;
    private Fragment changePasswordFragment;
    private View rootView;
    private View errorToast;
    /**
     * Profile theme, read once in setThemes; null leaves the default background and skips the
     * toolbar styling.
     */
    private Theme theme;
    /**
     * Set by the receiver while the screen may be in the background, then read and cleared in
     * onResume.
     */
    private boolean refreshPage = false;
    // A sign-in (e.g. the web sign-in after an ended session) tells the screens that the user
    // changed; the account is shown again when this screen comes back.
    private final BroadcastReceiver onLoginChangeListener = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("action_user_change".equalsIgnoreCase(intent.getAction())) {
                refreshPage = true;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_account);
        rootView = findViewById(R.id.rootView_accountActivity);
        // Must run after rootView is found, since it colors it, and before setActionBarProperties,
        // which reads the theme field assigned here.
        setThemes();
        errorToast = rootView.findViewById(R.id.errorToast);
        toolbar = findViewById(R.id.my_account_toolbar);
        Fragment fragment = MyAccountFragment.newInstance(this);
        // Built once, so each opening of the password screen reuses this instance.
        changePasswordFragment = new ChangePasswordFragment().newInstance();
        setActionBarProperties();
        setFragment(fragment, "my_account");
        GoogleAnalyticsUtils.Companion.logScreenView(this, "screenview", "my_account");
        // Registered only here and removed only in onDestroy, so user changes are also heard while
        // this screen is stopped behind another one.
        LocalBroadcastManager.getInstance(this).registerReceiver(onLoginChangeListener, new IntentFilter("action_user_change"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The screen is made anew, which loads the account again.
        if (refreshPage) {
            recreate();
            refreshPage = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(onLoginChangeListener);
    }

    private void setThemes() {
        theme = getPageTheme();
        if (theme != null) {
            rootView.setBackgroundColor(ThemeEngine.getColor(theme.getBody().getBackground().getPrimaryColor().getCode()));
        }
    }

    private Theme getPageTheme() {
        return ContentfulUtil.Companion.getFeatureUserManagement().getProfileTheme();
    }

    /**
     * This screen has no drawer, so the request is ignored.
     */
    @Override
    public void openDrawer() {
    }

    /**
     * The first fragment is also on the back stack, so a count of 1 means only the menu is
     * showing; popping it would leave an empty holder, so the activity finishes instead. With the
     * menu and the password screen open the count is 2, and one pop returns to the menu.
     */
    @Override
    public void backPressed() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 1) {
            fm.popBackStack();
        } else {
            finish();
        }
    }


    /**
     * Same logic as backPressed, so both back paths behave alike.
     */
    @Override
    public void onBackPressed() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 1) {
            fm.popBackStack();
        } else {
            finish();
        }
    }

    /**
     * sets actionbar properties
     */
    private void setActionBarProperties() {
        setBackButtonEnabled(true);
        setSearchEnabled(false);
        if (theme != null) {
            setUpToolBar(toolbar, theme);
        }
        setToolBarLogo(CreateApp.getsInstance().isTablet());
    }

    /**
     * Loads fragment on to the content holder container
     *
     * @param fragment to be loaded
     */
    private void setFragment(Fragment fragment, String TAG) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // A fragment already held under this tag means that screen is in the stack, so nothing is
        // committed and a second tap does not stack a duplicate.
        Fragment fragmentByTag = fm.findFragmentByTag(TAG);
        if (fragmentByTag == null) {
            ft.addToBackStack(TAG);
            ft.replace(R.id.account_activity_fragment_holder, fragment, TAG);
            // Commits even after the state is saved, accepting that this change may be lost if the
            // activity is restored.
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    public void onEditProfileClick() {
        populateAccountInfoFragment();
    }


    /**
     * Loads account info fragment
     */
    private void populateAccountInfoFragment() {
        setFragment(AccountInfoFragment.newInstance(true, this), ACCOUNTS_INFO);
    }

    /**
     * loads change password fragment
     */
    @Override
    public void onChangePasswordClick() {
        // Reuses the single instance built in onCreate; if it is already in the stack, setFragment
        // leaves it as it is.
        setFragment(changePasswordFragment, "change_password");
    }

    @Override
    public void onPaymentHistoryClick() {
        L.e("click event onPaymentHistoryClick");
        populatePurchaseHistoryFragment();
    }

    @Override
    public void onSubscriptionClick() {
        // Subscriptions open as a separate activity, outside this screen's fragment back stack.
        Intent intent = new Intent(this, SubscriptionActivity.class);
        startActivity(intent);
    }

    /**
     * Loads purchase history fragment
     */
    private void populatePurchaseHistoryFragment() {
        setFragment(PurchaseHistoryFragment.newInstance(this), PURCHASE_HISTORY);
    }

    @Override
    public void onChangePasswordSuccess() {
        // The success text comes from AppMessages and is shown in this layout's errorToast view.
        MessageUtils.Companion.showToast(AppMessages.get("label_password_updated_description"), errorToast, this, true, MessageUtils.ToastType.SUCCESS);
    }
}
