/*
 * Shows the account information screen: it hosts an AccountInfoFragment in the layout, sets up the
 * toolbar and applies the profile theme from the user-management settings. onCreate fetches the
 * theme and the views first. The fragment, toolbar and background setup that follow run only when
 * the root view was found. Both back paths restart HomeActivity as a fresh task and finish this
 * screen.
 */
package com.syrabex.create.mvvm.views.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.syrabex.create.CreateApp;
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme;
import com.syrabex.create.mvvm.util.ContentfulUtil;
import com.syrabex.create.mvvm.views.fragments.AccountInfoFragment;
import com.syrabex.create.mvvm.views.theme.ThemeEngine;
import com.syrabex.create.player.chromecast.CastActivity;

import laola1.wrc.R;

public class AccountsInfoActivity extends CastActivity {
    public static final String ACCOUNTS_INFO = "accounts_info";
    private static final String ARG_ACCOUNTS_INFO = "isEdit";
    private Fragment accountInfoFragment;
    private FragmentManager fragmentManager;
    private Boolean isEdit;
    private View rootView;
    private Theme theme;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accounts_info);
        fragmentManager = getSupportFragmentManager();
        // The fragment is built before any view lookup and is only attached later, in
        // setAccountInfoFragment.
        accountInfoFragment = AccountInfoFragment.newInstance(false, this);
        theme = getPageTheme();
        setViews();
        // Without a root view the fragment, toolbar and theme steps are all skipped, leaving a
        // bare layout.
        if (rootView != null) {
            setAccountInfoFragment();
            setActionBarProperties();
            setTheme();
        }
    }

    /**
     * The system back key and the toolbar back action both go through reloadHome, so back never
     * returns to the previous screen.
     */
    @Override
    public void onBackPressed() {
       reloadHome();
    }

    @Override
    public void backPressed() {
       reloadHome();
    }

    // Starts home as a fresh task so the back stack does not return here
    private  void reloadHome(){
        Intent intent = new Intent(this, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    private Theme getPageTheme() {
        ContentfulUtil.Companion contentfulUtil = ContentfulUtil.Companion;
        Theme pgTheme = contentfulUtil.getFeatureUserManagement().getProfileTheme();
        return pgTheme;
    }

    private void setViews() {
        toolbar = findViewById(R.id.main_toolbar);
        rootView = findViewById(R.id.rootView);
    }

    private void setAccountInfoFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // Any fragment already under the tag, such as one the framework restored after recreation,
        // is removed first so that only one copy sits in the holder.
        if (fragmentManager.findFragmentByTag(ACCOUNTS_INFO) != null) {
            transaction.remove(fragmentManager.findFragmentByTag(ACCOUNTS_INFO));
        }
        transaction.add(R.id.accountInfo_holder, accountInfoFragment, ACCOUNTS_INFO);
        transaction.commit();
    }

    private void setActionBarProperties() {
        setBackButtonEnabled(true);
        setSearchEnabled(false);
        // With no theme the toolbar keeps its layout styling, but the back button, search and logo
        // settings still apply.
        if (theme != null) {
            setUpToolBar(toolbar, theme);
        }
        setToolBarLogo(CreateApp.getsInstance().isTablet());
    }

    private void setTheme() {
        if (theme != null)
            rootView.setBackgroundColor(ThemeEngine.getColor(theme.getBody().getBackground().getPrimaryColor().getCode()));
    }
}
