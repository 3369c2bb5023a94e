/*
 * Picks an error configuration from the CMS feature support and shows it as an in-layout page, a
 * dialog, a custom toast or a Snackbar, then turns button clicks into actions. showError matches
 * configurations by error type or by middleware server code, stores the chosen one in
 * errorConfiguration, and builds the UI against mContext and rootView. onClickButton later reads
 * that stored configuration, so a click always acts on the most recent error shown. The dialog,
 * page view, custom code and middleware code are kept between calls, so callers set the context,
 * root view and codes before calling a show method.
 */
package com.syrabex.create.mvvm.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import com.syrabex.create.CreateApp
import com.syrabex.create.custom.ErrorDialog
import com.syrabex.create.custom.ErrorView
import com.syrabex.create.models.AppMessages
import com.syrabex.create.models.FeatureSupport
import com.syrabex.create.mvvm.interfaces.ErrorButtonClickListener
import com.syrabex.create.mvvm.rest.models.contentful.ErrorCodes
import com.syrabex.create.mvvm.rest.models.contentful.ErrorConfiguration
import com.syrabex.create.mvvm.views.activities.DownloadsActivity
import com.syrabex.create.mvvm.views.activities.ListingActivity
import com.syrabex.create.mvvm.views.theme.ThemeEngine
import com.syrabex.create.views.SearchActivity
import com.google.android.material.snackbar.Snackbar
import laola1.wrc.R
import kotlin.system.exitProcess

/**
 * Implements the snackbar action listener so the action button of a toast error goes through the
 * same click handling as the primary button of a dialog or page.
 */
class ErrorUtil : CustomSnackbarUtil.ActionButtonClickListener {
    /**
     * Kept so onClickButton can pass the error type to the outer listener and compare it against
     * specific error codes.
     */
    private var errorType = ""
    private var mContext: Context? = null
    private var rootView: View? = null
    /**
     * The configuration currently shown: its uiType decides how dismiss hides it, and its action
     * types decide what each button does.
     */
    private var errorConfiguration: ErrorConfiguration? = null
    private var errorDialog: ErrorDialog? = null
    private var errorView: ErrorView? = null
    private var featureSupport: FeatureSupport? = null
    private var errorButtonClickListener: ErrorButtonClickListener? = null
    /**
     * The FrameLayout with id error_page inside rootView, into which the page-style ErrorView is
     * added and whose visibility marks the page as shown.
     */
    private var errorPageLayout: FrameLayout? = null
    /**
     * Set by showErrorWithCustomCode and applied to page, popup and fullscreen errors; nothing
     * here clears it, so later show calls apply it too.
     */
    private var customCode: String? = null
    private var toolbar: Toolbar? = null
    private var toastLayoutView: View? = null
    /**
     * Set by showErrorWithMiddleWareErrorCode; nothing here clears it, so later showError calls
     * still match configurations against it.
     */
    private var middleWareErrorCode: String? = null
    private var errorConfigFromErrorType: ErrorConfiguration? = null
    /**
     * Only assigned when a configuration's server code matches, never reset, so once set it takes
     * priority in every later showError call.
     */
    private var errorConfigFromMiddleWareErrorCode: ErrorConfiguration? = null


    /**
     * Without a root view, page errors are skipped, and toast or snackbar errors fall back to the
     * activity window's decor view.
     */
    constructor(context: Context) {
        mContext = context
    }

    constructor(context: Context, view: View) {
        rootView = view
        mContext = context
    }

    constructor(context: Context, view: View, errorButtonClickListener: ErrorButtonClickListener) {
        rootView = view
        mContext = context
        this.errorButtonClickListener = errorButtonClickListener
    }

    constructor(context: Context, view: View, errorButtonClickListener: ErrorButtonClickListener, toolbar: Toolbar) {
        rootView = view
        mContext = context
        this.errorButtonClickListener = errorButtonClickListener
        this.toolbar = toolbar
    }


    constructor(context: Context, errorButtonClickListener: ErrorButtonClickListener) {
        mContext = context
        this.errorButtonClickListener = errorButtonClickListener

    }

