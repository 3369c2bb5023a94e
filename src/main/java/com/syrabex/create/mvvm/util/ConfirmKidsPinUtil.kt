/*
 * Shows a modal four-box PIN prompt, compares the typed characters with a stored profile PIN, and
 * reports the result to callers through listener interfaces. Chained setters store the title,
 * description, PIN, attempt count and listeners. build then inflates the dialog, wires the boxes
 * and buttons, styles it and shows it. Key listeners and text watchers move focus between the
 * boxes and keep four fill flags, and validate enables Done only when all four are set. Done joins
 * the boxes and checks them against the PIN. The forgot-PIN link swaps to a confirmation dialog
 * that either restores the PIN dialog or hands both dialogs to onResetDialog.
 */
package com.syrabex.create.mvvm.util

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import com.syrabex.create.models.AppMessages
import com.syrabex.create.models.FeatureProfileManagement
import com.syrabex.create.mvvm.views.theme.ThemeEngine
import com.syrabex.create.rest.models2.UserProfile
import com.syrabex.create.utils.CustomPasswordTransformationMethod

import de.hdodenhof.circleimageview.CircleImageView

import com.syrabex.createv2.R

/**
 * Holds the state of one PIN prompt: the expected PIN, the wrong-attempt count, the per-box fill
 * flags and the listeners. Configure it through setters that each return this, then show it with
 * build.
 */
class ConfirmKidsPinUtil {
    /**
     * Number of wrong attempts so far. setIncorrectPinCount seeds it, resetIncorrectPinCount
     * clears it, and each mismatch pre-increments it, so a caller that seeded 2 receives 3 on the
     * next wrong PIN.
     */
    private var incorrectCount = 0
    /**
     * Title and description are copied into the layout only inside build, so their setters must
     * run first; later calls don't change a dialog that is already showing.
     */
    private var titleOne = ""
    private var descOne = ""
    private var onUpdateListener: OnUpdateListener? = null
    private var onForgetPasswordListener: OnForgetPasswordListener? = null
    /**
     * One flag per input box, true while that box holds a character; validate enables the Done
     * button only when all four are true.
     */
    internal var firstChecked = false
    internal var secondChecked = false
    internal var thirdChecked = false
    private var fourthChecked = false
    /**
     * Root of the inflated PIN layout, kept by build so showProgress can reach its views; it stays
     * null until build runs, and until then showProgress does nothing.
     */
    private var dialogView: View? = null
    private var userProfile: UserProfile? = null
    /**
     * Expected PIN, compared as a whole string against the four box contents joined in order.
     */
    private var profilePin = ""
    /**
     * Theme values are fetched once when the instance is created, so setContentful and
     * showForgotPinDialog both style from the same object.
     */
    private var featureProfileManagement: FeatureProfileManagement = ContentfulUtil.getFeatureProfileManagement()

    /**
     * Set by build; showForgotPinDialog inflates its layout with it, so calling that method before
     * build throws because the lateinit property is not yet initialized.
     */
    lateinit var context: Context

    fun setTitleOne(titleOne: String): ConfirmKidsPinUtil {
        this.titleOne = titleOne
        return this
    }

    fun setDescOne(descOne: String): ConfirmKidsPinUtil {
        this.descOne = descOne
        return this
    }

