/*
 * Runs a two-step dialog for creating a four-digit PIN: the user enters four digits, presses Next,
 * then enters them again to confirm. The setters store texts, then build shows the dialog, wires
 * the four single-digit boxes and applies theme colours. Each box's watcher sets one of four
 * filled flags and calls validate, which enables Next only when all four are set. The first Next
 * click saves the digits and switches to confirm mode. The second compares the two entries and
 * either hands the PIN to the registered listener with a spinner showing, or clears the boxes with
 * an error.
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
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import com.syrabex.create.models.AppMessages
import com.syrabex.create.models.FeatureProfileManagement
import com.syrabex.create.mvvm.views.theme.ThemeEngine
import com.syrabex.create.utils.CustomPasswordTransformationMethod

import laola1.wrc.R

/**
 * A single instance keeps the whole dialog's state across both steps, so the saved PIN and confirm
 * mode stay on this object after the first Next click.
 */
class KidsPinUtil {
    /**
     * Set only by build; showCreatedDialog reads it, so calling that before build throws because
     * the lateinit is still uninitialized.
     */
    lateinit var context: Context
    /**
     * Read at click time rather than captured at build, so it may be set before or after build as
     * long as it is set before the user presses Next or Cancel.
     */
    private var onUpdateListener: OnUpdateListener? = null
    /**
     * Held so showProgress and cancelProgress can reach the views from outside the dialog
     * callbacks; both are silent no-ops while this is still null before build.
     */
    private var dialogView: View? = null

    /**
     * The "One" texts are shown in the entry step and the "Two" texts replace them in the confirm
     * step; all start empty, so an unset text shows a blank view.
     */
    private var titleOne = ""
    private var titleTwo = ""
    private var descOne = ""
    private var descTwo = ""
    private var alertTitle = ""
    private var alertMessage = ""

    /**
     * The digits from the first step, saved when Next is pressed outside confirm mode and compared
     * against the second entry.
     */
    private var profilePin = ""
    /**
     * False during the first entry and true after the first Next click; it decides which branch
     * the Next button takes.
     */
    private var isInConfirmMode: Boolean = false
    /**
     * One flag per box, true while that box holds a character; validate needs all four true to
     * enable Next and all four false to show the hint.
     */
    private var firstChecked: Boolean = false
    private var secondChecked: Boolean = false
    private var thirdChecked: Boolean = false
    private var fourthChecked: Boolean = false
    /**
     * Fetched once when the instance is created; every theme colour in setContent,
     * showCreatedDialog and showProgress is read from it.
     */
    private var featureProfileManagement: FeatureProfileManagement = ContentfulUtil.getFeatureProfileManagement()

    /**
     * Callbacks to the caller: one for a matching confirmation, one for the Cancel button.
     */
    interface OnUpdateListener {
        // Receives the confirmed PIN, this instance and the open dialog; the spinner is already
        // showing and both buttons are disabled, so the receiver must call cancelProgress or
        // dismiss the dialog to move on.
        fun onVerifiedListener(profilePin: String, kidsPinUtil: KidsPinUtil, dialog: Dialog)
        // Called just before the dialog is dismissed by Cancel, in either step.
        fun onDialogCancelled()
    }

    /**
     * Each setter returns this so calls can be chained before build; values must be set before
     * build or resetDialog reads them, because they are copied into the views then.
     */
    fun setTitleOne(titleOne: String): KidsPinUtil {
        this.titleOne = titleOne
        return this
    }

    fun setTitleTwo(titleTwo: String): KidsPinUtil {
        this.titleTwo = titleTwo
        return this
    }

    fun setDescTwo(descTwo: String): KidsPinUtil {
        this.descTwo = descTwo
        return this
    }

    fun setDescOne(descOne: String): KidsPinUtil {
        this.descOne = descOne
        return this
    }

    fun setAlertTitle(alertTitle: String): KidsPinUtil {
        this.alertTitle = alertTitle
        return this
    }

    fun setAlertMessage(alertMessage: String): KidsPinUtil {
        this.alertMessage = alertMessage
        return this
    }

