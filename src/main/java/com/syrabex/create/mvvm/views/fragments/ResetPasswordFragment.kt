/*
 * Shows a form for choosing a new password after a deep link, for a signup email confirmation, a
 * password migration or a password reset. onCreate reads the link's type, email and confirmation
 * code. The view callbacks then bind the views, apply the page theme, wire the listeners and pick
 * texts for that type. Text watchers enable the themed submit button only while both fields hold
 * text. A tap validates both fields and passes a SetPassword request to ResetPasswordHelper, which
 * reports back through onSuccess, onInvalidCode or error. After success, a reset returns to the
 * login screen, while the other types log in, check the subscription and open the home screen.
 */
package com.syrabex.create.mvvm.views.fragments

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.DrawableContainer
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.SpannableString
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import com.syrabex.create.CreateApp
import com.syrabex.create.Loggly.Loggly
import com.syrabex.create.Loggly.LogglyAttributes
import com.syrabex.create.constants.AppConstants
import com.syrabex.create.custom.CustomTextInputLayout
import com.syrabex.create.custom.CustomTextView
import com.syrabex.create.custom.SyrabexBackgroundDrawable
import com.syrabex.create.models.AppMessages
import com.syrabex.create.models.DeepLinkResetPassword
import com.syrabex.create.mvvm.helpers.PaymentHelper
import com.syrabex.create.mvvm.helpers.ResetPasswordHelper
import com.syrabex.create.mvvm.helpers.UserListHelper
import com.syrabex.create.mvvm.interfaces.TrustedAuthCallback
import com.syrabex.create.mvvm.rest.MpxApi
import com.syrabex.create.mvvm.rest.models.contentful.ErrorCodes
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme
import com.syrabex.create.mvvm.rest.models.mpx.login.ErrorResponse
import com.syrabex.create.mvvm.rest.models.mpx.login.SetPassword
import com.syrabex.create.mvvm.util.ContentfulUtil
import com.syrabex.create.mvvm.util.MessageUtils
import com.syrabex.create.mvvm.util.TrustedAuthUtil
import com.syrabex.create.mvvm.views.activities.ForgotPasswordActivity
import com.syrabex.create.mvvm.views.activities.HomeActivity
import com.syrabex.create.mvvm.views.activities.LoginActivity
import com.syrabex.create.mvvm.views.models.products.EntitlementBody
import com.syrabex.create.mvvm.views.theme.ThemeEngine
import com.syrabex.create.mvvm.views.views.ThemableImageView
import com.syrabex.create.utils.InputValidationUtil
import com.syrabex.create.views.base.BaseActivity
import com.syrabex.downloadmanager.utils.StringUtil

import laola1.wrc.R

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Listens for the helper's results and for trusted-login callbacks, and many of the trusted-login
 * callbacks have empty bodies here. Every field below starts null or false and is filled during
 * onCreate, onCreateView and onViewCreated, so most calls use safe calls.
 */
