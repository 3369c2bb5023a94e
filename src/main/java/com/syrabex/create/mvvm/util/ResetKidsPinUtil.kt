/*
 * Runs a four-box PIN change as a builder. The caller sets the texts, the old PIN, the listener
 * and optional forgot-PIN support, then build shows one non-cancelable dialog whose title, text
 * and Next label follow the step field. onNext compares the joined boxes with oldPin at step 1,
 * stores them as newPin at step 2, and at step 3 compares them with newPin. context, dialogView
 * and step are shared across calls, so build must run before showProgress or showCreatedDialog.
 */
package com.syrabex.create.mvvm.util

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView

import com.syrabex.create.models.AppMessages
import com.syrabex.create.models.FeatureProfileManagement
import com.syrabex.create.mvvm.views.theme.ThemeEngine
import com.syrabex.create.utils.CustomPasswordTransformationMethod

import laola1.wrc.R

/**
 * The PIN change dialog in three steps: the current PIN is verified against the old PIN, then the
 * new PIN is typed and typed again. A matching confirmation goes to the listener with the dialog,
 * which stays open until the listener is done; the listener then calls showCreatedDialog.
 */
class ResetKidsPinUtil {
    /**
     * build sets this and showCreatedDialog reads it again, so calling showCreatedDialog before
     * build throws UninitializedPropertyAccessException.
     */
    lateinit var context: Context
    private var pinUpdateListener: PinUpdateListener? = null
    private var trustedAuthUtil: TrustedAuthUtil? = null
    /**
     * This holds the view of the latest PIN dialog. showProgress and showCreatedDialog reach that
     * view through this field, and they do nothing to it while the field is null.
     */
    private var dialogView: View? = null

    /**
     * The title and description strings start empty, so a step whose setter was never called shows
     * blank text.
     */
    private var titleOne = ""
    private var titleTwo = ""
    private var titleThree = ""
    private var descOne = ""
    private var descTwo = ""
    private var descThree = ""
    private var alertTitle = ""
    private var alertMessage = ""

    /**
     * Next is enabled only when all four boxes are filled, so an entered PIN is never empty and an
     * empty oldPin never matches at step 1.
     */
    private var oldPin = ""
    private var newPin = ""
    /**
     * Only build reads this, so setForgetPin must come before build for the forgot-PIN link to
     * show.
     */
    private var forgetPin = false

    /** 1 verifies the old PIN, 2 takes the new one, 3 confirms it. */
    private var step = 1
    /**
     * This blocks a second onVerifiedListener call while the first is pending, and only build
     * resets it.
     */
    private var updating = false
    private var featureProfileManagement: FeatureProfileManagement = ContentfulUtil.getFeatureProfileManagement()

    /**
     * Every method has a default body, so an implementer overrides only what it needs. The default
     * onVerifiedListener forwards to onPinUpdated, so overriding either one receives the confirmed
     * PIN.
     */
    interface PinUpdateListener {
        /** The new PIN was typed twice alike. */
        fun onVerifiedListener(profilePin: String, resetKidsPinUtil: ResetKidsPinUtil, dialog: Dialog) {
            onPinUpdated(profilePin, resetKidsPinUtil, dialog)
        }

        fun onPinUpdated(pin: String, resetKidsPinUtil: ResetKidsPinUtil, dialog: Dialog) {}

        /** The user asked to reset a forgotten PIN; the dialog is closed and sign-in opens. */
        fun onForgotPin() {}
    }

    /**
     * Each setter returns this so that calls chain, for example
     * setOldPin(pin).setPinUpdateListener(l).build(ctx).
     */
    fun setTrustedAuth(trustedAuthUtil: TrustedAuthUtil): ResetKidsPinUtil {
        this.trustedAuthUtil = trustedAuthUtil
        return this
    }

    fun setOldPin(oldPin: String?): ResetKidsPinUtil {
        // A null PIN is stored as the empty string, so the step 1 comparison never meets null.
        this.oldPin = oldPin ?: ""
        return this
    }

    fun setForgetPin(forgetPin: Boolean): ResetKidsPinUtil {
        this.forgetPin = forgetPin
        return this
    }

    fun setTitleOne(titleOne: String): ResetKidsPinUtil {
        this.titleOne = titleOne
        return this
    }

    fun setTitleTwo(titleTwo: String): ResetKidsPinUtil {
        this.titleTwo = titleTwo
        return this
    }

    fun setTitleThree(titleThree: String): ResetKidsPinUtil {
        this.titleThree = titleThree
        return this
    }

    fun setDescOne(descOne: String): ResetKidsPinUtil {
        this.descOne = descOne
        return this
    }

    fun setDescTwo(descTwo: String): ResetKidsPinUtil {
        this.descTwo = descTwo
        return this
    }

    fun setDescThree(descThree: String): ResetKidsPinUtil {
        this.descThree = descThree
        return this
    }