    /**
     * Inflates the PIN layout into a new Dialog and fills the first-step title and description. It
     * wires the listeners, applies colours, then shows the dialog with back-press and
     * outside-touch cancelling turned off, so only the buttons close it.
     */
    fun build(context: Context) {
        this.context = context

        // Create dialog
        val dialog = Dialog(context)
        // Inflated with a null parent because a Dialog has no parent view to attach to at this
        // point.
        val dialogView = LayoutInflater.from(context).inflate(R.layout.kids_pin_dialog, null, false)

        dialog.setContentView(dialogView)

        dialogView.findViewById<TextView>(com.syrabex.createv2.R.id.kids_dialog_title).text = titleOne
        dialogView.findViewById<TextView>(com.syrabex.createv2.R.id.kids_dialog_desc).text = descOne

        // The window background is made transparent so the layout's own rounded background,
        // coloured in setContent, is what shows.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        dialog.window?.setGravity(Gravity.CENTER)
        // Listeners are wired first, and their initial validate call already disables Next;
        // setContent then only recolours views.
        initDialogContent(dialogView, dialog)
        setContent(dialogView, dialog)

        dialog.setCancelable(false)
        // Stored only after setup so showProgress and cancelProgress address the same view tree
        // that the listeners use.
        this.dialogView = dialogView
        dialog.show()
    }

    /**
     * Applies theme colours to texts, buttons, the dialog body and the four boxes. Each button,
     * the parent_view layout and each box must have a GradientDrawable background in the layout,
     * or the casts here throw.
     */
    private fun setContent(dialogView: View, dialog: Dialog) {
        dialogView.findViewById<TextView>(com.syrabex.createv2.R.id.kids_dialog_title).setTextColor(ThemeEngine.getColor(featureProfileManagement.themeProfilePopUp.header.text.primaryColor.code))
        dialogView.findViewById<TextView>(com.syrabex.createv2.R.id.kids_dialog_desc).setTextColor(ThemeEngine.getColor(featureProfileManagement.themeProfilePopUp.body.text.primaryColor.code))

        // Cancel button style
        dialogView.findViewById<Button>(com.syrabex.createv2.R.id.cancel_dialog_btn).setTextColor(ThemeEngine.getColor(featureProfileManagement.themeProfilePopUp.compositeStyle.secondaryButton.normal.textColor.code))
        dialogView.findViewById<TextView>(com.syrabex.createv2.R.id.pass_hint_text).setTextColor(ThemeEngine.getColor(featureProfileManagement.themeProfilePopUp.body.text.primaryColor.code))
        dialogView.findViewById<Button>(com.syrabex.createv2.R.id.cancel_dialog_btn).setTextColor(ThemeEngine.getColor(featureProfileManagement.themeProfilePopUp.compositeStyle.secondaryButton.normal.textColor.code))
        // The stroke width is given in pixels, not dp, since GradientDrawable.setStroke takes a
        // pixel width.
        val bgDrawable = dialogView.findViewById<Button>(com.syrabex.createv2.R.id.cancel_dialog_btn).background as GradientDrawable
        bgDrawable.setColor(ThemeEngine.getColor(featureProfileManagement.themeProfilePopUp.compositeStyle.secondaryButton.normal.backgroundColor.code))
        bgDrawable.setStroke(2, ThemeEngine.getColor(featureProfileManagement.themeProfilePopUp.compositeStyle.secondaryButton.normal.strokeColor.code))

        // Next Button style
        dialogView.findViewById<Button>(com.syrabex.createv2.R.id.next_btn).setTextColor(ThemeEngine.getColor(featureProfileManagement.themeProfilePopUp.compositeStyle.primaryButton.normal.textColor.code))
        val nextBtnBgDrawable = dialogView.findViewById<Button>(com.syrabex.createv2.R.id.next_btn).background as GradientDrawable
        nextBtnBgDrawable.setColor(ThemeEngine.getColor(featureProfileManagement.themeProfilePopUp.compositeStyle.primaryButton.normal.backgroundColor.code))
        nextBtnBgDrawable.setStroke(2, ThemeEngine.getColor(featureProfileManagement.themeProfilePopUp.compositeStyle.primaryButton.normal.strokeColor.code))

        val dialogBg = dialogView.findViewById<LinearLayout>(com.syrabex.createv2.R.id.parent_view).background as GradientDrawable
        dialogBg.setColor(ThemeEngine.getColor(featureProfileManagement.themeProfilePopUp.body.background.primaryColor.code))

        // Inputs text and background
        val input1 = dialog.findViewById<EditText>(com.syrabex.createv2.R.id.input_1)
        setInputUnSelectedBg(input1)
        val input2 = dialog.findViewById<EditText>(com.syrabex.createv2.R.id.input_2)
        setInputUnSelectedBg(input2)
        val input3 = dialog.findViewById<EditText>(com.syrabex.createv2.R.id.input_3)
        setInputUnSelectedBg(input3)
        val input4 = dialog.findViewById<EditText>(com.syrabex.createv2.R.id.input_4)
        setInputUnSelectedBg(input4)
        dialog.findViewById<EditText>(com.syrabex.createv2.R.id.input_1).setTextColor(ThemeEngine.getColor("#fff"))
        dialog.findViewById<EditText>(com.syrabex.createv2.R.id.input_2).setTextColor(ThemeEngine.getColor("#fff"))
        dialog.findViewById<EditText>(com.syrabex.createv2.R.id.input_3).setTextColor(ThemeEngine.getColor("#fff"))
        dialog.findViewById<EditText>(com.syrabex.createv2.R.id.input_4).setTextColor(ThemeEngine.getColor("#fff"))
    }

