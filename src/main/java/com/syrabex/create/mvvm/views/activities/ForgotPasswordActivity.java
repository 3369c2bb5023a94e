/*
 * Runs password recovery in one container and swaps fragments as the flow moves on. The request
 * form comes first on initial creation, a mail-sent screen follows onMailSendSuccess, and a reset
 * screen appears when the intent carries "deepLinkData". Every swap goes through addFragment,
 * which skips any tag already present, so repeated calls such as those from onResume do not add a
 * screen twice. The page theme comes from the user management configuration and must be read
 * before the toolbar is set up. goToLogin opens the first link of the "contact_page" page outside
 * the app.
 */
package com.syrabex.create.mvvm.views.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.syrabex.create.CreateApp;
import com.syrabex.create.models.AppMessages;
import com.syrabex.create.models.DeepLinkResetPassword;
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme;
import com.syrabex.create.mvvm.util.ContentfulUtil;
import com.syrabex.create.mvvm.views.fragments.ForgotPasswordFragment;
import com.syrabex.create.mvvm.views.fragments.ForgotPasswordMailSentFragment;
import com.syrabex.create.mvvm.views.fragments.ResetPasswordFragment;
import com.syrabex.create.mvvm.views.models.view.Page;
import com.syrabex.create.mvvm.views.models.view.PageComponent;
import com.syrabex.create.mvvm.views.theme.ThemeEngine;
import com.syrabex.create.utils.GoogleAnalyticsUtils;
import com.syrabex.create.views.base.BaseActivity;

import java.util.ArrayList;

import laola1.wrc.R;

public class ForgotPasswordActivity extends BaseActivity implements ForgotPasswordFragment.OnFragmentInteractionListener {

    public static final String FORGOT_PASSWORD_FRAGMENT = "forgot_password_fragment";
    public static final String MAIL_SENT_FRAGMENT = "mail_sent_fragment";
    private Toolbar toolbar;
    private FragmentManager fragmentManager;
    private ForgotPasswordFragment forgotPasswordFragment;
    private ForgotPasswordMailSentFragment forgotPasswordMailSentFragment;
    private Theme theme;
    private View rootView;
    private ResetPasswordFragment resetPasswordFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        rootView = findViewById(R.id.rootView);
        toolbar = findViewById(R.id.activity_forgot_password_toolbar);
        // Sets theme, which setActionBarProperties reads next; swapping the two calls would leave
        // the toolbar without its theme.
        setThemeToViews();
        setActionBarProperties();
        fragmentManager = getSupportFragmentManager();
        // On recreation the fragment manager restores the visible fragment itself, so a new form
        // is added only on first creation.
        if (savedInstanceState == null) {
            forgotPasswordFragment = ForgotPasswordFragment.newInstance(this);
            addFragment(forgotPasswordFragment,FORGOT_PASSWORD_FRAGMENT);
        }
        GoogleAnalyticsUtils.Companion.logScreenView(this, "screenview", "forgotpassword_page");
    }

    private void addFragment(Fragment fragment, String TAG) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        // A tag already in the manager makes this a no-op; otherwise replace drops whatever the
        // holder shows, so the holder shows just the new step.
        if (fm.findFragmentByTag(TAG) == null) {
            fragmentTransaction.replace(R.id.forgotPassword_fragment_holder, fragment, TAG);
            // Loss is allowed because callbacks such as onMailSendSuccess or the deep link check
            // in onResume may run after state has been saved.
            fragmentTransaction.commitAllowingStateLoss();
        }
    }



    private void setFragment(Fragment fragment, String TAG) {
    }

    @Override
    public void backPressed() {
        // Both back paths close the activity outright instead of popping fragments.
        finish();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    private void setActionBarProperties() {
        setBackButtonEnabled(true);
        setSearchEnabled(false);
        if (theme != null) {
            setUpToolBar(toolbar, theme);
        }
        // The logo choice depends on whether the app runs on a tablet.
        setToolBarLogo(CreateApp.getsInstance().isTablet());
    }


    private void setThemeToViews() {
        theme = getPageTheme();
        if (theme != null) {
            rootView.setBackgroundColor(ThemeEngine.getColor(theme.getBody().getBackground().getPrimaryColor().getCode()));
        }
    }

    private Theme getPageTheme() {
        return ContentfulUtil.Companion.getFeatureUserManagement().getResetPasswordTheme();
    }

    @Override
    public void onMailSendSuccess(String email) {
        forgotPasswordMailSentFragment = ForgotPasswordMailSentFragment.newInstance(email, this);
        if (forgotPasswordMailSentFragment != null) {
            addFragment(forgotPasswordMailSentFragment, MAIL_SENT_FRAGMENT);
        }
    }

    @Override
    public void openDrawer() {
        //no implementation
    }


    @Override
    public void goToLogin() {
        Page page = ThemeEngine.getInstance().getPageFromIdExt("contact_page");
        if (page != null) {
            openExternalLink(page);
        }
    }

    public void openExternalLink(Page page) {
        // Only the first page component is used, and its playlist data holds the link. A null or
        // empty value at any step ends the method without feedback.
        final ArrayList<PageComponent> component = page.getPageComponents();
        if (component == null || component.isEmpty()) {
            return;
        }
        final PageComponent pageComponent = component.get(0);
        if (pageComponent == null || pageComponent.getPlaylist() == null || pageComponent.getPlaylist().getData() == null) {
            return;
        }
        final String uri = pageComponent.getPlaylist().getData();
        if (uri.isEmpty()) {
            return;
        }

        try {
            //selector restricting resolution to apps that can open http links
            Intent i = new Intent().setAction(Intent.ACTION_VIEW).addCategory(Intent.CATEGORY_BROWSABLE).setData(Uri.fromParts("http", "", null));

            // The target intent carries the parsed link, while the selector limits which apps may
            // resolve it. NEW_TASK is needed because the start goes through the application
            // context, not this activity.
            Intent intent = new Intent().setAction(Intent.ACTION_VIEW);
            intent.setSelector(i);
            intent.setData(Uri.parse(uri));
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (intent.resolveActivity(CreateApp.getsInstance().getPackageManager()) != null) {
                CreateApp.getsInstance().startActivity(intent);
            } else {
                CreateApp.getsInstance().startActivity(intent);
            }
        } catch (ActivityNotFoundException e) {
            // Reached when no app can open the link; shows the localized redirection error instead
            // of crashing.
            Toast.makeText(CreateApp.getsInstance(), AppMessages.get("label_footer_redirection_error"), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (getIntent() != null) {
            // Checked on every resume; the fixed "change_password" tag keeps the reset screen from
            // being added more than once.
            DeepLinkResetPassword deepLinkResetPassword = getIntent().getParcelableExtra("deepLinkData");
            if (deepLinkResetPassword != null) {
                Bundle arg = new Bundle();
                arg.putParcelable("deepLinkData", deepLinkResetPassword);
                resetPasswordFragment = new ResetPasswordFragment(this,this);
                resetPasswordFragment.setArguments(arg);
                addFragment(resetPasswordFragment,"change_password");
            }
        }
    }
}
