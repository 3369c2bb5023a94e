/*
 * Shows an account-verification screen whose texts and controls depend on a status code, an email
 * and a theme. These values live in companion-object fields, which the secondary constructor sets
 * and every instance shares. onViewCreated binds the views, then setVerifyView chooses a layout
 * for the code. Most branches go through setViewData, which either starts a countdown that locks
 * the resend button or, in error mode, shows the resend label as a link at once. Tapping resend
 * re-registers through SignInRegisterHelper, logs in through TrustedAuthUtil or opens
 * SignUpActivity, and a successful resend restarts the countdown.
 */
package com.syrabex.create.mvvm.views.fragments

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Parcelable
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout

import com.syrabex.create.custom.CustomTextView
import com.syrabex.create.models.AppMessages
import com.syrabex.create.mvvm.helpers.SignInRegisterHelper
import com.syrabex.create.mvvm.interfaces.TrustedAuthCallback
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme
import com.syrabex.create.mvvm.rest.models.mpx.login.ErrorResponse
import com.syrabex.create.mvvm.rest.models.mpx.login.RegistrationRequest
import com.syrabex.create.mvvm.rest.models.mpx.login.SignUpDetails
import com.syrabex.create.mvvm.util.CustomSnackbarUtil
import com.syrabex.create.mvvm.util.MessageUtils
import com.syrabex.create.mvvm.util.TrustedAuthUtil
import com.syrabex.create.mvvm.views.activities.SignUpActivity
import com.syrabex.create.mvvm.views.activities.WebViewActivity
import com.syrabex.create.mvvm.views.theme.ThemeEngine
import com.syrabex.create.rest.models2.UserProfile
import com.syrabex.create.utils.InputValidationUtil
import com.syrabex.create.views.base.BaseActivity

import laola1.wrc.R

/**
 * Every TrustedAuthCallback method has an empty body. Resend results come only through the two
 * listener objects below.
 */
class VerifyUserFragment() : BaseFragment(), TrustedAuthCallback {
    private var verifyLayout: ConstraintLayout? = null
    private var verifyTitle: CustomTextView? = null
    private var verifySubtitle: CustomTextView? = null
    private var resendButton: CustomTextView? = null
    private var contactUs: CustomTextView? = null
    private var resendTitle: CustomTextView? = null
    private var description: CustomTextView? = null
    private var contactDescription: CustomTextView? = null
    private var contactDesc: CustomTextView? = null
    /**
     * Becomes true only in the "3003" branch of setVerifyView. It then makes the resend tap open
     * SignUpActivity and makes setViewData skip the countdown.
     */
    private var showErrorView = false
    private var inputValidationUtil: InputValidationUtil? = null
    private var registerHelper: SignInRegisterHelper? = null
    /**
     * Anchor view passed to every error snackbar shown by the listeners below.
     */
    private var errorToast: View? = null
    /**
     * Kept so that setTimer can cancel a running countdown before it starts a new one, and so that
     * onDestroyView can stop it.
     */
    private var countDownTimer: CountDownTimer? = null

    /**
     * Writes into the companion fields, not into instance fields. An instance later made through
     * the no-argument constructor, for example on recreation, therefore sees the values from the
     * last call here.
     */
    constructor(
        theme: Theme?,
        successCode: String?,
        email: String?,
        mListener: ForgotPasswordFragment.OnFragmentInteractionListener?
    ) : this() {
        VerifyUserFragment.theme = theme
        VerifyUserFragment.successCode = successCode
        VerifyUserFragment.email = email
        VerifyUserFragment.mListener = mListener
    }