    /**
     * Filled-box look: same fill as the unfilled state, only the border colour differs, so the
     * user sees which boxes are filled.
     */
    fun setInputSelectedBg(editText: EditText) {
        val bgDrawable = editText.background as GradientDrawable
        bgDrawable.setColor(ThemeEngine.getColor("#1D1D1D"))
        bgDrawable.setStroke(4, ThemeEngine.getColor("#535353"))
    }

    /**
     * Unfilled-box look, used at setup and whenever a box is cleared.
     */
    fun setInputUnSelectedBg(editText: EditText) {
        val bgDrawable = editText.background as GradientDrawable
        bgDrawable.setColor(ThemeEngine.getColor("#1D1D1D"))
        bgDrawable.setStroke(4, ThemeEngine.getColor("#363636"))
    }

    /**
     * Sets masking on the boxes, then adds key, editor and text listeners that move focus between
     * boxes, track the four flags and drive the Next and Cancel buttons. Finally it sets the
     * first-step button and hint texts.
     */
    private fun initDialogContent(dialogView: View, dialog: Dialog) {

        // Each box gets its own masking instance so typed digits are hidden the same way in all
        // four.
        dialogView.findViewById<EditText>(com.syrabex.createv2.R.id.input_1).transformationMethod = CustomPasswordTransformationMethod()
        dialogView.findViewById<EditText>(com.syrabex.createv2.R.id.input_2).transformationMethod = CustomPasswordTransformationMethod()
        dialogView.findViewById<EditText>(com.syrabex.createv2.R.id.input_3).transformationMethod = CustomPasswordTransformationMethod()
        dialogView.findViewById<EditText>(com.syrabex.createv2.R.id.input_4).transformationMethod = CustomPasswordTransformationMethod()
        // Focus starts in the first box, and the visible soft-input mode asks for the keyboard to
        // open with the dialog.
        dialogView.findViewById<EditText>(com.syrabex.createv2.R.id.input_1).requestFocus()
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)

        // At this point all four flags are false, so Next starts disabled with its dimming overlay
        // and the hint line is visible.
        validate(dialogView)

