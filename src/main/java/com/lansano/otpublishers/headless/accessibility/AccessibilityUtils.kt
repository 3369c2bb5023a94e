package com.lansano.otpublishers.headless.accessibility

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager

import androidx.fragment.app.FragmentActivity

import com.lansano.otpublishers.headless.Internal.Log.OTLogger


object AccessibilityUtils {
    
    private const val ANNOUNCEMENT_DELAY_MS = 100L
    private const val FRAGMENT_ANNOUNCEMENT_DELAY_MS = 500L

    /** Builds announcement text with variable replacement and conditional pre-text */
    fun buildAnnouncementText(
        template: String,
        smartPurposeTitle: String,
        shouldShowTitle: Boolean,
        shouldAnnounce: Boolean,
        hasFocus: Boolean,
        preText: String
    ): String {
        // <X> takes the first part of the title and <Y> the last part. Both are replaced before
        // the optional pre-text is added.
        var text = template.replace(
            "<X>", smartPurposeTitle.take(1), false
        )
        text = text.replace(
            "<Y>", smartPurposeTitle.takeLast(1), false
        )
        
        // Pre-text is prepended only when all three flags hold. For example, preText "A" and text
        // "B" give "A. B".
        if (shouldShowTitle && shouldAnnounce && hasFocus) {
            text = "$preText. $text"
        }
        
        return text
    }

    /** Announces text with a slight delay - general purpose */
    fun announceDelayed(context: Context, text: String) {
        val accessibilityManager = getAccessibilityManager(context)
        
        if (accessibilityManager?.isEnabled != true) {
            return
        }
        
        // The manager is captured now, and the event is sent 100 ms later on the main looper.
        Handler(Looper.getMainLooper()).postDelayed({
            sendAnnouncementEvent(text, accessibilityManager)
        }, ANNOUNCEMENT_DELAY_MS)
    }

    /** Checks if accessibility is enabled and the device is not a Fire TV */
    fun isAccessibilityActive(context: Context): Boolean {
        val am = getAccessibilityManager(context)
        // On Fire TV this reports false even when accessibility is on. isAccessibleFireTv covers
        // that case instead.
        val enabled = am != null && !isFireTv(context)
        OTLogger.d("otSDKAccessibilityLog", "Accessibility enabled = $enabled")
        return enabled
    }

    /** Checks if device is Fire TV */
    fun isFireTv(context: Context): Boolean {
        val uiModeManager = context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
        // Fire TV means TV UI mode plus a manufacturer of "Amazon", compared with the ignore-case
        // flag set.
        return uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION &&
                Build.MANUFACTURER.equals("Amazon", true)
    }

    /** Checks if touch exploration is active */
    fun isTouchExplorationActive(context: Context): Boolean {
        val manager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager
        return manager?.isEnabled == true && manager.isTouchExplorationEnabled
    }

    /** Joins non-empty strings with a period separator */
    fun joinNonEmpty(value1: String?, value2: String?): String {
        val v1 = value1.orEmpty()
        val v2 = value2.orEmpty()
        // Null counts as empty. "A" and "B" give "A.   B" with three spaces, and "A" with null
        // gives "A".
        return when {
            v1.isEmpty() -> v2
            v2.isEmpty() -> v1
            else -> "$v1.   $v2"
        }
    }

    /** Prefixes the text with the pre-text and a period separator when all flags are set */
    fun appendConditional(
        text: String,
        isToggle: Boolean,
        accessibilityActive: Boolean,
        showToggleExpandedInfo: Boolean,
        preText: String
    ): String {
        return if (isToggle && accessibilityActive && showToggleExpandedInfo)
            "$preText. $text"
        else
            text
    }

    /** Interrupts current speech */
    fun interruptSpeech(fragment: FragmentActivity) {
        val am = getAccessibilityManager(fragment)
        // Interrupt is sent only while accessibility is enabled.
        if (am?.isEnabled == true) {
            am.interrupt()
        }
    }

    /** Sends an announcement event with the text as content description */
    private fun sendAnnouncementEvent(text: String, accessibilityManager: AccessibilityManager) {
        // The text goes into both the event text list and contentDescription.
        val event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT).apply {
            getText().add(text)
            contentDescription = text
        }
        accessibilityManager.sendAccessibilityEvent(event)
    }

    /** Checks if Fire TV with accessibility enabled */
    fun isAccessibleFireTv(context: Context): Boolean {
        return getAccessibilityManager(context) != null && isFireTv(context)
    }

    /** Gets AccessibilityManager if enabled */
    fun getAccessibilityManager(context: Context): AccessibilityManager? {
        // Returns null whenever accessibility is off, so a non-null result already means it is
        // enabled.
        val manager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        return if (manager.isEnabled) manager else null
    }

    /** Announces text with delay for a FragmentActivity */
    fun announceForFragment(fragment: FragmentActivity, text: String) {
        val accessibilityManager = getAccessibilityManager(fragment)
        
        if (accessibilityManager?.isEnabled != true) {
            return
        }
        
        // Waits 500 ms, then sends an event with text but no contentDescription, unlike
        // sendAnnouncementEvent.
        Handler(Looper.getMainLooper()).postDelayed({
            sendTypedAnnouncement(text, accessibilityManager)
        }, FRAGMENT_ANNOUNCEMENT_DELAY_MS)
    }

    /** Announces text with a longer delay */
    fun announceDelayedWithContext(context: Context, text: String) {
        val accessibilityManager = getAccessibilityManager(context)
        
        if (accessibilityManager?.isEnabled != true) {
            return
        }
        
        Handler(Looper.getMainLooper()).postDelayed({
            sendAnnouncementEvent(text, accessibilityManager)
        }, FRAGMENT_ANNOUNCEMENT_DELAY_MS)
    }

    /** Sends typed announcement using AccessibilityEvent.obtain() */
    private fun sendTypedAnnouncement(text: String, accessibilityManager: AccessibilityManager) {
        val event = AccessibilityEvent.obtain().apply {
            eventType = AccessibilityEvent.TYPE_ANNOUNCEMENT
            getText().add(text)
        }
        accessibilityManager.sendAccessibilityEvent(event)
    }

    /**
     * The description of an alphabet filter button: its label and range ("A-F"), and the selected
     * label when the filter is on.
     */
    fun getAlphabetContentDescription(
        alphabetLabel: String,
        range: String,
        isAmazonTv: Boolean,
        hasFocus: Boolean,
        isSelected: Boolean,
        selectedLabel: String
    ): String {
        val text = "$alphabetLabel ${range.replace('_', '-')}"
        return if (isSelected) joinNonEmpty(text, selectedLabel) else text
    }

    /**
     * The description of the filter button: its label, and the selected label when a filter is on.
     */
    fun getFilterContentDescription(
        filterLabel: String,
        isAmazonTv: Boolean,
        hasFocus: Boolean,
        isSelected: Boolean,
        selectedLabel: String
    ): String = if (isSelected) joinNonEmpty(filterLabel, selectedLabel) else filterLabel
}
