/*
 * Shows the screen that confirms a password-reset mail was sent, and lets the user ask for it
 * again or open a contact link. onCreateView inflates the layout, binds the views, applies the
 * registration theme, fills the texts and wires the resend button, in that order. The text
 * builders read the theme field for their highlight colour, so the theme has to be loaded before
 * the texts are built. Phones split the recovery message over two text views, while tablets put it
 * in one. A resend runs ForgotPasswordHelper with the email from the arguments and the listener
 * built in setListener.
 */
package com.syrabex.create.mvvm.views.fragments;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AlignmentSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.syrabex.create.CreateApp;
import com.syrabex.create.custom.CustomTextView;
import com.syrabex.create.models.AppMessages;
import com.syrabex.create.mvvm.helpers.ForgotPasswordHelper;
import com.syrabex.create.mvvm.rest.models.contentful.theme.ButtonColor;
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme;
import com.syrabex.create.mvvm.util.ContentfulUtil;
import com.syrabex.create.mvvm.views.models.view.Page;
import com.syrabex.create.mvvm.views.models.view.PageComponent;
import com.syrabex.create.mvvm.views.theme.ThemeEngine;
import com.syrabex.create.utils.InputValidationUtil;
import com.syrabex.create.utils.L;
import com.syrabex.create.views.base.BaseActivity;

import java.util.ArrayList;

import laola1.wrc.R;

public class ForgotPasswordMailSentFragment extends Fragment {
    /**
     * Bundle key under which newInstance stores the email and onCreate reads it back.
     */
    private static final String EMAIL = "email";
    /**
     * Static, so every instance shares it: newInstance overwrites it and onDetach sets it to null.
     */
    private static Context mContext;
    private View rootView;
    private ConstraintLayout mailSendViewLayout;
    private CustomTextView mailSendTitle, mailSendSubTitle, mailSendSubTitle2;
    /**
     * Bound only on phones, so it stays null on tablets and each use sits behind the same isTablet
     * check.
     */
    private CustomTextView mailSendSubTitleNext;
    private CustomTextView mailSendFooter;
    private CustomTextView mailResendTextView;
    private Theme theme;
    private String email;
    /**
     * Assigned in setListener; until then doForgotPassword does not send anything.
     */
    private ForgotPasswordHelper.ForgotPasswordListener forgotPasswordListener;

    public ForgotPasswordMailSentFragment() {
        // Required empty public constructor
    }

    /**
     * The email goes into the arguments bundle so it is restored with the fragment. The context
     * goes into a static field shared by every instance, and setPageTitle only sets a title when
     * the host activity is a BaseActivity.
     */
    public static ForgotPasswordMailSentFragment newInstance(String param1, Context context) {
        ForgotPasswordMailSentFragment fragment = new ForgotPasswordMailSentFragment();
        Bundle args = new Bundle();
        args.putString(EMAIL, param1);
        fragment.setArguments(args);
        mContext = context;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments the email stays null, which turns off the resend request.
        if (getArguments() != null) {
            email = getArguments().getString(EMAIL);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_forgot_password_mail_sent, container, false);
        // setViews has to run first because the later steps dereference the bound fields.
        // setThemeToViews comes before setTexts because the span builders take their colour from
        // the theme field.
        if (rootView != null) {
            setViews();
            setThemeToViews();
            setTexts();
            setListener();
        }
        setPageTitle();
        return rootView;
    }