class ResetPasswordFragment : BaseFragment, ResetPasswordHelper.ResetPasswordListener,
    TrustedAuthCallback {
    /**
     * Theme for this page, read in onCreateView. When it is null, setThemes and
     * setEditTextBoxBackgroundWithStroke leave the layout's own styling in place.
     */
    private var pageTheme: Theme? = null
    private var resetPasswordHelper: ResetPasswordHelper? = null
    /**
     * Container view that showSnackBar passes to MessageUtils for error messages.
     */
    private var errorToast: View? = null
    private var successToast: View? = null
    /**
     * Set only by the two-argument constructor. After the no-argument constructor it stays null,
     * so setPageTitle does nothing and onCreate cannot take the listener from it.
     */
    private var mContext: Context? = null
    private var title: CustomTextView? = null
    private var data: DeepLinkResetPassword? = null
    /**
     * Link type. The values handled are "emailconfirmation", "migratepassword" and
     * "resetpassword". It selects the texts, which helper call is made, the path after success and
     * the logged error type.
     */
    private var resetType: String? = null
    /**
     * Sent to the server as SetPassword.confirmationCode.
     */
    private var confirmCode: String? = null
    private var description: CustomTextView? = null
    private var newPasswordEditTextLayout: CustomTextInputLayout? = null
    private var confirmNewPasswordEditTextLayout: CustomTextInputLayout? = null
    private var passwordChangeButton: CustomTextView? = null
    private var contactUs: CustomTextView? = null
    /**
     * Email from the deep link. It is used as the user part of the set-password credentials, for
     * the automatic login and for VerifyUserFragment.
     */
    private var userName: String? = null
    private var newPassword: String? = null
    private var passwordError: CustomTextView? = null
    private var showHideNew: ThemableImageView? = null
    private var showHideConfirm: ThemableImageView? = null
    /**
     * True while the matching field shows plain text. The show/hide handlers flip these flags and
     * swap the icon to match.
     */
    private var isPasswordNewShown = false
    private var isPasswordChangeShown = false
    /**
     * Container of both password fields, hidden in setTexts when a user is already logged in.
     */
    private var inputFields: LinearLayout? = null
    private var rootView: View? = null
    private var goToHomepage: CustomTextView? = null
    /**
     * Created in onCreateView. Until then, every validation call through it yields null.
     */
    private var inputValidationUtil: InputValidationUtil? = null

    /**
     * Supplied by the constructor or taken from mContext in onCreate. It is used for goToLogin and
     * is handed on to VerifyUserFragment.
     */
    private var fragmentInteractionListener: ForgotPasswordFragment.OnFragmentInteractionListener? = null

    /**
     * Android re-creates fragments through a no-argument constructor, so this one must stay. An
     * instance built this way has no listener or context from the constructor.
     */
    constructor() {}
    constructor(
        fragmentInteractionListener: ForgotPasswordFragment.OnFragmentInteractionListener,
        context: Context
    ) : this() {
        // Keeps the listener and context for later use by onCreate, onCreateView and the
        // callbacks.
        this.fragmentInteractionListener = fragmentInteractionListener
        mContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // From API 33 the typed getParcelable overload is used. Older versions fall back to the
        // deprecated untyped call with the same key.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            data = arguments?.getParcelable("deepLinkData", DeepLinkResetPassword::class.java)
        } else {
            @Suppress("DEPRECATION")
            data = arguments?.getParcelable<DeepLinkResetPassword>("deepLinkData")
        }

        // Without the argument, all three values stay null. In that case setTexts keeps the
        // layout's default title and button text, and doSetPassword takes the non-reset branch.
        if (data != null) {
            resetType = data?.deepLinkConfirmType
            userName = data?.deepLinkEmail
            confirmCode = data?.deepLinkConfirmCode
        }
        // Fallback when the listener was not passed in: the stored context is used if it
        // implements the interface.
        if (fragmentInteractionListener == null && mContext is ForgotPasswordFragment.OnFragmentInteractionListener) {
            fragmentInteractionListener = mContext as ForgotPasswordFragment.OnFragmentInteractionListener
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_reset_password, container, false)
        inputValidationUtil = InputValidationUtil()
        // The helper gets the context stored by the constructor, which may be null.
        resetPasswordHelper = ResetPasswordHelper(mContext)
        pageTheme = getPageTheme()
        return rootView
    }

    /**
     * The order matters. setViews must run first because every later step reads the bound fields.
     * setThemes applies the disabled button style before the watchers run, and setTexts runs after
     * setThemes so its hints are the ones shown.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (rootView != null) {
            setViews(rootView)
            setThemes()
            setListeners()
            setTexts(resetType)
            setPageTitle()
        }
    }

    /**
     * Reads the reset-password theme from the user-management feature configuration.
     */
    private fun getPageTheme(): Theme? =
        ContentfulUtil.getFeatureUserManagement().resetPasswordTheme

    /**
     * Clears the host activity's title when the stored context is a BaseActivity.
     */
    private fun setPageTitle() {
        if (mContext != null && mContext is BaseActivity) {
            (mContext as BaseActivity?)!!.setPageTitle(null)
        }
    }

    /**
     * Wires text watchers, focus hints, the submit button, the links and the show/hide icons. It
     * must run after setViews, because the watchers unwrap the edit texts with !!.
     */
    private fun setListeners() {
        setTextWatchers()
        contactUs?.setOnClickListener({ view: View? -> })
        if (newPasswordEditTextLayout != null) {
            // When this field loses focus while empty, it shows this label again as its hint.
            setFocusChangedListener(
                newPasswordEditTextLayout!!,
                AppMessages.get("label_account_new_password")
            )
        }
        if (confirmNewPasswordEditTextLayout != null) {
            setFocusChangedListener(
                confirmNewPasswordEditTextLayout!!,
                AppMessages.get("label_account_confirm_new_password")
            )
        }
        // Both fields start not valid. doSetPassword's error highlighting reads these flags, and
        // only passwordAndConfirmPasswordCheck sets them to true.
        newPasswordEditTextLayout?.fieldValid = false
        confirmNewPasswordEditTextLayout?.fieldValid = false
        passwordChangeButton?.setOnClickListener(View.OnClickListener { doSetPassword() })
        // A view keeps only its last click listener, so this handler, which asks the interaction
        // listener to go to login, is the one that runs for the contact link.
        contactUs?.setOnClickListener(View.OnClickListener { fragmentInteractionListener?.goToLogin() })
        // The homepage link is visible only in the logged-in state. It asks the host, cast to
        // ForgotPasswordActivity, to handle a back press.
        goToHomepage?.setOnClickListener {
            if (activity != null) {
                (activity as ForgotPasswordActivity?)?.backPressed()
            }
        }
        showHideNew?.setOnClickListener({ view: View? -> hideShowNewPassword() })
        showHideConfirm?.setOnClickListener({ view: View? ->
            hideShowChangePassword()
        })
    }

    /**
     * Applies the theme only when one exists. It sets the root background, puts the button in its
     * disabled style, gives both fields a background without a stroke, and sets password input and
     * colors.
     */
    private fun setThemes() {
        if (pageTheme != null) {
            rootView?.setBackgroundColor(ThemeEngine.getColor(pageTheme?.body?.background?.primaryColor?.code))
            setButtonStyle()
            newPasswordEditTextLayout?.background = getThemedGradient(0)
            confirmNewPasswordEditTextLayout?.background = getThemedGradient(0)
            // TYPE_CLASS_TEXT combined with TYPE_TEXT_VARIATION_PASSWORD asks the keyboard for
            // password entry. The transformation method masks the characters, and the show/hide
            // handlers later swap only this transformation.
            if (newPasswordEditTextLayout?.editText != null) {
                newPasswordEditTextLayout?.editText!!.inputType =
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                newPasswordEditTextLayout?.editText!!.transformationMethod =
                    PasswordTransformationMethod()
                newPasswordEditTextLayout?.editText!!.setTextColor(
                    ThemeEngine.getColor(
                        pageTheme?.compositeStyle?.inputBox?.text?.primaryColor?.code
                    )
                )
                val hintColor = ThemeEngine.getColor(
                    pageTheme?.compositeStyle?.inputBox?.text?.tertiaryColor?.code
                )
                // Receives the tertiary color as the hint color and the primary text color as its
                // second argument.
                newPasswordEditTextLayout?.setTextInputHintColor(
                    hintColor, ThemeEngine.getColor(
                        pageTheme?.compositeStyle?.inputBox?.text?.primaryColor?.code
                    )
                )
            }
            // Gives the confirm field the same password input type, masking and colors as the
            // new-password field.
            if (confirmNewPasswordEditTextLayout?.editText != null) {
                confirmNewPasswordEditTextLayout?.editText!!.inputType =
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                confirmNewPasswordEditTextLayout?.editText!!.transformationMethod =
                    PasswordTransformationMethod()
                confirmNewPasswordEditTextLayout?.editText!!.setTextColor(
                    ThemeEngine.getColor(
                        pageTheme?.compositeStyle?.inputBox?.text?.primaryColor?.code
                    )
                )
                val hintColor = ThemeEngine.getColor(
                    pageTheme?.compositeStyle?.inputBox?.text?.tertiaryColor?.code
                )
                confirmNewPasswordEditTextLayout?.setTextInputHintColor(
                    hintColor, ThemeEngine.getColor(
                        pageTheme?.compositeStyle?.inputBox?.text?.primaryColor?.code
                    )
                )
            }
            // Both links use the body's tertiary text color.
            contactUs?.setTextColor(ThemeEngine.getColor(pageTheme?.body?.text?.tertiaryColor?.code))
            goToHomepage?.setTextColor(ThemeEngine.getColor(pageTheme?.body?.text?.tertiaryColor?.code))
        }
    }

    /**
     * Puts the submit button into its disabled look and state. It walks the button background:
     * layer 0 of the custom drawable is a LayerDrawable, whose layer 0 is another LayerDrawable
     * holding the shadow and background layers by id. A background of any other shape fails these
     * casts.
     */
    private fun setButtonStyle() {
        val customDrawable = passwordChangeButton?.background as SyrabexBackgroundDrawable
        val drawable: Drawable = customDrawable.getDrawable(0)
        val drawable1: Drawable = (drawable as LayerDrawable).getDrawable(0)
        val layerDrawable = drawable1 as LayerDrawable
        val shadow = layerDrawable.findDrawableByLayerId(R.id.primary_btn_shadow) as GradientDrawable
        val background =
            layerDrawable.findDrawableByLayerId(R.id.background) as GradientDrawable
        // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB". It throws on a code it
        // cannot parse.
        background.setColor(Color.parseColor(pageTheme?.compositeStyle?.primaryButton?.disabled?.backgroundColor?.code))
        // Both gradient stops get the same disabled color, so the fill is flat. The colors array
        // replaces the solid color set just above.
        background.colors = intArrayOf(
            Color.parseColor(pageTheme?.compositeStyle?.primaryButton?.disabled?.backgroundColor?.code),
            Color.parseColor(pageTheme?.compositeStyle?.primaryButton?.disabled?.backgroundColor?.code)
        )
        // The theme's edge radius is scaled by 50 to give the corner radius in pixels. For
        // example, an edge radius of 0.4 gives 20 px on both the background and the shadow.
        background.cornerRadius = pageTheme?.compositeStyle?.primaryButton?.edgeRadius!! * 50F
        shadow.cornerRadius = pageTheme?.compositeStyle?.primaryButton?.edgeRadius!! * 50F
        // A transparent shadow means only the rounded background is visible.
        shadow.setColor(Color.TRANSPARENT)
        if (passwordChangeButton != null) {
            passwordChangeButton?.setTextColor(
                ThemeEngine.getColor(
                    pageTheme?.compositeStyle?.primaryButton?.disabled?.textColor?.code
                )
            )
        }
        // The button is disabled as well as grey, so taps do nothing until
        // enableResetPasswordButton runs.
        passwordChangeButton?.isEnabled = false
        passwordChangeButton?.isClickable = false
    }

    /**
     * Mirror of setButtonStyle for the active state. It uses the same drawable walk, the same
     * radius scaling and the transparent shadow, then enables the button.
     */
    private fun enableResetPasswordButton() {
        val customDrawable = passwordChangeButton?.background as SyrabexBackgroundDrawable
        val drawable: Drawable = customDrawable.getDrawable(0)
        val drawable1: Drawable = (drawable as LayerDrawable).getDrawable(0)
        val layerDrawable = drawable1 as LayerDrawable
        val shadow = layerDrawable.findDrawableByLayerId(R.id.primary_btn_shadow) as GradientDrawable
        val background =
            layerDrawable.findDrawableByLayerId(R.id.background) as GradientDrawable
        background.setColor(Color.parseColor(pageTheme?.compositeStyle?.primaryButton?.normal?.backgroundColor?.code))
        // The active fill runs as a gradient from the normal background color to the selected
        // background color.
        background.colors = intArrayOf(
            Color.parseColor(pageTheme?.compositeStyle?.primaryButton?.normal?.backgroundColor?.code),
            Color.parseColor(pageTheme?.compositeStyle?.primaryButton?.selected?.backgroundColor?.code)
        )
        background.cornerRadius = pageTheme?.compositeStyle?.primaryButton?.edgeRadius!! * 50F
        shadow.cornerRadius = pageTheme?.compositeStyle?.primaryButton?.edgeRadius!! * 50F
        shadow.setColor(Color.TRANSPARENT)
        if (passwordChangeButton != null) {
            passwordChangeButton?.setTextColor(
                ThemeEngine.getColor(
                    pageTheme?.compositeStyle?.primaryButton?.normal?.textColor?.code
                )
            )
        }
        passwordChangeButton?.isEnabled = true
        passwordChangeButton?.isClickable = true
    }

    /**
     * Adds one watcher to each field. Both watchers rerun after every edit and switch the button
     * between its enabled and disabled styles.
     */
    private fun setTextWatchers() {
        newPasswordEditTextLayout?.editText!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(sequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            // Each edit clears the error stroke, marks the field selected when it has text, and
            // sets the button from checkFields. For example, "abc" here with an empty confirm
            // field gives false, which keeps the disabled style.
            override fun afterTextChanged(editable: Editable) {
                newPassword = editable.toString()
                // An emptied field is marked not valid again, so doSetPassword will highlight it.
                if (StringUtil.isEmpty(editable.toString())) {
                    if (newPasswordEditTextLayout != null) {
                        newPasswordEditTextLayout!!.hint = AppMessages.get("label_sign_up_password")
                    }
                    if (newPasswordEditTextLayout != null) {
                        newPasswordEditTextLayout!!.fieldValid = false
                    }
                }
                if (newPasswordEditTextLayout != null) newPasswordEditTextLayout!!.hint =
                    AppMessages.get("label_account_password")
                setEditTextBoxBackgroundWithStroke(newPasswordEditTextLayout!!, 0)
                // The selected state records whether the field holds text. The focus listener and
                // doSetPassword read it.
                setSelectorsForEditText(newPasswordEditTextLayout!!, editable.toString())
                if (checkFields()) {
                    enableResetPasswordButton()
                } else {
                    setButtonStyle()
                }
            }
        })
        confirmNewPasswordEditTextLayout?.editText!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(sequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            // Same steps as the first watcher, applied to the confirm field.
            override fun afterTextChanged(editable: Editable) {
                if (StringUtil.isEmpty(editable.toString())) {
                    if (confirmNewPasswordEditTextLayout != null) {
                        confirmNewPasswordEditTextLayout!!.hint =
                            AppMessages.get("label_sign_up_confirm_password")
                    }
                    if (confirmNewPasswordEditTextLayout != null) {
                        confirmNewPasswordEditTextLayout!!.fieldValid = false
                    }
                }
                if (confirmNewPasswordEditTextLayout != null) confirmNewPasswordEditTextLayout!!.hint =
                    AppMessages.get("label_account_confirm_new_password")
                setEditTextBoxBackgroundWithStroke(confirmNewPasswordEditTextLayout!!, 0)
                setSelectorsForEditText(confirmNewPasswordEditTextLayout!!, editable.toString())
                if (checkFields()) {
                    enableResetPasswordButton()
                } else {
                    setButtonStyle()
                }
            }
        })
    }

    /**
     * Compares the pair with checkPasswordSet. A non-null result is an error message, which is
     * shown as the confirm field's hint. It also marks both fields not valid and gives the confirm
     * field a 2 px error stroke. A null result restores the hints and strokes and marks both
     * fields valid.
     */
    private fun passwordAndConfirmPasswordCheck() {
        val s = inputValidationUtil?.checkPasswordSet(
            newPasswordEditTextLayout?.editText,
            confirmNewPasswordEditTextLayout?.editText
        )
        if (s != null) {
            if (confirmNewPasswordEditTextLayout != null) confirmNewPasswordEditTextLayout!!.hint =
                inputValidationUtil?.checkPasswordSet(
                    newPasswordEditTextLayout?.editText,
                    confirmNewPasswordEditTextLayout?.editText
                )
            newPasswordEditTextLayout?.fieldValid = false
            confirmNewPasswordEditTextLayout?.fieldValid = false
            setEditTextBoxBackgroundWithStroke(confirmNewPasswordEditTextLayout!!, 2)
        } else {
            confirmNewPasswordEditTextLayout?.hint =
                AppMessages.get("label_sign_up_confirm_password") // Reset the previous error
            newPasswordEditTextLayout?.fieldValid = true
            confirmNewPasswordEditTextLayout?.fieldValid = true
            setEditTextBoxBackgroundWithStroke(confirmNewPasswordEditTextLayout!!, 0)
            setEditTextBoxBackgroundWithStroke(newPasswordEditTextLayout!!, 0)
        }
    }

    /**
     * Chooses the texts by login state and link type. A logged-in user sees only an underlined
     * link back home and a message, with the form and button hidden.
     */
    private fun setTexts(resetType: String?) {
        if (CreateApp.isLoggedIn()) {
            inputFields?.visibility = View.GONE
            contactUs?.visibility = View.GONE
            passwordChangeButton?.visibility = View.GONE
            goToHomepage?.visibility = View.VISIBLE
            val s = AppMessages.get("label_home_redirection")
            val content = SpannableString(s)
            // The underline spans the whole string, from index 0 to its length.
            content.setSpan(UnderlineSpan(), 0, s.length, 0)
            goToHomepage?.text = content
            title?.text = AppMessages.get("label_logged_in_error")
            description?.text = AppMessages.get("label_sign_up_complete")
        } else {
            // A null or unmatched type leaves the title, description and button text as the layout
            // defines them. The contact link and hints below are set in either case.
            if (resetType != null) {
                when (resetType) {
                    "emailconfirmation" -> {
                        title?.text = AppMessages.get("label_signup_password_title")
                        description?.text = AppMessages.get("label_signup_password_description")
                        passwordChangeButton?.text = AppMessages.get("label_signup_save_button")
                    }

                    "migratepassword", "resetpassword" -> {
                        title?.text = AppMessages.get("label_reset_password_title")
                        description?.text = AppMessages.get("label_signup_change_password")
                        passwordChangeButton?.text = AppMessages.get("label_signup_save_changes")
                    }
                }
            }
            // The contact link text is underlined across its full length, in the same way as the
            // homepage link.
            val content =
                SpannableString(AppMessages.get("customer_care_contact_us_title"))
            content.setSpan(UnderlineSpan(), 0, content.length, 0)
            contactUs?.text = content
            passwordError?.text = AppMessages.get("label_signup_password_error")
            newPasswordEditTextLayout?.hint = AppMessages.get("label_account_password")
            confirmNewPasswordEditTextLayout?.hint =
                AppMessages.get("label_account_confirm_new_password")
        }
    }

    /**
     * Binds every view by id. An id missing from the layout leaves its field null, and the safe
     * calls elsewhere then skip that view.
     */
    private fun setViews(rootView: View?) {
        errorToast = rootView?.findViewById(R.id.errorToast)
        successToast = rootView?.findViewById(R.id.success_toast)
        title = rootView?.findViewById(R.id.login_title)
        description = rootView?.findViewById(R.id.login_description)
        newPasswordEditTextLayout = rootView?.findViewById(R.id.new_password)
        confirmNewPasswordEditTextLayout = rootView?.findViewById(R.id.confirm_new_password)
        passwordChangeButton = rootView?.findViewById(R.id.password_reset_button)
        contactUs = rootView?.findViewById(R.id.contact_us)
        passwordError = rootView?.findViewById(R.id.password_error)
        inputFields = rootView?.findViewById(R.id.input_fields)
        showHideNew = rootView?.findViewById(R.id.showHide_new)
        showHideConfirm = rootView?.findViewById(R.id.showHide_confirm)
        goToHomepage = rootView?.findViewById(R.id.go_to_homepage)
    }

    /**
     * Submit handler. If both fields pass checkPassword and checkConfirmPasswordMismatch returns
     * true, it sends the request and returns. Otherwise it falls through to mark the confirm field
     * and then the new-password field with hints and error strokes.
     */
    private fun doSetPassword() {
        if (isAllFieldsAreValid) {
            if (inputValidationUtil?.checkConfirmPasswordMismatch(
                    newPasswordEditTextLayout?.editText,
                    confirmNewPasswordEditTextLayout?.editText
                ) == true
            ) {
                // The progress indicator stays up until a helper callback or the login result
                // dismisses it.
                showProgress()
                val setPassword = SetPassword()
                setPassword.confirmationCode = confirmCode
                setPassword.platform = "android"
                // The comparison ignores case, so "ResetPassword" also matches. A null type never
                // matches and takes the else branch.
                if (resetType.equals("resetpassword", true)) {
                    // A reset sends only the new password as the token. For example, a type of
                    // "migratepassword" instead goes to proceedSetPassword with "user:pw", built
                    // from the email and the typed password.
                    proceedResetPassword(
                        setPassword,
                        confirmNewPasswordEditTextLayout?.editText?.text?.toString()!!
                    )
                } else {
                    // Header carries the credentials as "user:password"
                    proceedSetPassword(
                        setPassword,
                        userName + ":" + confirmNewPasswordEditTextLayout?.editText?.text?.toString()
                    )
                }
                // Returning here skips the error highlighting below once a request is under way.
                return
            }
        }
        // Error path for the confirm field. A field that is not valid ends with a 2 px stroke in
        // the error color, and any other field ends with no stroke.
        if (confirmNewPasswordEditTextLayout?.editText != null) {
            if (confirmNewPasswordEditTextLayout?.fieldValid == false) {
                // For an empty confirm field, a selected field gets the pair check. Otherwise the
                // field takes focus and shows checkPassword's message as its hint.
                if (inputValidationUtil?.isEmpty(confirmNewPasswordEditTextLayout?.editText) == true) {
                    if (confirmNewPasswordEditTextLayout == null || confirmNewPasswordEditTextLayout!!.isSelected) {
                        passwordAndConfirmPasswordCheck()
                    } else {
                        confirmNewPasswordEditTextLayout?.requestFocus()
                        confirmNewPasswordEditTextLayout?.hint =
                            inputValidationUtil?.checkPassword(confirmNewPasswordEditTextLayout?.editText)
                    }
                } else {
                    passwordAndConfirmPasswordCheck()
                }
                setEditTextBoxBackgroundWithStroke(confirmNewPasswordEditTextLayout!!, 2)
            } else {
                setEditTextBoxBackgroundWithStroke(confirmNewPasswordEditTextLayout!!, 0)
            }
        } else {
            setEditTextBoxBackgroundWithStroke(confirmNewPasswordEditTextLayout!!, 0)
        }
        // Error path for the new-password field. It runs after the confirm field, so its
        // requestFocus call comes last when both fields are empty.
        if (newPasswordEditTextLayout?.editText != null) {
            if (newPasswordEditTextLayout?.fieldValid == false) {
                if (inputValidationUtil?.isEmpty(newPasswordEditTextLayout?.editText) == true) {
                    if (newPasswordEditTextLayout != null && !newPasswordEditTextLayout!!.isSelected) {
                        newPasswordEditTextLayout?.requestFocus()
                        newPasswordEditTextLayout?.hint =
                            AppMessages.get("label_sign_up_please_enter_password")
                    }
                }
                setEditTextBoxBackgroundWithStroke(newPasswordEditTextLayout!!, 2)
                // checkPassword returns a message when the password breaks a rule and null when it
                // passes. A message becomes the hint, and the method stops with the error stroke
                // on this field.
                val string = inputValidationUtil?.checkPassword(newPasswordEditTextLayout?.editText)
                if (string != null) {
                    newPasswordEditTextLayout?.hint =
                        inputValidationUtil?.checkPassword(newPasswordEditTextLayout?.editText)
                    newPasswordEditTextLayout?.fieldValid = false
                    setEditTextBoxBackgroundWithStroke(newPasswordEditTextLayout!!, 2)
                    return
                } else {
                    setEditTextBoxBackgroundWithStroke(newPasswordEditTextLayout!!, 0)
                    newPasswordEditTextLayout?.hint = AppMessages.get("label_sign_up_password")
                }
                // When the new password passes its own rules and the confirm field has text, the
                // pair comparison decides the final hints and flags.
                if (confirmNewPasswordEditTextLayout?.editText != null && inputValidationUtil?.isEmpty(
                        confirmNewPasswordEditTextLayout?.editText
                    ) == false
                ) {
                    passwordAndConfirmPasswordCheck()
                    return
                }
            } else {
                setEditTextBoxBackgroundWithStroke(newPasswordEditTextLayout!!, 0)
            }
        } else {
            setEditTextBoxBackgroundWithStroke(newPasswordEditTextLayout!!, 0)
        }
    }

    /**
     * Toggles masking for the new-password field. A null transformation shows plain text and
     * PasswordTransformationMethod masks it again. The cursor is put after the last character in
     * both cases so typing continues at the end, and the icon shows the action the next tap will
     * take.
     */
    private fun hideShowNewPassword() {
        if (newPasswordEditTextLayout?.editText != null) {
            if (isPasswordNewShown) {
                newPasswordEditTextLayout?.editText!!.transformationMethod =
                    PasswordTransformationMethod()
                if (newPasswordEditTextLayout?.editText != null) newPasswordEditTextLayout?.editText!!.setSelection(
                    newPasswordEditTextLayout?.editText?.text?.length!!
                )
                isPasswordNewShown = false
                showHideNew?.setImageResource(R.drawable.ic_show)
            } else {
                newPasswordEditTextLayout?.editText!!.transformationMethod = null
                if (newPasswordEditTextLayout?.editText != null) newPasswordEditTextLayout?.editText!!.setSelection(
                    newPasswordEditTextLayout?.editText?.text?.length!!
                )
                showHideNew?.setImageResource(R.drawable.ic_hide)
                isPasswordNewShown = true
            }
        }
    }

    /**
     * Same toggle for the confirm field, tracked by isPasswordChangeShown.
     */
    private fun hideShowChangePassword() {
        if (confirmNewPasswordEditTextLayout?.editText != null) {
            if (isPasswordChangeShown) {
                confirmNewPasswordEditTextLayout?.editText!!.transformationMethod =
                    PasswordTransformationMethod()
                if (confirmNewPasswordEditTextLayout?.editText != null) confirmNewPasswordEditTextLayout?.editText!!.setSelection(
                    confirmNewPasswordEditTextLayout?.editText?.text?.length!!
                )
                isPasswordChangeShown = false
                showHideConfirm?.setImageResource(R.drawable.ic_show)
            } else {
                confirmNewPasswordEditTextLayout?.editText!!.transformationMethod = null
                if (confirmNewPasswordEditTextLayout?.editText != null) confirmNewPasswordEditTextLayout?.editText!!.setSelection(
                    confirmNewPasswordEditTextLayout?.editText?.text?.length!!
                )
                showHideConfirm?.setImageResource(R.drawable.ic_hide)
                isPasswordChangeShown = true
            }
        }
    }

    /**
     * The helper reports the result to this fragment through onSuccess, onInvalidCode or error.
     */
    private fun proceedSetPassword(setPassword: SetPassword, authToken: String) {
        resetPasswordHelper?.proceedSetPassword(setPassword, authToken, this)
    }

    /**
     * Passes this fragment as the listener in the same way, for the reset type only.
     */
    private fun proceedResetPassword(setPassword: SetPassword, authToken: String) {
        resetPasswordHelper?.proceedResetPassword(setPassword, authToken, this)
    }

    /**
     * The stroke width is in pixels: 0 gives a plain box and 2 gives an error border. Nothing
     * changes without a theme.
     */
    private fun setEditTextBoxBackgroundWithStroke(
        textInputLayout: CustomTextInputLayout,
        strokeWidth: Int
    ) {
        if (pageTheme != null) {
            textInputLayout.background = getThemedGradient(strokeWidth)
        }
    }

    /**
     * A field counts as selected exactly when its text is not empty.
     */
    private fun setSelectorsForEditText(
        textInputLayout: CustomTextInputLayout,
        editTextString: String
    ) {
        var isFilled = true
        if (StringUtil.isEmpty(editTextString)) {
            isFilled = false
        }
        textInputLayout.isSelected = isFilled
    }

    /**
     * Passes only when checkPassword returns null for both fields. It does not compare the two
     * fields. On success it also resets both hints and removes both error strokes, so reading it
     * changes the UI.
     */
    private val isAllFieldsAreValid: Boolean
        get() {
            if (inputValidationUtil?.checkPassword(newPasswordEditTextLayout?.editText) != null
                || inputValidationUtil?.checkPassword(confirmNewPasswordEditTextLayout?.editText) != null
            ) {
                return false
            }
            confirmNewPasswordEditTextLayout?.hint =
                AppMessages.get("label_account_confirm_new_password")
            newPasswordEditTextLayout?.hint = AppMessages.get("label_sign_up_password")
            setEditTextBoxBackgroundWithStroke(confirmNewPasswordEditTextLayout!!, 0)
            setEditTextBoxBackgroundWithStroke(newPasswordEditTextLayout!!, 0)
            return true
        }

    /**
     * Checks only that the fields are not empty. A missing edit text counts as passing, so only an
     * empty field returns false.
     */
    private fun checkFields(): Boolean {
        if (newPasswordEditTextLayout?.editText != null) {
            val email = newPasswordEditTextLayout?.editText?.text
            if (email.toString().isEmpty()) {
                return false
            }
        }
        if (confirmNewPasswordEditTextLayout?.editText != null) {
            val password = confirmNewPasswordEditTextLayout?.editText?.text
            if (password.toString().isEmpty()) {
                return false
            }
        }
        return true
    }

    /**
     * Builds a field background. mutate() keeps the color changes from reaching other users of the
     * same drawable resource. The first child of the state list is filled with the input box's
     * secondary background color and stroked in the error color at the given width.
     * requireActivity throws when the fragment is not attached.
     */
    private fun getThemedGradient(strokeWidth: Int): GradientDrawable {
        val gradientReference = ContextCompat.getDrawable(
            requireActivity(),
            R.drawable.input_layout_round_corners
        )?.mutate() as StateListDrawable?
        val gradientRef =
            gradientReference!!.constantState as DrawableContainer.DrawableContainerState?
        val drawablesChild: Array<Drawable> = gradientRef!!.children
        val gradientDrawable = drawablesChild[0] as GradientDrawable
        gradientDrawable.setColor(ThemeEngine.getColor(pageTheme?.compositeStyle?.inputBox?.background?.secondaryColor?.code))
        gradientDrawable.setStroke(
            strokeWidth,
            ThemeEngine.getColor(pageTheme?.compositeStyle?.inputBox?.accent?.errorColor?.code)
        )
        return gradientDrawable
    }

    /**
     * Losing focus while empty, which means not selected, puts the given label back as the hint.
     * Gaining focus, or losing it while holding text, asks InputMethodManager to show the soft
     * keyboard for the field.
     */
    private fun setFocusChangedListener(
        textInputLayout: CustomTextInputLayout,
        hint: String
    ) {
        if (textInputLayout.editText != null) {
            textInputLayout.editText?.onFocusChangeListener = View.OnFocusChangeListener { view: View, hasFocus: Boolean ->
                if (!hasFocus && !textInputLayout.isSelected) {
                    textInputLayout.hint = hint
                } else {
                    if (activity != null) {
                        val imm =
                            activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.showSoftInput(textInputLayout.editText, 0)
                    }
                }
            }
        }
    }

    /**
     * Creates a new TrustedAuthUtil on each call, with this fragment as its callback. Its login
     * result therefore arrives at onTrustedLoginSuccess.
     */
    private fun getTrustedAuthUtil(): TrustedAuthUtil {
        return TrustedAuthUtil(mContext, requireActivity().application, this)
    }

    /**
     * Logs a login event and opens the home screen. CLEAR_TASK combined with NEW_TASK removes the
     * current task's activities, and the host activity is also finished.
     */
    private fun redirectToHome() {
        var logglyAttributes = LogglyAttributes()
        logglyAttributes.setEvent("_user.login")
        logglyAttributes.setLevel(Loggly.LogglyType.INFO)
        logglyAttributes.setMessage("Login success")
        logglyAttributes.setModule("Authentication")
        Loggly.log(logglyAttributes)
        if (activity != null) {
            val homeActivity = Intent(requireActivity(), HomeActivity::class.java)
            homeActivity.flags =
                Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            homeActivity.putExtra("is_launching_on_login_success", true)
            // Only the signup confirmation type asks the home screen to redirect to subscriptions.
            if (resetType == "emailconfirmation") {
                homeActivity.putExtra(AppConstants.EXTRA.SUBSCRIPTION_REDIRECTION, true)
            }
            dismissProgress()
            startActivity(homeActivity)
            if (activity != null) activity!!.finish()
        }
    }

    /**
     * Called after the server accepts the password. A reset (case-insensitive) goes back to login
     * with the server's message. Other types log in with the link's email and the confirm field's
     * text. In both cases an event is then logged.
     */
    override fun onSuccess(message: String) {
        if (resetType.equals("resetpassword", true)) {
            dismissProgress()
            goToLoginPageAndShowSuccessSnack(message)
        } else {
            // Login failures reach loginErrorListener, and success continues in
            // onTrustedLoginSuccess.
            getTrustedAuthUtil().doLogin(
                userName,
                confirmNewPasswordEditTextLayout?.editText?.text?.toString(),
                "mpx",
                loginErrorListener
            )
        }
        var logglyAttributes = LogglyAttributes()
        logglyAttributes.setEvent("_user.login")
        logglyAttributes.setLevel(Loggly.LogglyType.INFO)
        logglyAttributes.setModule("Authentication")
        logglyAttributes.setMessage(
            if (resetType == "resetpassword") "Password change success" else "Signup success"
        )
        Loggly.log(logglyAttributes)
    }

    /**
     * The confirmation code was refused. The method logs an expired-link event, swaps in
     * VerifyUserFragment with the error code and email, and hides the progress indicator.
     * commitAllowingStateLoss lets the swap happen even after the activity state has been saved.
     */
    override fun onInvalidCode(errorCode: String) {
        val verifyUserFragment =
            VerifyUserFragment(pageTheme, errorCode, userName, fragmentInteractionListener)
        var logglyAttributes = LogglyAttributes()
        logglyAttributes.setEvent("_user.login")
        logglyAttributes.setLevel(Loggly.LogglyType.INFO)
        logglyAttributes.setModule("Authentication")
        logglyAttributes.setMessage("Verification link expired")
        Loggly.log(logglyAttributes)
        parentFragmentManager.beginTransaction()
            .replace(R.id.forgotPassword_fragment_holder, verifyUserFragment)
            .commitAllowingStateLoss()
        dismissProgress()
    }

    /**
     * After the automatic login, refreshes the stored user data and the recently watched items,
     * then asks for the subscription status. Both outcomes open the home screen, and only a
     * received response has its subscription type saved.
     */
    override fun onTrustedLoginSuccess(showMyAccountsPage: Boolean) {
        UserListHelper.init(CreateApp.getsInstance().applicationContext)
            .clearAndUpdateLocalDbData()
        UserListHelper.init(CreateApp.getsInstance().applicationContext)
            .saveRecentlyWatchItems(null, 1, 100)
        MpxApi.getInstance().isSubscribe(object : Callback<EntitlementBody?> {
            override fun onResponse(
                call: Call<EntitlementBody?>,
                response: Response<EntitlementBody?>
            ) {
                // The subscription type is saved before redirectToHome starts the home screen.
                PaymentHelper().saveSubscriptionType(response)
                redirectToHome()
                dismissProgress()
            }

            override fun onFailure(call: Call<EntitlementBody?>, t: Throwable) {
                redirectToHome()
                dismissProgress()
            }
        })
    }

    override fun onTrustedAuthLoginFailed() {}
    override fun onTrustedAuthLoginFailed(errocode: Int?, errorMessage: String?) {}
    /**
     * Opens the login screen with the server's message as an extra and finishes the host activity.
     */
    private fun goToLoginPageAndShowSuccessSnack(snackMessage: String) {
        val loginActivity = Intent(requireContext(), LoginActivity::class.java)
        loginActivity.putExtra("resetPasswordSuccessSnackMessage", snackMessage)
        startActivity(loginActivity)
        if (activity != null) activity!!.finish()
    }

    /**
     * Handles a failed request: it logs an error event, hides the progress indicator and shows the
     * message.
     */
    override fun error(
        message: String,
        errorResponse: ErrorResponse?,
        response: Response<ErrorResponse>?
    ) {
        setLoggly(errorResponse, response)
        dismissProgress()
        showSnackBar(message)
    }

    /**
     * Builds an error event. Reset requests log as an API error and every other type logs as an
     * account-creation failure. The migrated flag is the string "true" only for the migration
     * type.
     */
    private fun setLoggly(errorResponse: ErrorResponse?, response: Response<ErrorResponse>?) {
        var logglyAttributes = LogglyAttributes()
        logglyAttributes.setEvent("_user.login")
        logglyAttributes.setLevel(Loggly.LogglyType.ERROR)
        logglyAttributes.setModule("Authentication")
        if (!resetType.equals("resetpassword", true)) {
            logglyAttributes.setErrorType(ErrorCodes.USER_ACCOUNT_CREATION_FAILED)
        } else {
            logglyAttributes.setErrorType(ErrorCodes.API_ERROR)
        }
        logglyAttributes.setIsMigrated(if (resetType.equals("migratepassword", true)) "true" else "false")
        logglyAttributes.setCustomErrorMessage(errorResponse?.getMessage())
        // When the response is null, the exception is caught, and the event is still logged
        // without request details.
        try {
            logglyAttributes.setErrorRequest(
                LogglyAttributes.ErrorRequest()
                    .setRequest_url(response!!.raw().request.url.toString())
                    .setResponse_code(response.code())
                    .setResponse_message(response.message())
            )
        } catch (e: Exception) {

        }

        Loggly.log(logglyAttributes)
    }

    override fun onTokenStillValid(token: String) {}

    override fun redirectToExternal(externalLink: String) {

    }
    override fun onTokenRefreshSuccess(session: String?) {
    }

    override fun onLogoutExtendPeriodReached(errorCode: String) {}

    override fun onLoginButtonClicked(loginRedirect: Boolean) {}

    override fun onWebViewStatusChanged(isWebViewShowing: Boolean) {}

    override fun onWebViewLoadFailed(newUrl: String?) {}

    /**
     * Created with the fragment and used only by onSuccess's login call. Only a plain login
     * failure acts: it shows the no-network message and hides the progress indicator.
     */
    private val loginErrorListener: TrustedAuthUtil.LoginListener = object : TrustedAuthUtil.LoginListener {
        override fun onLoginSuccess() {}
        override fun onLoginFailed() {
            showSnackBar(AppMessages.get("error_no_network_desc"))
            dismissProgress()
        }

        override fun onLoginFailedWithMessage(message: String?, mwErrorCode: String?) {}
    }

    /**
     * Shows the progress indicator only while the fragment is attached. The host must be a
     * BaseActivity.
     */
    private fun showProgress() {
        if (activity != null) {
            (activity as BaseActivity?)!!.showProgress()
        }
    }

    override fun dismissProgress() {
        if (activity != null) {
            (activity as BaseActivity?)!!.dismissProgress()
        }
    }

    /**
     * Shows an error toast inside errorToast. The local copy gives the null check and the call the
     * same value, and nothing is shown when the fragment is detached or the view is missing.
     */
    private fun showSnackBar(message: String) {
        if (context != null) {
            val errorToast = this.errorToast
            if (errorToast != null) {
                MessageUtils.showToast(message, errorToast, requireContext(), false, MessageUtils.ToastType.ERROR)
            }
        }
    }
}