    constructor(context: Context, errorButtonClickListener: ErrorButtonClickListener, toolbar: Toolbar) {
        mContext = context
        this.errorButtonClickListener = errorButtonClickListener
        this.toolbar = toolbar

    }

    /**
     * Page errors report the error_page layout's visibility, and everything else reports the
     * dialog's state; toasts and Snackbars never count as showing.
     */
    fun isShowing(): Boolean {
        if (errorView != null) {
            return if (errorPageLayout != null) {
                errorPageLayout!!.visibility == View.VISIBLE
            } else
                false

        } else {
            errorDialog?.let { errorDialog ->
                return errorDialog.isShowing
            }
        }
        return false

    }
    /**
     * The old dialog was built against the previous context, so it is dismissed and dropped; the
     * next show call creates a new one for the new context.
     */
    fun setContext(context: Context) {
        mContext = context;
        errorDialog?.dismiss()
        errorDialog = null
    }

    fun setToastLayout(view: View?) {
        toastLayoutView = view;
    }

    /**
     * Page errors are hidden with GONE and errorView is cleared so the next page error can add a
     * fresh view; a dialog is dismissed but its reference is kept for isShowing.
     */
    fun dismiss() {
        if (errorDialog != null || errorView != null) {
            if (errorConfiguration?.uiType == "page") {
                errorPageLayout?.let { it.visibility = View.GONE }
                errorView = null
            } else {
                errorDialog?.let {
                    it.dismiss()
                }

            }
        }
        // The snackbar is dismissed on every call, even when no dialog or page was showing.
        CustomSnackbarUtil.getSnackBar()?.let {
            CustomSnackbarUtil.dismiss()
        }
    }

    fun showErrorWithCustomCode(errorType: String, code: String) {
        customCode = code
        showError(errorType)
    }

    /**
     * With the default empty errorType, a configuration matched by its server code is normally the
     * one shown.
     */
    fun showErrorWithMiddleWareErrorCode(errorType: String = "", mwCode: String) {
        this.middleWareErrorCode = mwCode
        showError(errorType)
    }

    /**
     * True after any showError call found a server-code match, and it stays true because that
     * field is never reset.
     */
    fun hasMwErrorCode(): Boolean {
        return errorConfigFromMiddleWareErrorCode != null
    }