    /**
     * Set in onCreateView. setViews finds every child through it, so setViews works only after
     * onCreateView has run.
     */
    var rootView: View? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        inputValidationUtil = InputValidationUtil()
        registerHelper = SignInRegisterHelper(context)
        // The shared signUpDetails is taken from the arguments bundle of each new instance.
        signUpDetails = arguments?.getParcelable("signUpDetails")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_verify_user, container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setViews()
        // When successCode is null, setVerifyView does not run, so no texts are set and no
        // countdown starts.
        successCode?.let { setVerifyView(it) }
        setListener()
    }

    override fun onDestroyView() {
        // The countdown writes to resendButton on each tick. Cancelling it here stops those writes
        // to the views of a destroyed layout.
        countDownTimer?.cancel()
        countDownTimer = null
        super.onDestroyView()
    }

    private fun setListener() {
        resendButton?.setOnClickListener {
            // showErrorView is read at tap time. While the countdown runs, onTick keeps the button
            // unclickable.
            if (!showErrorView) doSignUp() else goToSignUpPage()
        }
        contactUs?.setOnClickListener {
            // In the "3003" layout this link returns to login through the shared listener. It does
            // nothing when mListener is null.
            mListener?.goToLogin()
        }
    }

    private fun goToSignUpPage() {
        // Both are needed to build the Intent and to finish the host. When the fragment is
        // detached, nothing happens.
        if (context == null || activity == null) return
        val intent = Intent(context, SignUpActivity::class.java)
        // Progress is hidden before the host activity finishes, so the spinner does not stay
        // behind. finish removes this screen from the back stack.
        dismissProgress()
        startActivity(intent)
        activity?.finish()
    }

    private fun doSignUp() {
        // The presence of signUpDetails, read from the arguments in onCreate, decides between the
        // registration path and the login path.
        if (signUpDetails != null) {
            // The request carries the shared email as user name, an empty password and the "mpx"
            // provider.
            val request = RegistrationRequest()
                .setUserName(email)
                .setPassword("")
                .setIdentityProvider("mpx")
            showProgress()
            registerHelper?.doMultiProfileRegister(request, signUpDetails, registerErrorListener)
        } else {
            showProgress()
            // Each call builds a new TrustedAuthUtil. Its result arrives in loginErrorListener.
            getTrustedAuthUtil().doLogin(
                email,
                "",
                "mpx",
                loginErrorListener
            )
        }
    }

    private fun setTimer() {
        // The config value is in seconds and is turned into milliseconds here. For example, 30
        // gives 30000 ms and about 30 ticks of 1000 ms. The !! requires featureUserManagement and
        // forgotPasswordCodeTimer to be non-null.
        val unit = inputValidationUtil?.featureUserManagement?.forgotPasswordCodeTimer!! * 1000
        val contactAdminTimer = (unit).toLong()
        // Stops any earlier countdown, so two timers never write to the same button.
        countDownTimer?.cancel()
        countDownTimer = object : CountDownTimer(contactAdminTimer, 1000) {
            @SuppressLint("SetTextI18n", "ResourceType")
            override fun onTick(millisUntilFinished: Long) {
                // Integer division rounds down. For example, 29600 ms gives 29. Below 1000 ms it
                // gives 0, which shows the final state early. The timer's own onFinish later
                // repeats the same assignments.
                val time = millisUntilFinished / 1000
                if (time < 1) {
                    onFinish()
                    return
                }
                resendButton?.isClickable = false
                // Each "{second}" in the message is replaced by the remaining seconds. For
                // example, with 12 seconds left, "{second}" becomes "12".
                val str: String = AppMessages.get("label_signup_resend_time")
                val myData = "{second}"
                val newString: String = str.replace(myData, time.toString(), false)
                resendButton?.text = newString
                resendButton?.setTextColor(
                    ThemeEngine.getColor(
                        theme?.body?.text?.disabledColor?.code
                    )
                )
            }

            override fun onFinish() {
                // Makes the button tappable again. The whole resend label is underlined and drawn
                // in the theme's tertiary colour, matching the error-mode look in setViewData.
                resendButton?.isClickable = true
                val as_cta = AppMessages.get("label_signup_resend_button")
                val spanString = SpannableStringBuilder(as_cta)
                spanString.setSpan(UnderlineSpan(), 0, as_cta.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                resendButton?.text = spanString
                resendButton?.setTextColor(
                    ThemeEngine.getColor(
                        theme?.body?.text?.tertiaryColor?.code
                    )
                )
            }
        }.start()
    }

    /**
     * Success restarts the countdown. onLoginFailed dismisses progress and shows a network-error
     * snackbar anchored on errorToast. onLoginFailedWithMessage dismisses progress and shows the
     * given message, or the network-error text when none is given.
     */
    private val loginErrorListener: TrustedAuthUtil.LoginListener = object :
        TrustedAuthUtil.LoginListener {
        override fun onLoginSuccess() {
            dismissProgress()
            setTimer()
        }

        // mwErrorCode is not used. Only the presence of message decides which text is shown.
        override fun onLoginFailedWithMessage(message: String?, mwErrorCode: String?) {
            dismissProgress()
            CustomSnackbarUtil.showSnackBar(
                errorToast, message ?: AppMessages.get("error_no_network_desc"),
                null, context, "error", theme, null,
                false, MessageUtils.ToastType.ERROR
            )
        }

        override fun onLoginFailed() {
            dismissProgress()
            CustomSnackbarUtil.showSnackBar(
                errorToast, AppMessages.get("error_no_network_desc"),
                null, context, "error", theme, null,
                false, MessageUtils.ToastType.ERROR
            )
        }
    }

    /**
     * Completion restarts the countdown. onError dismisses progress and shows the error message;
     * the other error callbacks only dismiss progress.
     */
    private val registerErrorListener: SignInRegisterHelper.SignInRegisterListener =
        object :
            SignInRegisterHelper.SignInRegisterListener {

            override fun onCompleted(
                userName: String?,
                password: String?,
                extra: String?,
                identityProvider: String?,
                authInfo: String?,
                userId: String?,
                profile: UserProfile?
            ) {
                dismissProgress()
                setTimer()
            }

            override fun onError(errorMessage: String, mwErrorCode: String) {
                dismissProgress()
                CustomSnackbarUtil.showSnackBar(
                    errorToast, errorMessage,
                    null, context, "error", theme, null,
                    false, MessageUtils.ToastType.ERROR
                )
            }

            override fun onEmailExistError() {
                dismissProgress()
            }

            override fun onLoginError(message: ErrorResponse) {
                dismissProgress()
            }

        }

    private fun getTrustedAuthUtil(): TrustedAuthUtil {
        // Passes this fragment as the TrustedAuthCallback, whose methods are all empty.
        // requireActivity throws when the fragment is not attached.
        return TrustedAuthUtil(context, requireActivity().application, this)
    }

    private fun showProgress() {
        // The cast requires the host activity to be a BaseActivity. A host of any other type
        // throws a ClassCastException.
        if (activity != null) {
            (activity as BaseActivity?)?.showProgress()
        }
    }

    private fun setViews() {
        // A missing id gives null through the nullable cast. Every later use goes through ?., so
        // an absent view is simply skipped.
        verifyLayout = rootView?.findViewById<View>(R.id.verify_layout) as ConstraintLayout?
        verifyTitle = rootView?.findViewById<View>(R.id.verify_title) as CustomTextView?
        verifySubtitle = rootView?.findViewById<View>(R.id.verify_sub_title) as CustomTextView?
        resendButton = rootView?.findViewById<View>(R.id.resend_button) as CustomTextView?
        resendTitle = rootView?.findViewById<View>(R.id.resend_text) as CustomTextView?
        description = rootView?.findViewById<View>(R.id.verify_description1) as CustomTextView?
        contactDescription =
            rootView?.findViewById<View>(R.id.verify_description2) as CustomTextView?
        contactDesc = rootView?.findViewById<View>(R.id.contact_desc) as CustomTextView?
        contactUs = rootView?.findViewById<View>(R.id.contact_us) as CustomTextView?
        errorToast = rootView?.findViewById<View>(R.id.errorToast)
    }

    private fun setVerifyView(successCode: String) {
        // Every branch calls setViewData first. That call resets the two description views to
        // GONE, so the branches set any visibility they need only after it.
        when (successCode) {
            "2001" -> {
                setViewData()
                verifyTitle?.text = AppMessages.get("label_signup_verify_title")
                verifySubtitle?.text = AppMessages.get("label_signup_already_sent")
            }
            "2002" -> {
                setViewData()
                verifyTitle?.text = AppMessages.get("label_reset_migrated_title")
                verifySubtitle?.text = AppMessages.get("label_reset_migrated_description")

                description?.visibility = View.VISIBLE
                contactDescription?.visibility = View.VISIBLE

                // setViewData has already started the countdown here, so it keeps updating the
                // hidden resend button.
                resendButton?.visibility = View.GONE
                resendTitle?.visibility = View.GONE

                description?.text = setText1()
                contactDescription?.text = setText2(contactDescription)
            }
            "2003" -> {
                setViewData()
                verifyTitle?.text = AppMessages.get("label_forgot_password_check_your_email")
                verifySubtitle?.text = setText1()
                contactDescription?.visibility = View.VISIBLE
                contactDescription?.text = setText2(contactDescription)
            }
            "3003" -> {
                // Must be set before setViewData, so that the countdown is skipped and the resend
                // label is shown as a link.
                showErrorView = true
                setViewData()
                contactDesc?.visibility = View.VISIBLE
                contactUs?.visibility = View.VISIBLE
                val as_cta = AppMessages.get("customer_care_contact_us_title")
                val message = SpannableString(as_cta)
                // The underline covers the whole "contact us" title, and flag 0 is used for it.
                message.setSpan(UnderlineSpan(), 0, as_cta.length, 0)
                contactUs?.text = message
                contactDesc?.text = AppMessages.get("label_signup_error_subtitle")
                verifyTitle?.text = AppMessages.get("label_signup_link_error")
                verifySubtitle?.text = AppMessages.get("label_signup_link_description")
            }
            else -> {
                setViewData()
            }
        }
    }

    /**
     * Applies the theme's primary colour to all text views and the tertiary colour to the contact
     * link. When a colour code is null, the result depends on ThemeEngine.getColor.
     */
    private fun setViewData() {
        description?.visibility = View.GONE
        contactDescription?.visibility = View.GONE
        verifyLayout?.visibility = View.VISIBLE
        resendTitle?.text = AppMessages.get("label_signup_resend_title")

        // A normal layout locks resend behind the countdown. The error layout shows the underlined
        // resend label at once, and tapping it opens SignUpActivity.
        if (!showErrorView) {
            setTimer()
        } else {
            val as_cta = AppMessages.get("label_signup_resend_button")
            val spanString = SpannableStringBuilder(as_cta)
            spanString.setSpan(UnderlineSpan(), 0, as_cta.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            resendButton?.text = spanString
            resendButton?.setTextColor(
                ThemeEngine.getColor(
                    theme?.body?.text?.tertiaryColor?.code
                )
            )
        }

        verifyTitle?.setTextColor(ThemeEngine.getColor(theme?.body?.text?.primaryColor?.code))
        verifySubtitle?.setTextColor(ThemeEngine.getColor(theme?.body?.text?.primaryColor?.code))
        resendTitle?.setTextColor(ThemeEngine.getColor(theme?.body?.text?.primaryColor?.code))

        description?.setTextColor(ThemeEngine.getColor(theme?.body?.text?.primaryColor?.code))
        contactDescription?.setTextColor(ThemeEngine.getColor(theme?.body?.text?.primaryColor?.code))
        contactDesc?.setTextColor(ThemeEngine.getColor(theme?.body?.text?.primaryColor?.code))

        contactUs?.setTextColor(ThemeEngine.getColor(theme?.body?.text?.tertiaryColor?.code))
    }

    private fun setText1(): SpannableStringBuilder {
        val accountExist = AppMessages.get("label_forgot_password_recover_email")
        val newString: String =
            accountExist.replace("{email.}", email.toString(), false)
        val sb = SpannableStringBuilder(newString)
        val foregroundColorSpan: ForegroundColorSpan =
            ForegroundColorSpan(ThemeEngine.getColor(theme?.compositeStyle?.primaryButton?.normal?.backgroundColor?.code))
        val underLineSpan: UnderlineSpan = UnderlineSpan()
        // indexOf finds the first occurrence. If the email text already appears earlier in the
        // template, the spans land there.
        val start = newString.indexOf(email.toString())
        return if (start >= 0) {
            val end = newString.indexOf(email.toString()) + email!!.length
            sb.setSpan(foregroundColorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            sb.setSpan(underLineSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            sb
        } else {
            SpannableStringBuilder(AppMessages.get("label_forgot_password_recover_email"))
        }
    }

    /**
     * Replaces "{contact us}" with the literal text, then makes those 10 characters a coloured,
     * clickable link. For example, a start of 20 gives spans from 20 to 30. When the text is not
     * found, the raw message is returned and the view is left unchanged.
     */
    private fun setText2(contactDescription: CustomTextView?): SpannableStringBuilder {
        val accountExist = AppMessages.get("label_forgot_password_contact")
        val newString: String =
            accountExist.replace("{contact us}", "contact us", false)
        val sb = SpannableStringBuilder(newString)
        val start = newString.indexOf("contact us")
        return if (start >= 0) {
            val end = newString.indexOf("contact us") + 10
            val foregroundColorSpan: ForegroundColorSpan =
                ForegroundColorSpan(ThemeEngine.getColor(theme?.compositeStyle?.primaryButton?.normal?.backgroundColor?.code))
            val clickableSpan: ClickableSpan = object : ClickableSpan() {
                override fun onClick(view: View) {
                    // Opens WebViewActivity with the "contact_page" page. When no such page is
                    // found, the tap does nothing.
                    val page = ThemeEngine.getInstance().getPageFromIdExt("contact_page")
                    if (page != null) startActivity(
                        Intent(
                            context, WebViewActivity::class.java
                        ).putExtra("KEY_PAGE", page as Parcelable)
                    )
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    // Underlines the link on top of the default link drawing from super.
                    ds.isUnderlineText = true
                }
            }
            // LinkMovementMethod is what sends taps to the ClickableSpan. The transparent
            // highlight hides the tap highlight colour.
            contactDescription?.highlightColor = Color.TRANSPARENT
            contactDescription?.movementMethod = LinkMovementMethod.getInstance()
            sb.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            sb.setSpan(foregroundColorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            sb
        } else {
            SpannableStringBuilder(AppMessages.get("label_forgot_password_contact"))
        }
    }

    /**
     * Hides the fragment's own progress through super, then the host activity's progress, which
     * showProgress opened.
     */
    override fun dismissProgress() {
        super.dismissProgress()
        if (activity != null) (activity as BaseActivity?)?.dismissProgress()
    }

    companion object {
        /**
         * These fields are shared by all instances and stay set after a fragment is destroyed.
         * Both the constructor and onCreate write to them.
         */
        private var successCode: String? = null
        private var email: String? = null
        private var theme: Theme? = null
        private var signUpDetails: SignUpDetails? = null
        private var mListener: ForgotPasswordFragment.OnFragmentInteractionListener? = null
    }

    /**
     * Like the other callback methods below, this one is empty. Resend results are handled by
     * loginErrorListener instead.
     */
    override fun onTrustedAuthLoginFailed() {

    }

    override fun onTrustedAuthLoginFailed(errocode: Int?, errorMessage: String?) {

    }

    override fun onTokenRefreshSuccess(accessToken: String?) {

    }

    override fun onTrustedLoginSuccess(showMyAccountsPage: Boolean) {

    }

    override fun onLogoutExtendPeriodReached(errorCode: String) {

    }

    override fun onLoginButtonClicked(clicked: Boolean) {

    }

    override fun onTokenStillValid(accessToken: String?) {

    }

    override fun onWebViewLoadFailed(errorMessage: String?) {

    }

    override fun redirectToExternal(externalUrl: String?) {

    }

    override fun onWebViewStatusChanged(isWebViewAttached: Boolean) {

    }


}