    private void setPageTitle() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).setPageTitle(AppMessages.get("label_forgot_password"));
        }
    }

    private void setViews() {
        mailSendViewLayout = rootView.findViewById(R.id.forgot_password_mailSent_content);
        mailSendTitle = rootView.findViewById(R.id.mail_sent_title);
        mailSendSubTitle = rootView.findViewById(R.id.mail_sent_subTitle);
        // The tablet layout has no second subtitle view, so on tablets the lookup is skipped.
        if (!CreateApp.getsInstance().isTablet()) {
            mailSendSubTitleNext = rootView.findViewById(R.id.mail_sent_subTitle_next);
        }
        mailSendSubTitle2 = rootView.findViewById(R.id.mail_sent_subTitle2);
        mailSendFooter = rootView.findViewById(R.id.mail_sent_footer_textBox);
        mailResendTextView = rootView.findViewById(R.id.mail_resend_button);
    }

    private void setListener() {
        mailResendTextView.setOnClickListener(v -> {
            doForgotPassword();
        });

        // Only a successful resend produces output, as an error-level log entry. Not-found and
        // error outcomes have empty bodies and leave the screen unchanged.
        forgotPasswordListener = new ForgotPasswordHelper.ForgotPasswordListener() {
            @Override
            public void onCompleted() {
                L.e("mail resend success");
            }

            @Override
            public void onEmailNotFound(String errorMessage) {

            }

            @Override
            public void onError() {

            }
        };
    }

    private void doForgotPassword() {
        // A new helper is built on every click, using the current context of the fragment.
        ForgotPasswordHelper forgotPasswordHelper = new ForgotPasswordHelper(getContext(), new InputValidationUtil());
        if (email != null && forgotPasswordListener != null) {
            forgotPasswordHelper.doForgotPassword(email, forgotPasswordListener);
        }
    }

    private void setThemeToViews() {
        // The theme is kept in a field. When it is null the method returns early, the views keep
        // their layout colours, and the span builders skip their colour span.
        theme = ContentfulUtil.Companion.getFeatureUserManagement().getRegistrationTheme();
        if (theme == null) {
            return;
        }
        mailSendTitle.setTextColor(ThemeEngine.getColor(theme.getBody().getText().getPrimaryColor().getCode()));
        mailSendSubTitle.setTextColor(ThemeEngine.getColor(theme.getBody().getText().getSecondaryColor().getCode()));
        if (!CreateApp.getsInstance().isTablet()) {
            mailSendSubTitleNext.setTextColor(ThemeEngine.getColor(theme.getBody().getText().getSecondaryColor().getCode()));
        }
        mailSendSubTitle2.setTextColor(ThemeEngine.getColor(theme.getBody().getText().getSecondaryColor().getCode()));
        mailSendFooter.setTextColor(ThemeEngine.getColor(theme.getBody().getText().getPrimaryColor().getCode()));
        mailResendTextView.setSelector(theme.getCompositeStyle().getPrimaryButton());
        // Reached only after the null return above, because setButtonStyle dereferences the theme
        // with no check of its own.
        setButtonStyle(theme.getCompositeStyle().getPrimaryButton().getNormal());

    }

    private void setTexts() {
        mailSendTitle.setText(AppMessages.get("label_forgot_password_check_your_email"));
        // A tablet gets the whole message as one span-styled string. A phone gets the text before
        // the email in one view and the email line in the next.
        if (CreateApp.getsInstance().isTablet()) {
            mailSendSubTitle.setText(setText1());
        } else {
            setTextNext(mailSendSubTitle, mailSendSubTitleNext);
        }
        mailSendSubTitle2.setText(setText2());
        mailSendFooter.setText(AppMessages.get("label_forgot_password_didnot_get_email"));
        mailResendTextView.setText(AppMessages.get("label_forgot_password_resend_email"));
        // A tap on the second subtitle looks up the page with id "contact_page" and opens its
        // link. If no such page exists, nothing happens.
        mailSendSubTitle2.setOnClickListener(v -> {
            Page page = ThemeEngine.getInstance().getPageFromIdExt("contact_page");
            if (page != null) {
                openExternalLink(page);
            }
        });
    }

    public void openExternalLink(Page page) {
        ArrayList<PageComponent> pageComponents = page.getPageComponents();
        // A page with no components has no link to open.
        if (pageComponents == null || pageComponents.isEmpty()) return;
        // Only the first component is used, and its playlist data is treated as the URL.
        PageComponent linkObject = pageComponents.get(0);
        if (linkObject == null || linkObject.getPlaylist() == null || linkObject.getPlaylist().getData() == null)
            return;
        String linkUrl = linkObject.getPlaylist().getData();
        if (linkUrl.isEmpty()) return;
        try {
            // Used as a selector so the system picks an activity that handles browsable http URIs,
            // such as a browser, while the delivered intent still carries linkUrl.
            Intent browsableIntent = new Intent()
                    .setAction(Intent.ACTION_VIEW)
                    .addCategory(Intent.CATEGORY_BROWSABLE)
                    .setData(Uri.fromParts("http", "", null));

            Intent appLinkIntent = new Intent().setAction(Intent.ACTION_VIEW);
            appLinkIntent.setSelector(browsableIntent);
            appLinkIntent.setData(Uri.parse(linkUrl));
            appLinkIntent.addCategory(Intent.CATEGORY_BROWSABLE);
            // Needed because the activity is started from the application context, not from an
            // activity.
            appLinkIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (appLinkIntent.resolveActivity(CreateApp.getsInstance().getPackageManager()) != null) {
                CreateApp.getsInstance().startActivity(appLinkIntent);
            } else {
                CreateApp.getsInstance().startActivity(appLinkIntent);
            }
        } catch (ActivityNotFoundException e) {
            // Shown when no activity can handle the intent.
            Toast.makeText(CreateApp.getsInstance(), AppMessages.get("label_footer_redirection_error"), Toast.LENGTH_LONG).show();
        }
    }

    private SpannableStringBuilder setText1() {
        String clickableString = AppMessages.get("label_forgot_password_recover_email");
        // The placeholder is replaced by the bare email with no period, as opposed to setTextNext.
        clickableString = clickableString.replace("{email.}", email);
        SpannableStringBuilder styledString = new SpannableStringBuilder(clickableString);
        ForegroundColorSpan foregroundColorSpan = theme == null ? null : new ForegroundColorSpan(ThemeEngine.getColor(theme.getCompositeStyle().getPrimaryButton().getNormal().getBackgroundColor().getCode()));
        UnderlineSpan underlineSpan = new UnderlineSpan();
        int startIndex = clickableString.indexOf(email);
        // If the email is not found, the message is returned as fetched and unstyled.
        if (startIndex >= 0) {
            int endIndex = clickableString.indexOf(email) + email.length();
            if (foregroundColorSpan != null) styledString.setSpan(foregroundColorSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            styledString.setSpan(underlineSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            styledString.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_OPPOSITE), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            // The message is fetched again, so the returned text is the raw message with its
            // placeholder left in.
            return new SpannableStringBuilder(AppMessages.get("label_forgot_password_recover_email"));
        }
        return styledString;
    }

    private void setTextNext(CustomTextView mailSendSubTitle, CustomTextView mailSendSubTitleNext) {
        String clickableString = AppMessages.get("label_forgot_password_recover_email");
        // The search runs on the raw message, before any replacement, so the split point falls
        // where the email will go.
        int startIndex = clickableString.indexOf("{email.}");
        // Without the placeholder both views keep their layout text.
        if (startIndex == -1) return;                               //email placeholder is not found
        // For example, "Check {email.}" splits into "Check " for the first view and "{email.}" for
        // the second.
        String substring1 = clickableString.substring(0, startIndex);
        String substring2 = clickableString.substring(startIndex);
        substring2 = substring2.replace("{email.}", email + ".");
        SpannableStringBuilder styledString = new SpannableStringBuilder(substring2);
        ForegroundColorSpan foregroundColorSpan = theme == null ? null : new ForegroundColorSpan(ThemeEngine.getColor(theme.getCompositeStyle().getPrimaryButton().getNormal().getBackgroundColor().getCode()));
        UnderlineSpan underlineSpan = new UnderlineSpan();
        int value = substring2.indexOf(email);     //index of start of email from second string
        int value2 = substring2.indexOf(email) + email.length() + 1;  //index of end of email
        if (foregroundColorSpan != null) styledString.setSpan(foregroundColorSpan, value, value2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledString.setSpan(underlineSpan, value, value2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledString.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_NORMAL), value, value2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The plain part of the message goes to the upper view, and the styled email line goes to
        // the view below it.
        mailSendSubTitle.setText(substring1);
        mailSendSubTitleNext.setText(styledString);
    }


    private SpannableStringBuilder setText2() {
        String clickableString = AppMessages.get("label_forgot_password_contact");
        // Replacing the braced token with its bare words drops the braces, so the text that gets
        // shown reads "contact us".
        clickableString = clickableString.replace("{contact us}", "contact us");
        SpannableStringBuilder styledString = new SpannableStringBuilder(clickableString);
        int startIndex = clickableString.indexOf("contact us");
        if (startIndex >= 0) {
            // 10 is the length of "contact us". In "Please contact us." the span runs from 7 to
            // 17.
            int endIndex = startIndex + 10;
            ForegroundColorSpan foregroundColorSpan = theme == null ? null : new ForegroundColorSpan(ThemeEngine.getColor(theme.getCompositeStyle().getPrimaryButton().getNormal().getBackgroundColor().getCode()));
            styledString.setSpan(new UnderlineSpan(), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (foregroundColorSpan != null) styledString.setSpan(foregroundColorSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            return styledString;
        }
        return styledString;
    }

    private void setButtonStyle(ButtonColor buttonColor) {
        // Sets the same selector that setThemeToViews already applied.
        mailResendTextView.setSelector(theme.getCompositeStyle().getPrimaryButton());
        mailResendTextView.setBackground(buttonColor);
        mailResendTextView.setTextColor(theme.getCompositeStyle().getPrimaryButton().getNormal().getTextColor());
        // The theme's edge radius is scaled by 200, so an edge radius of 0.1 gives a radius of 20.
        mailResendTextView.setRadius(theme.getCompositeStyle().getPrimaryButton().getEdgeRadius().floatValue() * 200.0F);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the shared static context when this fragment leaves its host.
        mContext = null;
    }
}