    fun showError(errorType: String) {
        try {
            // When session popups are hidden, the method returns before touching any state, so no
            // error of any UI type appears.
            if (CreateApp.isHideSessionPopup()) {
                return
            }
            this.errorType = errorType
            featureSupport = ContentfulUtil.getFeatureSupport()
            featureSupport?.let {
                it.errorConfiguration?.let {
                    val selectedItem = ArrayList<ErrorConfiguration>()
                    // For server codes the last matching configuration wins, because each match
                    // overwrites the field; for type matches, the first match in list order is
                    // used.
                    for (conf in featureSupport?.errorConfiguration!!) {
                        val hasMiddlewareErrorCode = conf.serverErrorCode != null &&
                                middleWareErrorCode != null && middleWareErrorCode!!.isNotEmpty() && conf.serverErrorCode!!.contains(middleWareErrorCode!!)
                        if (hasMiddlewareErrorCode)
                            errorConfigFromMiddleWareErrorCode = conf
                        // A configuration with a null type throws here; the outer catch swallows
                        // it and nothing is shown.
                        val hasCreateCmsErrorCode = conf.type!!.equals(errorType, true)
                        if (hasCreateCmsErrorCode)
                            selectedItem.add(conf)
                    }
                    if (selectedItem.isNotEmpty())
                        errorConfigFromErrorType = selectedItem.get(0)
                    else
                        errorConfigFromErrorType = null
                    // a configuration matched by the middleware error code wins over one matched by type
                    var errorConfigurationToHandle = errorConfigFromMiddleWareErrorCode ?: errorConfigFromErrorType
                    // Leaves exactly one entry, the chosen configuration, so the check below only
                    // fails when neither lookup matched.
                    errorConfigurationToHandle?.let { selectedItem.clear(); selectedItem.add(it) }

                    if (selectedItem.isNotEmpty()) {
                        errorConfiguration = selectedItem.get(0)
                        // Only an Activity context is checked; a visible dialog blocks every new
                        // error, toasts and Snackbars included.
                        if (mContext is Activity) {
                            val activity = mContext as Activity
                            if (activity.isDestroyed || activity.isFinishing) {
                                return
                            } else {
                                if (errorDialog != null && errorDialog!!.isShowing) {
                                    return
                                }
                            }
                        }
                        Log.e("asdfasdf", errorConfiguration?.uiType.toString())
                        errorConfiguration?.uiType?.let {
                            when (it) {
                                "page" -> {
                                    // A second page error while one is already attached is
                                    // ignored, because errorView stays set until dismiss clears
                                    // it.
                                    if (rootView != null && errorView == null) {

                                        errorPageLayout = rootView!!.findViewById(R.id.error_page)
                                        errorView = ErrorView(mContext)

                                        errorView?.setprimaryListener(primaryListener)
                                        errorView?.setSecondaryListener(secondaryListener)
                                        errorView?.setUiType(errorConfiguration?.uiType!!)
                                        errorView?.setErrorCode(errorType, featureSupport)
                                        customCode?.let {
                                            errorView?.setCustomCode(it)
                                        }
                                        errorPageLayout?.addView(errorView)
                                        errorPageLayout?.visibility = View.VISIBLE
                                    }

                                }
                                "popup" -> {
                                    Log.e("asdfasdf", "POPUP selected item: " + errorConfiguration!!.type + " PAT: " + errorConfiguration!!.primaryActionType)
                                    // Popup errors pass their uiType to the dialog, while
                                    // fullscreen errors use the one-argument constructor.
                                    errorDialog = ErrorDialog(mContext, errorConfiguration?.uiType)
                                    errorDialog?.setprimaryListener(primaryListener)
                                    errorDialog?.setSecondaryListener(secondaryListener)
                                    errorDialog?.show()
                                    errorDialog?.setErrorCode(errorType, featureSupport)
                                    customCode?.let {
                                        errorDialog?.setCustomCode(it)
                                    }
                                }

                                "fullscreen" -> {
                                    errorDialog = ErrorDialog(mContext)
                                    errorDialog?.setprimaryListener(primaryListener)
                                    errorDialog?.setSecondaryListener(secondaryListener)
                                    errorDialog?.show()
                                    errorDialog?.setErrorCode(errorType, featureSupport)
                                    customCode?.let {
                                        errorDialog?.setCustomCode(it)
                                    }
                                }

                                "toast" -> {
                                    // The cast throws for a non-Activity context, and the catch
                                    // below swallows it. The custom toast layout is preferred over
                                    // the root view, and passing this routes the action button to
                                    // onActionButtonClicked.
                                    var activity = mContext as Activity
                                    if (rootView == null)
                                        rootView = activity?.window?.decorView?.rootView
                                    CustomSnackbarUtil.showSnackBar(toastLayoutView
                                            ?: rootView, AppMessages.get(errorConfiguration?.title), errorConfiguration?.primaryActionLabel, mContext, errorType, featureSupport?.theme, this@ErrorUtil, false, MessageUtils.ToastType.ERROR)
                                }
                                "snackbar" -> {
                                    var activity = mContext as Activity
                                    if (rootView == null)
                                        rootView = activity?.window?.decorView?.rootView
                                    // The action calls the outer listener directly, so the
                                    // configured action types are not consulted; the 5000 ms
                                    // duration set next replaces LENGTH_LONG.
                                    Snackbar.make(rootView!!, AppMessages.get(errorConfiguration?.title), Snackbar.LENGTH_LONG).setAction(errorConfiguration?.primaryActionLabel, { errorButtonClickListener?.onPrimaryOuterClickListener(errorType); }).apply {
                                        duration = 5000
                                        setActionTextColor(ThemeEngine.getColor(featureSupport?.theme?.compositeStyle?.toastTheme?.text?.secondaryColor?.code))
                                        show()
                                    }
                                }
                                else -> {

                                }
                            }
                        }

                    }
                    // Returns whenever a configuration list exists, even if nothing matched, so
                    // the default dialog below appears only when feature support or its list is
                    // null.
                    return
                }
            }
            //if feature support is not defined in cms
            errorDialog = ErrorDialog(mContext)
            errorDialog?.setprimaryListener(primaryListener)
            errorDialog?.setSecondaryListener(secondaryListener)
            errorDialog?.show()
            errorDialog?.setErrorCode(errorType, featureSupport)
            return
        } catch (e: java.lang.Exception) {
        }
    }