        // Handles hardware digit keys on a box that is already filled: the digit goes into the
        // next box if that one is empty, then focus moves there. For example KEYCODE_7 minus
        // KEYCODE_0 gives 7, since the digit key codes run in order.
        dialog.findViewById<EditText>(com.syrabex.createv2.R.id.input_1).setOnKeyListener { _, keyCode, event ->
            if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_DEL)) {
            } else if (keyCode in KeyEvent.KEYCODE_0..KeyEvent.KEYCODE_9 && dialog.findViewById<EditText>(com.syrabex.createv2.R.id.input_1).text.isNotEmpty()) {
                if (dialog.findViewById<EditText>(com.syrabex.createv2.R.id.input_2).text.isEmpty()) {
                    dialog.findViewById<EditText>(com.syrabex.createv2.R.id.input_2).setText((keyCode - KeyEvent.KEYCODE_0).toString())
                    dialog.findViewById<EditText>(com.syrabex.createv2.R.id.input_2).setSelection(1)
                }
                dialog.findViewById<EditText>(com.syrabex.createv2.R.id.input_2).requestFocus()
            }
            // Returning false leaves the key to the EditText's own handling too, so normal typing
            // and deleting still happen.
            return@setOnKeyListener false
        }

        // On the second box, back or delete clears this box and returns focus to the first; a
        // digit on a filled box overflows into the third box the same way as the first box's
        // handler does.
        dialog.findViewById<EditText>(com.syrabex.createv2.R.id.input_2).setOnKeyListener { _, keyCode, event ->
            if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_DEL)) {
                dialog.findViewById<EditText>(com.syrabex.createv2.R.id.input_2).setText("")
                dialog.findViewById<EditText>(com.syrabex.createv2.R.id.input_1).requestFocus()
            } else if (keyCode in KeyEvent.KEYCODE_0..KeyEvent.KEYCODE_9 && dialog.findViewById<EditText>(com.syrabex.createv2.R.id.input_2).text.isNotEmpty()) {
                if (dialog.findViewById<EditText>(com.syrabex.createv2.R.id.input_3).text.isEmpty()) {
                    dialog.findViewById<EditText>(com.syrabex.createv2.R.id.input_3).setText((keyCode - KeyEvent.KEYCODE_0).toString())
                    dialog.findViewById<EditText>(com.syrabex.createv2.R.id.input_3).setSelection(1)
                }
                dialog.findViewById<EditText>(com.syrabex.createv2.R.id.input_3).requestFocus()
            }
            return@setOnKeyListener false
        }

        // Same as the second box but only on the key-down event, so one press clears one box and
        // moves back to the second box rather than firing on both down and up.
        dialog.findViewById<EditText>(com.syrabex.createv2.R.id.input_3).setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN && ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_DEL))) {
                dialog.findViewById<EditText>(com.syrabex.createv2.R.id.input_3).setText("")
                dialog.findViewById<EditText>(com.syrabex.createv2.R.id.input_2).requestFocus()
            } else if (keyCode in KeyEvent.KEYCODE_0..KeyEvent.KEYCODE_9 && dialog.findViewById<EditText>(com.syrabex.createv2.R.id.input_3).text.isNotEmpty()) {
                if (dialog.findViewById<EditText>(com.syrabex.createv2.R.id.input_4).text.isEmpty()) {
                    dialog.findViewById<EditText>(com.syrabex.createv2.R.id.input_4).setText((keyCode - KeyEvent.KEYCODE_0).toString())
                    dialog.findViewById<EditText>(com.syrabex.createv2.R.id.input_4).setSelection(1)
                }
                dialog.findViewById<EditText>(com.syrabex.createv2.R.id.input_4).requestFocus()
            }
            return@setOnKeyListener false
        }

        // The last box has no next box to overflow into, so only back or delete is handled: it
        // clears the box and moves focus to the third.
        dialog.findViewById<EditText>(com.syrabex.createv2.R.id.input_4).setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN && ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_DEL))) {
                dialog.findViewById<EditText>(com.syrabex.createv2.R.id.input_4).setText("")
                dialog.findViewById<EditText>(com.syrabex.createv2.R.id.input_3).requestFocus()
            }

            return@setOnKeyListener false
        }

        // The keyboard's Done action on the last box acts like pressing Next, but only when
        // validate has enabled Next, so an incomplete PIN is never submitted this way.
        dialog.findViewById<EditText>(com.syrabex.createv2.R.id.input_4).setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE && dialogView.findViewById<Button>(com.syrabex.createv2.R.id.next_btn).isEnabled) {
                dialogView.findViewById<Button>(com.syrabex.createv2.R.id.next_btn).callOnClick()
            }
            return@setOnEditorActionListener false
        }

        // Text watchers keep the flags in step with the boxes: onTextChanged updates border and
        // flag and revalidates, and afterTextChanged moves focus.
        dialog.findViewById<EditText>(com.syrabex.createv2.R.id.input_1).addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) { }

                override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                    if (charSequence.isNotEmpty()) {
                        setInputSelectedBg(dialog.findViewById(com.syrabex.createv2.R.id.input_1))
                        firstChecked = true
                    } else {
                        setInputUnSelectedBg(dialog.findViewById(com.syrabex.createv2.R.id.input_1))
                        firstChecked = false
                    }
                    validate(dialogView)
                }

                // For the first box a filled value only moves focus forward; there is no box
                // before it to move back to.
                override fun afterTextChanged(editable: Editable) {
                    if (editable.isNotEmpty()) {
                        dialog.findViewById<EditText>(com.syrabex.createv2.R.id.input_2).requestFocus()
                    }
                }
            }
        )

        dialog.findViewById<EditText>(com.syrabex.createv2.R.id.input_2).addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) { }

                override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                    if (charSequence.isNotEmpty()) {
                        setInputSelectedBg(dialog.findViewById(com.syrabex.createv2.R.id.input_2))
                        secondChecked = true
                    } else {
                        setInputUnSelectedBg(dialog.findViewById(com.syrabex.createv2.R.id.input_2))
                        secondChecked = false
                    }
                    validate(dialogView)
                }

                // An emptied box sends focus back one box and a filled one sends it forward, so
                // entering 1, 2, 3, 4 walks focus from the first box to the last.
                override fun afterTextChanged(editable: Editable) {
                    if (editable.isEmpty()) {
                        dialog.findViewById<EditText>(com.syrabex.createv2.R.id.input_1).requestFocus()
                    }
                    if (editable.isNotEmpty()) {
                        dialog.findViewById<EditText>(com.syrabex.createv2.R.id.input_3).requestFocus()
                    }
                }
            }
        )

        dialog.findViewById<EditText>(com.syrabex.createv2.R.id.input_3).addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) { }

                override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                    if (charSequence.isNotEmpty()) {
                        setInputSelectedBg(dialog.findViewById(com.syrabex.createv2.R.id.input_3))
                        thirdChecked = true
                    } else {
                        setInputUnSelectedBg(dialog.findViewById(com.syrabex.createv2.R.id.input_3))
                        thirdChecked = false
                    }
                    validate(dialogView)
                }

                // The flag is set again from the final text and validate runs a second time, so
                // the Next state matches what the box holds after the edit.
                override fun afterTextChanged(editable: Editable) {
                    if (editable.isEmpty()) {
                        dialog.findViewById<EditText>(com.syrabex.createv2.R.id.input_2).requestFocus()
                    }
                    if (editable.isNotEmpty()) {
                        dialog.findViewById<EditText>(com.syrabex.createv2.R.id.input_4).requestFocus()
                    }
                    thirdChecked = editable.isNotEmpty()
                    validate(dialogView)
                }
            }
        )

        dialog.findViewById<EditText>(com.syrabex.createv2.R.id.input_4).addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) { }

                // Here the flag is only set on the filled branch; the afterTextChanged below sets
                // it from the final text in both cases and calls validate again.
                override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                    if (charSequence.isNotEmpty()) {
                        setInputSelectedBg(dialog.findViewById(com.syrabex.createv2.R.id.input_4))
                        fourthChecked = charSequence.isNotEmpty()
                    } else {
                        setInputUnSelectedBg(dialog.findViewById(com.syrabex.createv2.R.id.input_4))
                    }
                    validate(dialogView)
                }

                override fun afterTextChanged(editable: Editable) {
                    if (editable.isEmpty()) {
                        dialog.findViewById<EditText>(com.syrabex.createv2.R.id.input_3).requestFocus()
                    }
                    fourthChecked = editable.isNotEmpty()
                    validate(dialogView)
                }
            }
        )

        // Cancel tells the listener first, then dismisses; the flags, saved PIN and confirm mode
        // are left as they are on this instance.
        dialogView.findViewById<Button>(com.syrabex.createv2.R.id.cancel_dialog_btn).setOnClickListener {
            onUpdateListener?.onDialogCancelled()
            dialog.dismiss()
        }

        // Next works in two steps. The first click saves the four digits and moves to confirm
        // mode. The second click compares the new digits with the saved ones.
        dialogView.findViewById<Button>(com.syrabex.createv2.R.id.next_btn).setOnClickListener {
            if (isInConfirmMode) {
                // The leading empty string forces String concatenation of the four Editables, so
                // boxes holding 1, 2, 3, 4 give "1234".
                val pin = "" + dialog.findViewById<EditText>(com.syrabex.createv2.R.id.input_1).text + dialog.findViewById<EditText>(com.syrabex.createv2.R.id.input_2).text + dialog.findViewById<EditText>(com.syrabex.createv2.R.id.input_3).text + dialog.findViewById<EditText>(com.syrabex.createv2.R.id.input_4).text
                if (profilePin == pin) {
                    showProgress()
                    // Spinner and disabled buttons come first, so a slow receiver cannot see a
                    // second Next or Cancel click while it handles the PIN.
                    onUpdateListener?.onVerifiedListener(profilePin, this, dialog)
                } else {
                    // On a mismatch, for example "1235" against a saved "1234", the boxes are
                    // cleared and this message is shown; confirm mode stays on and the saved PIN
                    // is kept.
                    val message = AppMessages.get("label_profile_pin_must_be_same")
                    showError(message, dialogView, dialog)
                }
            } else {
                // Saved as the plain digit string, for example "1234"; this branch runs only when
                // confirm mode is off.
                profilePin = "" + dialog.findViewById<EditText>(com.syrabex.createv2.R.id.input_1).text + dialog.findViewById<EditText>(com.syrabex.createv2.R.id.input_2).text + dialog.findViewById<EditText>(com.syrabex.createv2.R.id.input_3).text + dialog.findViewById<EditText>(com.syrabex.createv2.R.id.input_4).text
                // Always runs with the flag false here, so this turns confirm mode on.
                isInConfirmMode = !isInConfirmMode
                // Clearing the boxes fires their watchers, which reset all four flags and disable
                // Next before the second entry starts.
                resetDialog(dialogView)
            }
        }

        // First-step button and hint texts; resetDialog replaces the button texts for the confirm
        // step.
        dialogView.findViewById<Button>(com.syrabex.createv2.R.id.next_btn).text = AppMessages.get("label_profile_popup_create_kids_pin_popup_button_next")
        dialogView.findViewById<Button>(com.syrabex.createv2.R.id.cancel_dialog_btn).text = AppMessages.get("label_profile_popup_create_kids_pin_popup_button_cancel")
        dialogView.findViewById<TextView>(com.syrabex.createv2.R.id.pass_hint_text).text = AppMessages.get("label_profile_popup_create_kids_pin_popup_only_number_warning")
    }

    private fun hideError(dialog: Dialog) {
        dialog.findViewById<TextView>(com.syrabex.createv2.R.id.pass_hint_text).visibility = View.GONE
    }

    /**
     * Clears the boxes, then shows the message in the hint line; a blank message leaves the hint
     * as validate set it.
     */
    private fun showError(message: String, dialogView: View, dialog: Dialog) {
        resetPinDialog(dialogView) // Reset the input to try again from the user.
        // This must come after the reset, because clearing the boxes runs validate, which writes
        // the number-only warning into the same hint line and would overwrite the error.
        if (message.isNotBlank()) {
            dialog.findViewById<TextView>(com.syrabex.createv2.R.id.pass_hint_text).text = message
            dialog.findViewById<TextView>(com.syrabex.createv2.R.id.pass_hint_text).visibility = View.VISIBLE
        }
    }

    /**
     * Clears the four boxes for another try at the confirm step; the titles, button texts and
     * confirm mode are kept.
     */
    private fun resetPinDialog(dialogView: View) {
        dialogView.findViewById<EditText>(com.syrabex.createv2.R.id.input_1).setText("")
        dialogView.findViewById<EditText>(com.syrabex.createv2.R.id.input_2).setText("")
        dialogView.findViewById<EditText>(com.syrabex.createv2.R.id.input_3).setText("")
        dialogView.findViewById<EditText>(com.syrabex.createv2.R.id.input_4).setText("")
        // Next was already disabled by validate when the boxes were cleared; this sets it once
        // more directly.
        dialogView.findViewById<Button>(com.syrabex.createv2.R.id.next_btn).isEnabled = false
        dialogView.findViewById<EditText>(com.syrabex.createv2.R.id.input_1).requestFocus()
    }

    /**
     * Shows a separate alert built from alertTitle and alertMessage with a single OK button that
     * only dismisses it. It needs build to have run first, because it uses the context that build
     * stored.
     */
    fun showCreatedDialog() {
        val dialog = Dialog(context)
        val dialogView = LayoutInflater.from(context).inflate(R.layout.simple_alert_dialog, null, false)
        dialog.setContentView(dialogView)
        dialogView.findViewById<TextView>(com.syrabex.createv2.R.id.dialog_title).text = alertTitle
        dialogView.findViewById<TextView>(com.syrabex.createv2.R.id.dialog_message).text = alertMessage
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        // OK only closes this alert; it does not touch the PIN dialog, which the caller handles
        // through the dialog passed to onVerifiedListener.
        dialog.findViewById<Button>(com.syrabex.createv2.R.id.okay_button).setOnClickListener {
            dialog.dismiss()
        }

        // Apply Css
        dialogView.findViewById<Button>(com.syrabex.createv2.R.id.okay_button).setTextColor(ThemeEngine.getColor(featureProfileManagement.themeProfilePopUp.compositeStyle.primaryButton.normal.textColor.code))
        val bgDrawable = dialogView.findViewById<Button>(com.syrabex.createv2.R.id.okay_button).background as GradientDrawable
        bgDrawable.setColor(ThemeEngine.getColor(featureProfileManagement.themeProfilePopUp.compositeStyle.primaryButton.normal.backgroundColor.code))
        // Reads the same primary-button theme colours that setContent uses for Next, so both
        // dialogs style their main button alike.
        bgDrawable.setStroke(2, ThemeEngine.getColor(featureProfileManagement.themeProfilePopUp.compositeStyle.primaryButton.normal.strokeColor.code))
        dialogView.findViewById<TextView>(com.syrabex.createv2.R.id.dialog_title).setTextColor(ThemeEngine.getColor(featureProfileManagement.themeProfilePopUp.header.text.primaryColor.code))
        dialogView.findViewById<TextView>(com.syrabex.createv2.R.id.dialog_message).setTextColor(ThemeEngine.getColor(featureProfileManagement.themeProfilePopUp.body.text.primaryColor.code))

        dialog.findViewById<Button>(com.syrabex.createv2.R.id.okay_button).text = AppMessages.get("label_profile_popup_new_pin_created_popup_button_ok")
        // Not cancelable, so the user must press OK to close it.
        dialog.setCancelable(false)
        dialog.show()
    }

    /**
     * Switches the PIN dialog to the confirm step: clears the boxes, shows the second-step title
     * and description, and sets the confirm-step button texts.
     */
    private fun resetDialog(dialogView: View) {
        dialogView.findViewById<EditText>(com.syrabex.createv2.R.id.input_1).setText("")
        dialogView.findViewById<EditText>(com.syrabex.createv2.R.id.input_2).setText("")
        dialogView.findViewById<EditText>(com.syrabex.createv2.R.id.input_3).setText("")
        dialogView.findViewById<EditText>(com.syrabex.createv2.R.id.input_4).setText("")
        dialogView.findViewById<TextView>(com.syrabex.createv2.R.id.kids_dialog_title).text = titleTwo
        dialogView.findViewById<TextView>(com.syrabex.createv2.R.id.kids_dialog_desc).text = descTwo
        dialogView.findViewById<Button>(com.syrabex.createv2.R.id.next_btn).text = AppMessages.get("label_profile_popup_new_kids_pin_confirm_popup_button_done")
        dialogView.findViewById<Button>(com.syrabex.createv2.R.id.cancel_dialog_btn).text = AppMessages.get("label_profile_popup_new_kids_pin_confirm_popup_button_cancel")
        // Set directly after clearing, even though the watchers already disabled Next through
        // validate.
        dialogView.findViewById<Button>(com.syrabex.createv2.R.id.next_btn).isEnabled = false
        dialogView.findViewById<EditText>(com.syrabex.createv2.R.id.input_1).requestFocus()
    }

    /**
     * Derives the button and hint state from the four flags only; it never reads the boxes, so the
     * flags must be current before each call.
     */
    fun validate(dialogView: View) {
        // All four boxes filled, for example 1, 2, 3, 4: Next is enabled and its parent frame gets
        // the enabled overlay colour; any empty box gives the disabled colour.
        if (firstChecked && secondChecked && thirdChecked && fourthChecked) {
            dialogView.findViewById<Button>(com.syrabex.createv2.R.id.next_btn).isEnabled = true
            dialogView.findViewById<android.widget.FrameLayout>(com.syrabex.createv2.R.id.next_parent).foreground = android.graphics.drawable.ColorDrawable(ThemeEngine.getColor("#00FFFFFF"))
        } else {
            dialogView.findViewById<Button>(com.syrabex.createv2.R.id.next_btn).isEnabled = false
            dialogView.findViewById<android.widget.FrameLayout>(com.syrabex.createv2.R.id.next_parent).foreground = android.graphics.drawable.ColorDrawable(ThemeEngine.getColor("#50000000"))
        }

        // The number-only hint shows only when every box is empty. It is hidden as soon as any box
        // holds a digit, which also hides a mismatch error once typing starts again.
        if (!firstChecked && !secondChecked && !thirdChecked && !fourthChecked) {
            dialogView.findViewById<TextView>(com.syrabex.createv2.R.id.pass_hint_text).visibility = View.VISIBLE
            dialogView.findViewById<TextView>(com.syrabex.createv2.R.id.pass_hint_text).text = AppMessages.get("label_profile_popup_create_kids_pin_popup_only_number_warning")
        } else {
            dialogView.findViewById<TextView>(com.syrabex.createv2.R.id.pass_hint_text).visibility = View.GONE
        }
    }

    /**
     * Returns this so it can be chained with the text setters before build.
     */
    fun setOnUpdateListener(onUpdateListener: OnUpdateListener): KidsPinUtil {
        this.onUpdateListener = onUpdateListener
        return this
    }

    /**
     * Shows the spinner and disables both buttons while the caller handles the confirmed PIN; it
     * does nothing before build, because dialogView is null then.
     */
    fun showProgress() {
        dialogView?.findViewById<ProgressBar>(com.syrabex.createv2.R.id.kids_progress)?.visibility = View.VISIBLE
        dialogView?.findViewById<Button>(com.syrabex.createv2.R.id.next_btn)?.isEnabled = false
        // The spinner tint comes from the profile-list theme's primary button background,
        // multiplied onto the indeterminate drawable.
        dialogView?.findViewById<Button>(com.syrabex.createv2.R.id.cancel_dialog_btn)?.isEnabled = false
        // Apply Css / theme
        dialogView?.findViewById<ProgressBar>(com.syrabex.createv2.R.id.kids_progress)
            ?.indeterminateDrawable
            ?.setColorFilter(ThemeEngine.getColor(featureProfileManagement.themeProfileList.compositeStyle.primaryButton.normal.backgroundColor.code), PorterDuff.Mode.MULTIPLY)
    }

    /**
     * Undoes showProgress: it hides the spinner and turns both buttons back on, so the user can
     * press Next again or cancel.
     */
    fun cancelProgress() {
        dialogView?.findViewById<ProgressBar>(com.syrabex.createv2.R.id.kids_progress)?.visibility = View.GONE
        dialogView?.findViewById<Button>(com.syrabex.createv2.R.id.next_btn)?.isEnabled = true
        dialogView?.findViewById<Button>(com.syrabex.createv2.R.id.cancel_dialog_btn)?.isEnabled = true
    }
}