    /**
     * Inflates the PIN layout into a full-width, content-height, centered window, wires inputs and
     * buttons, applies theme colors and shows the dialog.
     */
    fun build(context: Context) {
        this.context = context
        var dialog = Dialog(context)
        var view = LayoutInflater.from(context).inflate(laola1.wrc.R.layout.kids_pin_dialog, null, false)
        dialog.setContentView(view)

        view.findViewById<TextView>(R.id.kids_dialog_title).text = titleOne
        view.findViewById<TextView>(R.id.kids_dialog_desc).text = descOne

        // A transparent window background leaves the layout's own background as the visible shape
        // of the dialog.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window?.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
        )
        dialog.window?.setGravity(Gravity.CENTER)
        // initDialogContent calls validate while all four flags are still false, so the Done
        // button starts disabled.
        initDialogContent(view, dialog)
        setContentful(view, dialog)
        // Not cancelable, so a back press or an outside touch does not close it; the Cancel button
        // and the forgot-PIN link are the dialog's own ways out.
        dialog.setCancelable(false)
        dialogView = view
        dialog.show()
    }

    /**
     * Recolors the title, links, buttons, hint and panel from the pop-up theme. Each background
     * cast assumes the layout gives that view a GradientDrawable and throws ClassCastException
     * otherwise.
     */
    private fun setContentful(view: View, dialog: Dialog) {

        view.findViewById<TextView>(R.id.kids_dialog_title).setTextColor(
            ThemeEngine.getColor(
                featureProfileManagement.themeProfilePopUp.header.text.primaryColor.code
            )
        )
        view.findViewById<TextView>(R.id.forgot_pin_btn).setTextColor(
            ThemeEngine.getColor(
                featureProfileManagement.themeProfilePopUp.header.text.primaryColor.code
            )
        )
        view.findViewById<TextView>(R.id.kids_dialog_desc).setTextColor(
            ThemeEngine.getColor(
                featureProfileManagement.themeProfilePopUp.body.text.primaryColor.code
            )
        )
        view.findViewById<Button>(R.id.next_btn).setTextColor(
            ThemeEngine.getColor(
                featureProfileManagement.themeProfilePopUp.compositeStyle.primaryButton.normal.textColor.code
            )
        )
        view.findViewById<Button>(R.id.next_btn).setTextColor(
            ThemeEngine.getColor(
                featureProfileManagement.themeProfilePopUp.compositeStyle.primaryButton.normal.textColor.code
            )
        )
        // Done's drawable gets the primary-button fill and a 2-pixel stroke; Cancel below gets the
        // secondary-button style.
        var nextShape = view.findViewById<Button>(R.id.next_btn).background as GradientDrawable
        nextShape.setColor(
            ThemeEngine.getColor(
                featureProfileManagement.themeProfilePopUp.compositeStyle.primaryButton.normal.backgroundColor.code
            )
        )
        nextShape.setStroke(
            2,
            ThemeEngine.getColor(
                featureProfileManagement.themeProfilePopUp.compositeStyle.primaryButton.normal.strokeColor.code
            )
        )

        view.findViewById<Button>(R.id.cancel_dialog_btn).setTextColor(
            ThemeEngine.getColor(
                featureProfileManagement.themeProfilePopUp.compositeStyle.secondaryButton.normal.textColor.code
            )
        )

        var cancelShape =
            view.findViewById<Button>(R.id.cancel_dialog_btn).background as GradientDrawable
        cancelShape.setColor(
            ThemeEngine.getColor(
                featureProfileManagement.themeProfilePopUp.compositeStyle.secondaryButton.normal.backgroundColor.code
            )
        )
        cancelShape.setStroke(
            2,
            ThemeEngine.getColor(
                featureProfileManagement.themeProfilePopUp.compositeStyle.secondaryButton.normal.strokeColor.code
            )
        )
        view.findViewById<TextView>(R.id.pass_hint_text).setTextColor(
            ThemeEngine.getColor(
                featureProfileManagement.themeProfilePopUp.body.text.primaryColor.code
            )
        )

        // The panel takes the body background color, which is what shows, because build made the
        // window background transparent.
        var parent =
            view.findViewById<LinearLayout>(R.id.parent_view).background as GradientDrawable
        parent.setColor(
            ThemeEngine.getColor(
                featureProfileManagement.themeProfilePopUp.body.background.primaryColor.code
            )
        )

    }

    /**
     * Selected here means the box holds a character, not that it has focus; the watchers switch
     * between this and setInputUnSelectedBg on every text change. Both keep the same fill and a
     * 4-pixel stroke and differ only in stroke color.
     */
    internal fun setInputSelectedBg(editText: EditText) {
        var background = editText.background as GradientDrawable
        background.setColor(ThemeEngine.getColor("#1D1D1D"))
        background.setStroke(4, ThemeEngine.getColor("#535353"))
    }

    /**
     * Also applied to all four boxes at the end of initDialogContent as the empty starting look.
     */
    internal fun setInputUnSelectedBg(editText: EditText) {
        var background = editText.background as GradientDrawable
        background.setColor(ThemeEngine.getColor("#1D1D1D"))
        background.setStroke(4, ThemeEngine.getColor("#363636"))
    }

    /**
     * Wires the four-box entry: masking, initial focus, key listeners that push a typed digit
     * forward or step back on delete, text watchers that track the fill flags, and the three
     * buttons. It finishes with the default box styling and localized labels.
     */
    private fun initDialogContent(view: View, dialog: Dialog) {
        view.findViewById<EditText>(R.id.input_1).transformationMethod =
                CustomPasswordTransformationMethod()
        view.findViewById<EditText>(R.id.input_2).transformationMethod =
                CustomPasswordTransformationMethod()
        view.findViewById<EditText>(R.id.input_3).transformationMethod =
                CustomPasswordTransformationMethod()
        view.findViewById<EditText>(R.id.input_4).transformationMethod =
                CustomPasswordTransformationMethod()

        // Focusing the first box together with SOFT_INPUT_STATE_VISIBLE asks for the keyboard to
        // open as the dialog appears.
        view.findViewById<EditText>(R.id.input_1).requestFocus()
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)

        validate(view)

        view.findViewById<TextView>(R.id.forgot_pin_btn).visibility = View.VISIBLE


        // (keyCode - KEYCODE_0) turns a digit key into its digit
        dialog.findViewById<EditText>(R.id.input_1).setOnKeyListener { v, keyCode, event ->
            if (keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_DEL) {
                // A non-delete key arriving while box 1 is already filled goes straight into box 2
                // if box 2 is empty; for example, KEYCODE_4 is written as "4".
                if (dialog.findViewById<EditText>(R.id.input_1).text.isNotEmpty()) {
                    if (dialog.findViewById<EditText>(R.id.input_2).text.isEmpty()) {
                        // Writing into box 2 here fires box 2's own text watchers, which set
                        // secondChecked and rerun validate.
                        dialog.findViewById<EditText>(R.id.input_2).setText((keyCode - KeyEvent.KEYCODE_0).toString())
                        dialog.findViewById<EditText>(R.id.input_2).setSelection(1)
                    }
                    dialog.findViewById<EditText>(R.id.input_2).requestFocus()
                }
            }
            // Returning false leaves the event unconsumed, so the EditText still handles the key
            // itself; every key listener here does the same.
            false
        }
        dialog.findViewById<EditText>(R.id.input_2).setOnKeyListener { v, keyCode, event ->

            if (keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_DEL) {
                if (dialog.findViewById<EditText>(R.id.input_2).text.isNotEmpty()) {
                    if (dialog.findViewById<EditText>(R.id.input_3).text.isEmpty()) {
                        dialog.findViewById<EditText>(R.id.input_3).setText((keyCode - KeyEvent.KEYCODE_0).toString())
                        dialog.findViewById<EditText>(R.id.input_3).setSelection(1)
                    }
                    dialog.findViewById<EditText>(R.id.input_3).requestFocus()
                }
            } else {
                // Only key-down is handled, so a single press steps back once instead of acting on
                // both down and up.
                if (event.action == KeyEvent.ACTION_DOWN) {
                    if (dialog.findViewById<EditText>(R.id.input_2).text.isEmpty()) {
                        dialog.findViewById<EditText>(R.id.input_1).requestFocus()
                        dialog.findViewById<EditText>(R.id.input_1).setText("")
                    }
                }
            }
            false
        }

        dialog.findViewById<EditText>(R.id.input_3).setOnKeyListener { v, keyCode, event ->

            if (keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_DEL) {
                if (dialog.findViewById<EditText>(R.id.input_3).text.isNotEmpty()) {
                    if (dialog.findViewById<EditText>(R.id.input_4).text.isEmpty()) {
                        dialog.findViewById<EditText>(R.id.input_4).setText((keyCode - KeyEvent.KEYCODE_0).toString())
                        dialog.findViewById<EditText>(R.id.input_4).setSelection(1)
                    }
                    dialog.findViewById<EditText>(R.id.input_4).requestFocus()
                }
            } else {
                if (event.action == KeyEvent.ACTION_DOWN) {
                    // Only an empty box steps back. For example, with boxes 1 and 2 filled and
                    // focus on empty box 3, delete focuses box 2 and clears its digit.
                    if (dialog.findViewById<EditText>(R.id.input_3).text.isEmpty()) {
                        dialog.findViewById<EditText>(R.id.input_2).requestFocus()
                        dialog.findViewById<EditText>(R.id.input_2).setText("")
                    }
                }
            }
            false
        }

        dialog.findViewById<EditText>(R.id.input_4).setOnKeyListener { v, keyCode, event ->

            if (keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_DEL) {
            } else {
                // Box 4 is the last box, so it has nothing to push forward; only the step-back
                // branch does any work.
                if (event.action == KeyEvent.ACTION_DOWN) {
                    if (dialog.findViewById<EditText>(R.id.input_4).text.isEmpty()) {
                        dialog.findViewById<EditText>(R.id.input_3).requestFocus()
                        dialog.findViewById<EditText>(R.id.input_3).setText("")
                    }
                }
            }
            false
        }

        // The keyboard's Done action on the last box runs the same click handler as the Done
        // button.
        dialog.findViewById<EditText>(R.id.input_4).setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE
            ) {
                view.findViewById<Button>(R.id.next_btn).callOnClick()
            }
            false
        }

        // After any non-empty edit, box 1's watcher moves focus to box 2; onTextChanged keeps
        // firstChecked and the border in step with the content and revalidates.
        dialog.findViewById<EditText>(R.id.input_1).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s!!.isNotEmpty())
                    dialog.findViewById<EditText>(R.id.input_2).requestFocus()
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                firstChecked = if (s!!.isNotEmpty()) {
                    setInputSelectedBg(dialog.findViewById<EditText>(R.id.input_1))
                    true
                } else {
                    setInputUnSelectedBg(dialog.findViewById<EditText>(R.id.input_1))
                    false
                }
                validate(view)
            }

        })

        dialog.findViewById<EditText>(R.id.input_2).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s!!.isNotEmpty())
                    dialog.findViewById<EditText>(R.id.input_3).requestFocus()
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                secondChecked = if (s!!.isNotEmpty()) {
                    setInputSelectedBg(dialog.findViewById<EditText>(R.id.input_2))
                    true
                } else {
                    setInputUnSelectedBg(dialog.findViewById<EditText>(R.id.input_2))
                    false
                }
                validate(view)
            }

        })

        dialog.findViewById<EditText>(R.id.input_3).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s!!.isNotEmpty())
                    dialog.findViewById<EditText>(R.id.input_4).requestFocus()
                // Box 3 also sets its flag and validates in afterTextChanged, so thirdChecked is
                // written twice per edit with the same result.
                thirdChecked = s!!.isNotEmpty()
                validate(view)
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                thirdChecked = if (s!!.isNotEmpty()) {
                    setInputSelectedBg(dialog.findViewById<EditText>(R.id.input_3))
                    true
                } else {
                    setInputUnSelectedBg(dialog.findViewById<EditText>(R.id.input_3))
                    false
                }
                validate(view)
            }

        })

        dialog.findViewById<EditText>(R.id.input_4).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // This is where fourthChecked is cleared: onTextChanged only ever sets it to true,
                // so emptying box 4 relies on this line.
                fourthChecked = s!!.isNotEmpty()
                validate(view)
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                if (s!!.isNotEmpty()) {
                    setInputSelectedBg(dialog.findViewById<EditText>(R.id.input_4))
                    fourthChecked = s!!.isNotEmpty()
                } else {
                    setInputUnSelectedBg(dialog.findViewById<EditText>(R.id.input_4))
                }
                validate(view)
            }

        })

        // The PIN dialog is dismissed before the confirmation opens. Cancelling the confirmation
        // shows the PIN dialog again.
        view.findViewById<TextView>(R.id.forgot_pin_btn).setOnClickListener {
            dialog.dismiss()

            // The four arguments are AppMessages keys, resolved inside showForgotPinDialog.
            showForgotPinDialog(
                view, dialog,
                "label_profile_popup_forgot_pin_popup_title",
                "label_profile_popup_forgot_pin_popup_description",
                "label_profile_popup_forgot_pin_popup_button_reset",
                "label_profile_popup_forgot_pin_popup_button_cancel"
            )
        }

        view.findViewById<Button>(R.id.cancel_dialog_btn).setOnClickListener {
            // The listener is told before dismiss, so the dialog is still showing during
            // onDialogCancelled.
            onUpdateListener?.onDialogCancelled()
            dialog.dismiss()
        }
        view.findViewById<Button>(R.id.next_btn).setOnClickListener {
            // The boxes are joined in order, so entries 1, 2, 3 and 4 give "1234", which must
            // equal profilePin exactly.
            val pinString =
                "" + dialog.findViewById<EditText>(R.id.input_1).text + dialog.findViewById<EditText>(
                    R.id.input_2
                ).text + dialog.findViewById<EditText>(R.id.input_3).text + dialog.findViewById<EditText>(
                    R.id.input_4
                ).text
            if (pinString == profilePin) {
                // On a match the dialog stays open; the listener receives this instance and the
                // dialog and decides when to close it.
                onUpdateListener?.onVerifiedListener(this, dialog)
            } else {
                // The count is incremented before the call, so from 0 the first miss reports 1;
                // the listener also gets the dialog and view that showError needs.
                onUpdateListener?.onWrongPin(++incorrectCount, dialog, view)
            }
        }

        // These calls run after the watchers are attached but change no text, so no watcher fires.
        setInputUnSelectedBg(dialog.findViewById<EditText>(R.id.input_1))
        setInputUnSelectedBg(dialog.findViewById<EditText>(R.id.input_2))
        setInputUnSelectedBg(dialog.findViewById<EditText>(R.id.input_3))
        setInputUnSelectedBg(dialog.findViewById<EditText>(R.id.input_4))
        dialog.findViewById<EditText>(R.id.input_1).setTextColor(ThemeEngine.getColor("#fff"))
        dialog.findViewById<EditText>(R.id.input_2).setTextColor(ThemeEngine.getColor("#fff"))
        dialog.findViewById<EditText>(R.id.input_3).setTextColor(ThemeEngine.getColor("#fff"))
        dialog.findViewById<EditText>(R.id.input_4).setTextColor(ThemeEngine.getColor("#fff"))

        // Labels come from AppMessages by key and replace the layout's own texts.
        dialog.findViewById<TextView>(R.id.forgot_pin_btn).text =
                AppMessages.get("label_profile_popup_exit_kids_popup_forgot_pin")
        dialog.findViewById<Button>(R.id.next_btn).text =
                AppMessages.get("label_profile_popup_exit_kids_popup_button_done")
        dialog.findViewById<Button>(R.id.cancel_dialog_btn).text =
                AppMessages.get("label_profile_popup_exit_kids_popup_button_cancel")

    }

    fun showForgotPinDialog(
        dialogView: View,
        oldDialog: Dialog,
        title: String,
        desc: String,
        okText: String,
        cancelText: String
    ) {
        // Shows a themed confirmation dialog in place of the PIN dialog, with AppMessages keys for
        // its texts. It needs the context from build, and oldDialog is the PIN dialog to restore
        // or close.
        val dialog = Dialog(context)
        val view = LayoutInflater.from(context).inflate(laola1.wrc.R.layout.confirmation_dialog, null, false)
        dialog.setContentView(view)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        view.findViewById<Button>(R.id.cancel_button).setOnClickListener {
            // Cancel closes the confirmation and shows the same PIN dialog instance again.
            dialog.dismiss()
            oldDialog.show()
        }
        view.findViewById<Button>(R.id.okay_button).setOnClickListener {
            // Confirm closes both dialogs before notifying onResetDialog, passing the PIN dialog
            // as the first argument and the confirmation as the second.
            oldDialog.dismiss()
            dialog.dismiss()
            Thread.sleep(1000)
            onForgetPasswordListener?.onResetDialog(oldDialog, dialog)
        }

        // Here Cancel takes the primary-button style and Confirm the secondary one, the reverse of
        // the pairing in the PIN dialog.
        view.findViewById<Button>(R.id.cancel_button).setTextColor(
            ThemeEngine.getColor(
                featureProfileManagement.themeProfilePopUp.compositeStyle.primaryButton.normal.textColor.code
            )
        )
        var nextShape = view.findViewById<Button>(R.id.cancel_button).background as GradientDrawable
        nextShape.setColor(
            ThemeEngine.getColor(
                featureProfileManagement.themeProfilePopUp.compositeStyle.primaryButton.normal.backgroundColor.code
            )
        )
        nextShape.setStroke(
            2,
            ThemeEngine.getColor(
                featureProfileManagement.themeProfilePopUp.compositeStyle.primaryButton.normal.strokeColor.code
            )
        )

        view.findViewById<Button>(R.id.okay_button).setTextColor(
            ThemeEngine.getColor(
                featureProfileManagement.themeProfilePopUp.compositeStyle.secondaryButton.normal.textColor.code
            )
        )
        var btnShape =
            view.findViewById<Button>(R.id.okay_button).background as GradientDrawable
        btnShape.setColor(
            ThemeEngine.getColor(
                featureProfileManagement.themeProfilePopUp.compositeStyle.secondaryButton.normal.backgroundColor.code
            )
        )
        btnShape.setStroke(
            2,
            ThemeEngine.getColor(
                featureProfileManagement.themeProfilePopUp.compositeStyle.secondaryButton.normal.strokeColor.code
            )
        )

        view.findViewById<TextView>(R.id.dialog_title).setTextColor(
            ThemeEngine.getColor(
                featureProfileManagement.themeProfilePopUp.header.text.primaryColor.code
            )
        )
        view.findViewById<TextView>(R.id.dialog_message).setTextColor(
            ThemeEngine.getColor(
                featureProfileManagement.themeProfilePopUp.body.text.primaryColor.code
            )
        )
        // The spinner is tinted from the profile-list theme, not the pop-up theme, using a
        // MULTIPLY color filter.
        view.findViewById<ProgressBar>(R.id.progress_bar).indeterminateDrawable.setColorFilter(
            ThemeEngine.getColor(
                featureProfileManagement.themeProfileList.compositeStyle.primaryButton.normal.backgroundColor.code
            ), PorterDuff.Mode.MULTIPLY
        )
        // The layout's avatar image is hidden for this dialog.
        view.findViewById<CircleImageView>(R.id.circleImageView).visibility = View.GONE

        view.findViewById<TextView>(R.id.dialog_title).text = AppMessages.get(title)
        view.findViewById<TextView>(R.id.dialog_message).text = AppMessages.get(desc)
        view.findViewById<Button>(R.id.okay_button).text = AppMessages.get(okText)
        view.findViewById<Button>(R.id.cancel_button).text = AppMessages.get(cancelText)
        dialog.show()
    }

    private fun hideError(view: View) {
        // validate calls this on every run, so any edit to a box hides a previously shown error.
        view.findViewById<TextView>(R.id.pass_hint_text).visibility = View.GONE
    }

    fun showError(message: String, dialogView: View, dialog: Dialog) {
        // Clearing runs first because it fires the watchers, whose validate calls hideError;
        // showing the message before clearing would hide it again at once. A blank message only
        // clears the boxes.
        resetPinDialog(dialogView)
        if (message.isNotBlank()) {
            dialog.findViewById<TextView>(R.id.pass_hint_text).text = message
            dialog.findViewById<TextView>(R.id.pass_hint_text).visibility = View.VISIBLE
        }
    }

    fun validate(dialogView: View) {
        // Recomputes the Done state from the four flags: when all are set, Done is enabled and
        // next_parent gets a transparent foreground; otherwise Done is disabled and a different
        // overlay is applied.
        hideError(dialogView)
        if (firstChecked && secondChecked && thirdChecked && fourthChecked) {
            dialogView.findViewById<Button>(R.id.next_btn).isEnabled = true
            dialogView.findViewById<FrameLayout>(R.id.next_parent).foreground =
                ColorDrawable(ThemeEngine.getColor("#00FFFFFF"))
        } else {
            dialogView.findViewById<Button>(R.id.next_btn).isEnabled = false
            dialogView.findViewById<FrameLayout>(R.id.next_parent).foreground =
                ColorDrawable(ThemeEngine.getColor("#50000000"))
        }
    }

    fun setOnUpdateListener(onUpdateListener: OnUpdateListener): ConfirmKidsPinUtil {
        // Listeners are read when events happen, not in build, so they can be set before or after
        // build; with no listener set, the safe calls drop the events.
        this.onUpdateListener = onUpdateListener
        return this
    }

    fun setOnForgetListener(onForgetPasswordListener: OnForgetPasswordListener): ConfirmKidsPinUtil {
        this.onForgetPasswordListener = onForgetPasswordListener
        return this
    }


    /**
     * onWrongPin receives the running attempt count, onVerifiedListener receives the still-open
     * dialog, and onDialogCancelled fires before Cancel dismisses.
     */
    interface OnUpdateListener {
        fun onWrongPin(incorrectPinCount: Int, dialog: Dialog, dialogView: View)
        fun onVerifiedListener(kidsPinUtil: ConfirmKidsPinUtil, dialog: Dialog)
        fun onDialogCancelled()
    }

    companion object {
        const val IS_RESET_PIN = "is_forget_password"
    }

    fun showProgress() {
        // Shows the spinner and disables Done and Cancel. A later box edit runs validate, which
        // sets Done's enabled state again from the flags.
        dialogView?.findViewById<ProgressBar>(R.id.kids_progress)?.visibility = View.VISIBLE
        dialogView?.findViewById<Button>(R.id.next_btn)?.isEnabled = false
        dialogView?.findViewById<Button>(R.id.cancel_dialog_btn)?.isEnabled = false

    }

    private fun resetPinDialog(view: View) {
        // Emptying each box fires its watchers, which clear the flags and restyle the borders; the
        // explicit disable and the refocus on box 1 follow.
        view.findViewById<EditText>(R.id.input_1).setText("")
        view.findViewById<EditText>(R.id.input_2).setText("")
        view.findViewById<EditText>(R.id.input_3).setText("")
        view.findViewById<EditText>(R.id.input_4).setText("")
        view.findViewById<Button>(R.id.next_btn).isEnabled = false
        view.findViewById<EditText>(R.id.input_1).requestFocus()
    }

    fun setPin(profilePin: String): ConfirmKidsPinUtil {
        // The PIN is read only when Done is pressed, so it can change between attempts.
        this.profilePin = profilePin
        return this
    }

    fun setUserProfile(user: UserProfile): ConfirmKidsPinUtil {
        this.userProfile = user
        return this
    }

    fun setIncorrectPinCount(incorrectPinCount: Int): ConfirmKidsPinUtil {
        // Lets a caller carry the attempt count between instances; the next miss reports this
        // value plus one.
        this.incorrectCount = incorrectPinCount
        return this
    }

    fun resetIncorrectPinCount() {
        incorrectCount = 0
    }

    interface OnForgetPasswordListener {
        /**
         * Called after the forgot-PIN confirmation is accepted, by which point both dialogs have
         * already been dismissed.
         */
        fun onResetDialog(dialog: Dialog, oldDialog: Dialog)
    }

}