    /**
     * Always shows a page, whatever uiType the configuration has, and skips the session-popup
     * check. It has no try/catch, so a null configuration type throws to the caller.
     */
    fun showCustomPageError(errorType: String) {
        this.errorType = errorType
        featureSupport = ContentfulUtil.getFeatureSupport()
        featureSupport?.let {
            it.errorConfiguration?.let {
                // No break, so the last configuration matching the type wins; with no match,
                // errorConfiguration keeps the value from an earlier call.
                for (error in it) {
                    if (error.type!!.equals(errorType, true)) {
                        this.errorConfiguration = error
                    }
                }
                if (mContext is Activity) {
                    val activity = mContext as Activity
                    if (activity.isDestroyed || activity.isFinishing) {
                        return
                    } else {
                        if (errorDialog != null && errorDialog!!.isShowing) {
                            return
                        }
                    }
                }
                if (rootView != null && errorView == null) {

                    errorPageLayout = rootView?.findViewById(R.id.error_page) as FrameLayout?
                    errorView = ErrorView(mContext)

                    errorView?.setprimaryListener(primaryListener)
                    errorView?.setSecondaryListener(secondaryListener)

                    // The ui type is forced to page here rather than taken from the configuration.
                    errorView?.setUiType("page")
                    errorView?.setErrorCode(errorType, featureSupport)
                    customCode?.let {
                        errorView?.setCustomCode(it)
                    }
                    errorPageLayout?.addView(errorView)
                    errorPageLayout?.visibility = View.VISIBLE
                }

            }
        }
    }

    /**
     * Always shows a popup dialog, whatever uiType is configured, and does not check the
     * session-popup setting.
     */
    fun showErrorPopup(errorType: String) {
        try {
            this.errorType = errorType
            featureSupport = ContentfulUtil.getFeatureSupport()
            featureSupport?.let {
                it.errorConfiguration?.let {
                    // As in showCustomPageError, the last matching configuration wins, and no
                    // match leaves the earlier configuration for the buttons.
                    for (error in featureSupport?.errorConfiguration!!) {
                        if (error.type!!.equals(errorType, true)) {
                            this.errorConfiguration = error
                        }
                    }
                    if (mContext is Activity) {
                        val activity = mContext as Activity
                        if (activity.isDestroyed || activity.isFinishing) {
                            return
                        } else {
                            if (errorDialog != null && errorDialog!!.isShowing) {
                                return
                            }
                        }
                    }
                    errorDialog = ErrorDialog(mContext, "popup")
                    errorDialog?.setprimaryListener(primaryListener)
                    errorDialog?.setSecondaryListener(secondaryListener)
                    errorDialog?.show()
                    errorDialog?.setErrorCode(errorType, featureSupport)
                    return
                }

            }
            //if feature support is not defined in cms
            errorDialog = ErrorDialog(mContext)
            errorDialog?.setprimaryListener(primaryListener)
            errorDialog?.setSecondaryListener(secondaryListener)
            errorDialog?.show()
            errorDialog?.setErrorCode(errorType, featureSupport)

        } catch (e: java.lang.Exception) {

        }
    }

    /**
     * Shows a free-text message as an error toast. The cast fails for a non-Activity context and
     * nothing catches it here; featureSupport is only set by an earlier show call, so the theme
     * can be null.
     */
    fun showCustomError(errorMessage: String) {

        var activity = mContext as Activity
        if (activity.isDestroyed || activity.isFinishing) {
            return
        } else {
            //if root view is not set, look it up in the window's decor view
            if (rootView == null)
                // Uses the content view from the window's decor view, unlike the toast branch of
                // showError, which uses the decor view's root.
                rootView = activity?.window?.decorView?.findViewById(R.id.content)

            // Passes no action label and the fixed type download.
            CustomSnackbarUtil.showSnackBar(rootView, errorMessage, null, mContext, "download", featureSupport?.theme, this@ErrorUtil, false, MessageUtils.ToastType.ERROR)
        }

    }


