package com.lansano.otpublishers.headless.cmp.ui.tv

import android.content.res.Resources
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import com.lansano.otpublishers.headless.R
import com.lansano.otpublishers.headless.UI.Helper.FocusHelper
import com.lansano.otpublishers.headless.UI.UIProperty.PcUIProperty

/**
 * Shared button layout logic for TV UI components.
 */
object TvButtonLayout {
    
    /**
     * Button configuration data class
     */
    data class ButtonWithPosition(
        val position: Int,
        val view: Button,
        val isConfirmButton: Boolean
    )
    
    // Keep references for dynamic adjustments
    var buttons: List<ButtonWithPosition> = emptyList()
    
    /**
     * Lays out the visible buttons vertically, ordered by their configured position,
     * and inserts the divider next to the confirm button when needed.
     * 
     * @param buttonContainer The LinearLayout container for buttons
     * @param button1 Confirm button
     * @param button2 Second button
     * @param button3 Third button
     * @param mainScrollView View that receives focus above the first button when visible
     * @param divider Divider placed next to the confirm button
     * @param u PC UI Property (nullable)
     * @param resources App resources for layout parameters
     * @return List of configured buttons for further customization
     */
    fun layoutButtonsWithView(
        buttonContainer: LinearLayout,
        button1: Button,
        button2: Button,
        button3: Button,
        mainScrollView: View,
        divider: View,
        u: PcUIProperty?,
        resources: Resources
    ): List<ButtonWithPosition> {
        /**
         * Sorts by configured position in descending order, so the highest position ends up on
         * top. Negative or missing positions count as 0. The sort is stable, so ties keep the
         * order confirm, secondary, tertiary.
         */
        val btnList = listOf(
            button1.takeIf { it.visibility == View.VISIBLE }?.let {
                Triple(u?.confirmButtonProperty?.position?.takeIf { n -> n >= 0 } ?: 0, it, true)
            },
            button2.takeIf { it.visibility == View.VISIBLE }?.let {
                Triple(u?.secondaryButtonProperty?.position?.takeIf { n -> n >= 0 } ?: 0, it, false)
            },
            button3.takeIf { it.visibility == View.VISIBLE }?.let {
                Triple(u?.tertiaryButtonProperty?.position?.takeIf { n -> n >= 0 } ?: 0, it, false)
            }
        ).filterNotNull().sortedWith { a, b -> b.first.compareTo(a.first) }

        /**
         * Stored in the shared field so that the equalize and first-focus helpers work on this
         * latest set of buttons.
         */
        buttons = btnList
            .mapIndexed { index, (pos, button, isConfirm) -> ButtonWithPosition(pos, button, isConfirm) }
            .toMutableList()

        /**
         * True only when the confirm button is neither first nor last. In that case it already
         * sits between two buttons, so no divider is shown.
         */
        val middleConfirm = buttons.indexOfFirst { it.isConfirmButton } > 0 && buttons.indexOfFirst { it.isConfirmButton } < buttons.size - 1
        val needDivision = buttons.size > 1 && !middleConfirm
        divider.visibility = if (needDivision) View.VISIBLE else View.GONE

        /**
         * Every view is detached before being re-added so that the container order follows the
         * sorted list. Buttons that are not visible stay detached.
         */
        buttonContainer.removeView(divider)
        buttonContainer.removeView(button2)
        buttonContainer.removeView(button3)
        buttonContainer.removeView(button1)

        val dividerParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            resources.getDimensionPixelSize(R.dimen.ot_tv_divider_height)
        )
        dividerParams.bottomMargin = resources.getDimensionPixelSize(R.dimen.ot_margin_medium)

        for (i in buttons.indices) {
            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            params.bottomMargin = resources.getDimensionPixelSize(R.dimen.ot_margin_medium)
            
            // Constrain button height to prevent excessive expansion
            val btnObj = buttons[i]
            btnObj.view.maxLines = 3          // Limit to 3 lines of text
            btnObj.view.ellipsize = TextUtils.TruncateAt.END  // Show ellipsis if text exceeds 3 lines

            // A confirm button in last place gets the divider above it
            if (needDivision && i == buttons.size - 1 && i == buttons.indexOfFirst { it.isConfirmButton }) {
                buttonContainer.addView(divider, dividerParams)
            }
            buttonContainer.addView(btnObj.view, params)


            // Since a middle confirm clears needDivision, this branch runs only when confirm is
            // first, which puts the divider below it.
            if (needDivision && btnObj.isConfirmButton && i < buttons.size - 1) {
                buttonContainer.addView(divider, dividerParams)
            }
        }