    fun setAlertTitle(alertTitle: String): ResetKidsPinUtil {
        this.alertTitle = alertTitle
        return this
    }

    fun setAlertMessage(alertMessage: String): ResetKidsPinUtil {
        this.alertMessage = alertMessage
        return this
    }

    fun setPinUpdateListener(pinUpdateListener: PinUpdateListener): ResetKidsPinUtil {
        this.pinUpdateListener = pinUpdateListener
        return this
    }

    /**
     * Resets step and updating first, so reusing one instance for a second dialog starts again at
     * step 1. Because of setCancelable(false), back presses and outside taps do not close the
     * dialog; only Cancel, forgot PIN or the listener can.
     */
    fun build(context: Context) {
        this.context = context
        step = 1
        updating = false
        val dialog = Dialog(context)
        val view = LayoutInflater.from(context).inflate(R.layout.kids_pin_dialog, null, false)
        dialog.setContentView(view)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        dialog.window?.setGravity(Gravity.CENTER)
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        dialog.setCancelable(false)
        this.dialogView = view

        for (input in inputs(view)) {
            input.transformationMethod = CustomPasswordTransformationMethod()
            input.setTextColor(ThemeEngine.getColor("#fff"))
            input.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(editable: Editable) {
                    // A filled box hands the focus on to the next one.
                    val boxes = inputs(view)
                    // inputs builds a new list on each call, but the list holds the same four
                    // views, so indexOf finds this box by identity. The last box, at index 3, has
                    // no next box to focus.
                    val index = boxes.indexOf(input)
                    if (editable.isNotEmpty() && index < boxes.size - 1) boxes[index + 1].requestFocus()
                    // This runs after every change, deletions included, so Next and the hint
                    // always reflect the current boxes.
                    validate(view)
                }
            })
        }

        val forgotPin = view.findViewById<TextView>(com.syrabex.createv2.R.id.forgot_pin_btn)
        forgotPin?.visibility = if (forgetPin) View.VISIBLE else View.GONE
        forgotPin?.text = AppMessages.get("label_profile_popup_exit_kids_popup_forgot_pin")
        forgotPin?.setOnClickListener {
            dialog.dismiss()
            pinUpdateListener?.onForgotPin()
            // A forgotten PIN is reset by signing in again.
            val activity = context as? Activity
            // getWebView needs an Activity. With any other Context, or without setTrustedAuth, the
            // click only closes the dialog and tells the listener.
            if (activity != null) trustedAuthUtil?.getWebView(false, context, activity)
        }
        // Cancel only dismisses the dialog: the listener is not told, and oldPin, newPin and step
        // stay as they are until the next build.
        view.findViewById<Button>(com.syrabex.createv2.R.id.cancel_dialog_btn).setOnClickListener {
            dialog.dismiss()
        }
        view.findViewById<Button>(com.syrabex.createv2.R.id.cancel_dialog_btn).text =
            AppMessages.get("label_profile_popup_create_kids_pin_popup_button_cancel")
        view.findViewById<Button>(com.syrabex.createv2.R.id.next_btn).setOnClickListener {
            onNext(view, dialog)
        }
        view.findViewById<Button>(com.syrabex.createv2.R.id.cancel_dialog_btn).setTextColor(
            ThemeEngine.getColor(featureProfileManagement.themeProfilePopUp.compositeStyle.secondaryButton.normal.textColor.code)
        )
        view.findViewById<Button>(com.syrabex.createv2.R.id.next_btn).setTextColor(
            ThemeEngine.getColor(featureProfileManagement.themeProfilePopUp.compositeStyle.primaryButton.normal.textColor.code)
        )
        showStep(view)
        dialog.show()
    }

    /**
     * These are the four boxes in entry order; the order sets both the focus hopping and the order
     * of digits in enteredPin.
     */
    private fun inputs(view: View): List<EditText> = listOf(
        view.findViewById(com.syrabex.createv2.R.id.input_1),
        view.findViewById(com.syrabex.createv2.R.id.input_2),
        view.findViewById(com.syrabex.createv2.R.id.input_3),
        view.findViewById(com.syrabex.createv2.R.id.input_4)
    )

    /**
     * Joins the box texts left to right, so boxes holding 1, 2, 3 and 4 give "1234".
     */
    private fun enteredPin(view: View): String = inputs(view).joinToString("") { it.text.toString() }

    private fun onNext(view: View, dialog: Dialog) {
        val pin = enteredPin(view)
        when (step) {
            // A wrong old PIN keeps step 1, clears the boxes and shows the wrong-PIN text.
            1 -> if (pin == oldPin) {
                step = 2
                showStep(view)
            } else {
                showError(AppMessages.get("label_profile_popup_verify_pin_popup_wrong_pin_toast"), view)
            }
            // The first entry of the new PIN is accepted without a check; only the step 3
            // comparison guards it.
            2 -> {
                newPin = pin
                step = 3
                showStep(view)
            }
            else -> if (pin == newPin) {
                if (updating) return
                updating = true
                // Next is disabled here, and showProgress disables Cancel, so the dialog can close
                // only when the listener dismisses it.
                view.findViewById<Button>(com.syrabex.createv2.R.id.next_btn).isEnabled = false
                showProgress()
                // The dialog is passed on while still open, and the listener decides when to
                // dismiss it after saving newPin.
                pinUpdateListener?.onVerifiedListener(newPin, this, dialog)
            } else {
                showError(AppMessages.get("label_profile_pin_must_be_same"), view)
            }
        }
    }

    private fun showStep(view: View) {
        val title = when (step) { 1 -> titleOne; 2 -> titleTwo; else -> titleThree }
        val desc = when (step) { 1 -> descOne; 2 -> descTwo; else -> descThree }
        view.findViewById<TextView>(com.syrabex.createv2.R.id.kids_dialog_title)?.text = title
        view.findViewById<TextView>(com.syrabex.createv2.R.id.kids_dialog_desc)?.text = desc
        view.findViewById<Button>(com.syrabex.createv2.R.id.next_btn).text = if (step == 3)
            AppMessages.get("label_profile_popup_new_kids_pin_confirm_popup_button_done")
        else
            AppMessages.get("label_profile_popup_create_kids_pin_popup_button_next")
        // The forgot-PIN link belongs to step 1 only; once the old PIN is verified, it stays
        // hidden for the rest of this dialog.
        if (step > 1) {
            view.findViewById<TextView>(com.syrabex.createv2.R.id.forgot_pin_btn)?.visibility = View.GONE
        }
        clearInputs(view)
    }

    private fun clearInputs(view: View) {
        for (input in inputs(view)) input.setText("")
        inputs(view)[0].requestFocus()
        // With all boxes now empty, validate disables Next and shows the digits-only hint.
        validate(view)
    }

    private fun showError(message: String, view: View) {
        // Clearing comes first because clearInputs calls validate, which puts the digits-only hint
        // into the same view; setting the message afterwards keeps it shown.
        clearInputs(view)
        val hint = view.findViewById<TextView>(com.syrabex.createv2.R.id.pass_hint_text)
        hint.text = message
        hint.visibility = View.VISIBLE
    }

    /** Next is enabled only when all four boxes hold a digit. */
    private fun validate(view: View) {
        val complete = inputs(view).all { it.text.isNotEmpty() }
        view.findViewById<Button>(com.syrabex.createv2.R.id.next_btn).isEnabled = complete
        val hint = view.findViewById<TextView>(com.syrabex.createv2.R.id.pass_hint_text)
        // The hint shows only while every box is empty; a partly filled PIN hides it, and so does
        // a full one.
        if (inputs(view).all { it.text.isEmpty() }) {
            hint.visibility = View.VISIBLE
            hint.text = AppMessages.get("label_profile_popup_create_kids_pin_popup_only_number_warning")
        } else {
            hint.visibility = View.GONE
        }
    }

    fun showProgress() {
        dialogView?.findViewById<ProgressBar>(com.syrabex.createv2.R.id.kids_progress)?.visibility = View.VISIBLE
        dialogView?.findViewById<Button>(com.syrabex.createv2.R.id.cancel_dialog_btn)?.isEnabled = false
        // MULTIPLY tints the spinner with the primary button background color of the profile list
        // theme.
        dialogView?.findViewById<ProgressBar>(com.syrabex.createv2.R.id.kids_progress)
            ?.indeterminateDrawable
            ?.setColorFilter(ThemeEngine.getColor(featureProfileManagement.themeProfileList.compositeStyle.primaryButton.normal.backgroundColor.code), PorterDuff.Mode.MULTIPLY)
    }

    /**
     * Shows alertTitle and alertMessage in a separate alert once the new PIN is saved.
     */
    fun showCreatedDialog() {
        // The PIN dialog's spinner is hidden, but the PIN dialog itself is not dismissed here; the
        // listener holds it for that.
        dialogView?.findViewById<ProgressBar>(com.syrabex.createv2.R.id.kids_progress)?.visibility = View.GONE
        val dialog = Dialog(context)
        val view = LayoutInflater.from(context).inflate(R.layout.simple_alert_dialog, null, false)
        dialog.setContentView(view)
        view.findViewById<TextView>(com.syrabex.createv2.R.id.dialog_title).text = alertTitle
        view.findViewById<TextView>(com.syrabex.createv2.R.id.dialog_message).text = alertMessage
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        view.findViewById<Button>(com.syrabex.createv2.R.id.okay_button).text =
            AppMessages.get("label_profile_popup_new_pin_created_popup_button_ok")
        view.findViewById<Button>(com.syrabex.createv2.R.id.okay_button).setOnClickListener {
            dialog.dismiss()
        }
        dialog.setCancelable(false)
        dialog.show()
    }
}
