/*
 * Hosts the app settings fragment on a cast-capable screen. onCreate resolves a theme from the
 * appsetting page, falling back to the default_page static theme. It styles the toolbar with that
 * theme, sets the title from the page and adds the fragment. The activity also serves as the
 * fragment's listener: back requests go to onBackPressed and autoplay toggles go to
 * sendAutoplayMessage.
 */
package com.syrabex.create.views;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme;
import com.syrabex.create.mvvm.views.fragments.AppSettingsFragment;
import com.syrabex.create.mvvm.views.models.view.Page;
import com.syrabex.create.mvvm.views.theme.ThemeEngine;
import com.syrabex.create.player.chromecast.CastActivity;
import com.syrabex.create.utils.GoogleAnalyticsUtils;

import laola1.wrc.R;

public class AppSettingsActivity extends CastActivity implements AppSettingsFragment.AppSettingListener {

    public static final String APP_SETTINGS = "app_settings";
    Toolbar toolbar;
    private Theme theme = null;
    private Page page = null;
    private FragmentManager fragmentManager;
    private Fragment appSettingsFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean isOrientationCorrect = isOrientationCorrect();
        // If the orientation check fails, onCreate returns before setContentView, so the toolbar,
        // fragment manager and fragment are never set.
        if (!isOrientationCorrect) {
            return;
        }
        setContentView(R.layout.activity_app_settings);
        fragmentManager = getSupportFragmentManager();

        appSettingsFragment = AppSettingsFragment.newInstance(this,this);

        toolbar = findViewById(R.id.main_toolbar);
        setBackButtonEnabled(true);

        page = ThemeEngine.getInstance().getPageFromIdExt("appsetting");
        if (page != null) {
            this.theme = page.getTheme();
        }
        // This covers both a missing page and a page that has no theme of its own.
        if (this.theme == null) {
            this.theme = ThemeEngine.getInstance().getStaticPageTheme("default_page");
        }

        setUpToolBar(toolbar, theme);
        setSearchEnabled(false);
        setTexts();
        setAppSettingsFragment();
        initChromecast();
        // Chromecast is initialised, and then casting is switched off for this screen.
        setCastEnabled(false);
        GoogleAnalyticsUtils.Companion.logScreenView(this, "screenview", "settings");
    }

    private void setAppSettingsFragment() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Any fragment already under this tag is removed first, such as one the fragment manager
        // restored after recreation, so the holder keeps only the new instance.
        Fragment existingFragment = fragmentManager.findFragmentByTag(APP_SETTINGS);
        if (existingFragment != null) {
            ft.remove(existingFragment);
        }
        ft.add(R.id.appSettings_holder, appSettingsFragment, APP_SETTINGS);
        ft.commit();
    }

    private void setTexts() {
        // Without the appsetting page, the title and logo stay unset even when the fallback theme
        // is applied.
        if (page != null) {
            setPageTitleAndAppLogo(page.getTitle(), page.isShowAppLogo(), page.isShowTitle(), page.getTitleAlignment());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void openDrawer() {
    }

    @Override
    public void backPressed() {
        onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onAutoPlayClick(boolean state) {
        sendAutoplayMessage(state);
    }

}