    /**
     * Both dialog and page buttons are wired to these two lambdas, so every click goes through
     * onClickButton.
     */
    private val primaryListener: (View) -> Unit = { _v ->
        onClickButton(true);
    }

    private val secondaryListener: (View) -> Unit = { _v ->
        onClickButton(false);
    }

    /**
     * The order of the checks matters. RETRY is tested first for either button, and the
     * APP_NO_NETWORK check takes every secondary click for that error before the generic branches,
     * so its secondary button only acts when its action is CUSTOM. That error-type comparison is
     * case-sensitive, while the action types are compared ignoring case.
     */
    private fun onClickButton(isPrimary: Boolean) {
        var actionType = errorConfiguration?.primaryActionType
        if (!isPrimary)
            actionType = errorConfiguration?.secondaryActionType
        if (ErrorDialog.ERROR_ACTION_TYPE.RETRY.toString().equals(actionType, true)) {
            errorButtonClickListener?.let {
                it.onPrimaryOuterClickListener(errorType)
                // With no listener set, a retry does nothing, not even dismiss; a
                // TIME_DIFFERENCE_EXCEEDED error stays visible after the retry callback.
                if (!errorType.equals(ErrorCodes.TIME_DIFFERENCE_EXCEEDED.value, true)) {
                    dismiss()
                }
            }

        } else if (!isPrimary && errorType.equals(ErrorCodes.APP_NO_NETWORK.value)) {
            if (ErrorDialog.ERROR_ACTION_TYPE.CUSTOM.toString().equals(actionType, true)) {
                // CLEAR_TOP brings an existing DownloadsActivity in the back stack to the front
                // instead of stacking a new one.
                val intent = Intent(mContext, DownloadsActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                mContext?.startActivity(intent)
            }
        } else if (actionType.equals(ErrorDialog.ERROR_ACTION_TYPE.CANCEL.toString(), true)) {
            // Search and listing screens get the outer callbacks instead of a dismiss, so those
            // screens decide how to cancel.
            if (mContext is SearchActivity || mContext is ListingActivity) {
                if (isPrimary)
                    errorButtonClickListener?.onPrimaryOuterClickListener(errorType)
                else
                    errorButtonClickListener?.onSecondaryOuterClickListener(errorType)

            } else
                dismiss()
        } else if (actionType.equals(ErrorDialog.ERROR_ACTION_TYPE.EXIT.toString(), true)) {
            (mContext as Activity).finishAffinity()
            // finishAffinity closes this task's activities, then the whole process exits with
            // status 0.
            exitProcess(0)
        } else if (actionType.equals(ErrorDialog.ERROR_ACTION_TYPE.EXTERNALURI.toString(), true)) {
            // This selector, with a browsable http scheme, limits the apps that can handle the
            // intent to browsers, while the real address comes from redirectionData.
            val browserIntent = Intent()
                    .setAction(Intent.ACTION_VIEW)
                    .addCategory(Intent.CATEGORY_BROWSABLE)
                    .setData(Uri.fromParts("http", "", null))

            val intent = Intent()
                    .setAction(Intent.ACTION_VIEW)
            intent.selector = browserIntent
            intent.data = Uri.parse(errorConfiguration?.redirectionData)
            intent.addCategory(Intent.CATEGORY_BROWSABLE)
            // NEW_TASK allows the start even when mContext is not an Activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            mContext?.startActivity(intent)

        } else if (actionType.equals(ErrorDialog.ERROR_ACTION_TYPE.CUSTOM.toString(), true)) {
            if (isPrimary)
                errorButtonClickListener?.onPrimaryOuterClickListener(errorType)
            else
                errorButtonClickListener?.onSecondaryOuterClickListener(errorType)
        } else if (actionType.equals(null) && !isPrimary) {
            dismiss()
        }
    }

    /**
     * A toast's action button acts as the primary button and uses the stored configuration's
     * primary action type.
     */
    override fun onActionButtonClicked(type: String?) {
        onClickButton(true)
    }


}