        setFocusLinks(buttons, mainScrollView)
        return buttons // Return buttons for further customization
    }
    
    /**
     * Lays out the visible buttons side by side, ordered by their configured position,
     * and sets up left/right focus links
     */
    fun layoutButtonsCompact(
        buttonContainer: LinearLayout,
        button1: Button,
        button2: Button,
        button3: Button,
        u: PcUIProperty?,
        resources: Resources
    ): List<ButtonWithPosition> {
        // Unlike the vertical layout, this sorts ascending, so a lower position appears further to
        // the start.
        val btnList = listOf(
            button1.takeIf { it.visibility == View.VISIBLE }?.let {
                Triple(u?.confirmButtonProperty?.position?.takeIf { n -> n >= 0 } ?: 0, it, true)
            },
            button2.takeIf { it.visibility == View.VISIBLE }?.let {
                Triple(u?.secondaryButtonProperty?.position?.takeIf { n -> n >= 0 } ?: 0, it, false)
            },
            button3.takeIf { it.visibility == View.VISIBLE }?.let {
                Triple(u?.tertiaryButtonProperty?.position?.takeIf { n -> n >= 0 } ?: 0, it, false)
            }
        ).filterNotNull().sortedBy { it.first }
        buttons = btnList
            .map { ButtonWithPosition(it.first, it.second, it.third) }
            .toMutableList()

        // Remove buttons from container
        buttonContainer.removeView(button1)
        buttonContainer.removeView(button2)
        buttonContainer.removeView(button3)

        // Add buttons back with proper layout parameters
        for ((index, btnObj) in buttons.withIndex()) {
            // The last button gets no end margin, so the row spacing appears only between buttons.
            val isLast = index == buttons.size - 1
            
            // Controlled button height to prevent excessive expansion
            btnObj.view.maxLines = 3  // Limit to 3 lines of text
            btnObj.view.ellipsize = TextUtils.TruncateAt.END  // Show ellipsis if text exceeds 3 lines
            
            // Inserting at index puts the buttons ahead of any other children of the container.
            buttonContainer.addView(btnObj.view, index, createButtonLayoutParams(isLast, true, resources))
        }

        // Set up focus links
        if (buttons.isNotEmpty()) {
            for ((index, btnObj) in buttons.withIndex()) {
                val button = btnObj.view
                // Pressing down keeps focus on the same button.
                button.nextFocusDownId = button.id
                
                // Focus left link
                val leftFocusId = if (index == 0) button.id else buttons[index - 1].view.id
                FocusHelper.setLeftFocus(button, leftFocusId)
                
                // Focus right link  
                val rightFocusId = if (index == buttons.size - 1) button.id else buttons[index + 1].view.id
                FocusHelper.setRightFocus(button, rightFocusId)
            }
        }
        
        // Equalize button heights once the buttons are laid out
        buttonContainer.post { equalizeButtonHeights2() }
        
        return buttons // Return buttons for further customization
    }
    
    /**
     * Lays out the visible buttons ordered by their position
     * 
     * @param buttonContainer The LinearLayout container
     * @param buttons List of button pairs with positions
     * @param isRtl Whether buttons share the row with equal weight
     * @param mainScrollView View that receives focus above the first button
     */
    fun addButtons(
            buttonContainer: LinearLayout,
            buttons: List<Pair<Button, Int>>,
            isRtl: Boolean,
            mainScrollView: Button?,
    ) {
        // These buttons are never marked as confirm buttons, and negative positions are clamped to
        // 0 before the ascending sort.
        val btnList = buttons.filter { it.first.visibility == View.VISIBLE }
            .map { (button, pos) -> Triple(if (pos >= 0) pos else 0, button, false) }
            .sortedBy { it.first }
        val sortedButtons = btnList.map { ButtonWithPosition(it.first, it.second, false) }.toMutableList()
        this.buttons = sortedButtons

        // Remove buttons from container
        buttons.forEach { (button, _) -> buttonContainer.removeView(button) }

        // Add buttons back with proper layout parameters
        sortedButtons.forEachIndexed { index, btnObj ->
            val isLast = index == sortedButtons.size - 1
            
            // Prevent excessive button height expansion during dynamic layout changes
            btnObj.view.maxLines = 3  // Limit to 3 lines of text
            btnObj.view.ellipsize = TextUtils.TruncateAt.END  // Show ellipsis if text exceeds 3 lines
            
            buttonContainer.addView(btnObj.view, index, createButtonLayoutParams(isLast, isRtl, buttonContainer.resources))
        }
        
        // Apply after layout completes (using post to ensure views are measured)
        if (isRtl) {
            // Weighted buttons in a row can wrap to different line counts, so they are given the
            // tallest height once measured.
            buttonContainer.post { equalizeButtonHeights() }
        }
        // Up/down focus links apply only to the vertical stack.
        if (!isRtl && mainScrollView != null)
            setFocusLinks(sortedButtons, mainScrollView)
    }

    /**
     * Creates button layout parameters based on position and direction
     */
    fun createButtonLayoutParams(
        isLast: Boolean,
        isRtl: Boolean,
        resources: Resources
    ): LinearLayout.LayoutParams {
        // A width of 0 with weight 1 shares the row equally among the buttons. Otherwise each
        // button spans the full width.
        val params = LinearLayout.LayoutParams(
            if (isRtl) 0 
            else LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        
        if (isRtl) {
            params.weight = 1f
        }
        
        params.marginStart = 0
        params.topMargin = 0
        // In a row the gap comes from the end margin, while in a column it comes from the bottom
        // margin.
        params.marginEnd = if (isRtl && !isLast) {
            resources.getDimensionPixelSize(R.dimen.ot_margin_medium)
        } else 0
        params.bottomMargin = if (!isRtl) {
            resources.getDimensionPixelSize(R.dimen.ot_margin_medium)
        } else 0
        params.gravity = Gravity.CENTER_VERTICAL
        
        return params
    }

    /**
     * Equalizes all button heights to match the tallest button
     */
    fun equalizeButtonHeights() {
        // Find the maximum height among all buttons
        val maxHeight = buttons.maxOfOrNull { it.view.height } ?: return
        
        // Apply the max height to all buttons
        buttons.forEach { btnInfo ->
            val params = btnInfo.view.layoutParams
            // This fixes a pixel height, so later text changes will not resize the buttons until
            // they are equalized again.
            params.height = maxHeight
            btnInfo.view.layoutParams = params
        }
    }

    fun equalizeButtonHeights2() {
        // Find the maximum height among all buttons
        val maxHeight = buttons.maxOfOrNull { it.view.height } ?: return
        
        // Apply the max height to all buttons
        buttons.forEach { btnInfo ->
            val params = btnInfo.view.layoutParams
            params.height = maxHeight
            btnInfo.view.layoutParams = params
        }
    }

    fun getFirstButtonId() : Int {
        // Returns -1 when no button is laid out.
        var firstButtonId = -1
        val firstButton = buttons.firstOrNull()
        firstButton?.let { button ->
            firstButtonId = button.view.id
        }
        return firstButtonId
    }

    fun setFocusLinks(btnObjs: List<ButtonWithPosition>, mainScrollView: View?) {
        btnObjs.takeIf { it.isNotEmpty() }?.forEachIndexed { index, btnObj ->
            val btn = btnObj.view
            if (index == 0) {
                // For the top button, focus up goes to mainScrollView when it is visible

                btn.nextFocusUpId = if (mainScrollView?.visibility == View.VISIBLE) {
                    // When the scroll view is not visible, up on the first button stays on that
                    // button.
                    mainScrollView.id
                } else {
                    btn.id
                }

                // A single button has no next button, so down stays on itself.
                btn.nextFocusDownId = if (btnObjs.size > 1) {
                    btnObjs[index + 1].view.id
                } else {
                    btn.id
                }
            } else if (index == btnObjs.size - 1) {
                // For the last button, focus down stays on itself
                btn.nextFocusUpId = btnObjs[index - 1].view.id
                btn.nextFocusDownId = btn.id
            } else {
                // For middle buttons, link to the previous and next
                btn.nextFocusUpId = btnObjs[index - 1].view.id
                btn.nextFocusDownId = btnObjs[index + 1].view.id
            }
            // Right focus on every stacked button points to itself, which keeps focus from moving
            // sideways out of the column.
            FocusHelper.setRightFocus(btn, btn.id)
        }
    }
    /**
     *  Requests focus on the first configured button
     */

    fun requestFirstFocus(btnObjs: List<ButtonWithPosition>) {
        if(btnObjs.isNotEmpty())
            btnObjs.firstOrNull()?.view?.requestFocus()
    }
}
