// Stand-in for the consent SDK (served by no registry): the key handling and colouring its TV list and
// detail screens share (the same rules as TvUIHelper, under the names those screens use).
package com.lansano.otpublishers.headless.UI.Helper

import android.content.Context
import android.graphics.Color
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import com.lansano.otpublishers.headless.UI.UIProperty.ButtonProperty
import com.lansano.otpublishers.headless.UI.UIProperty.FocusProperty
import com.lansano.otpublishers.headless.UI.UIProperty.ListItemProperty
import com.lansano.otpublishers.headless.cmp.ui.ColorUtils

object KeyHelper {
    /** The key's code while it is pressed, 0 for other events. */
    @JvmStatic
    fun resolveKeyCode(keyCode: Int, event: KeyEvent): Int =
        if (event.action == KeyEvent.ACTION_DOWN) keyCode else 0

    @JvmStatic
    fun resolveKeyAction(keyCode: Int, event: KeyEvent): Int = TvUIHelper.getKeyAction(keyCode, event)

    @JvmStatic
    fun mapKeyAction(keyCode: Int, event: KeyEvent): Int = TvUIHelper.getKeyAction(keyCode, event)

    /** The detail card's colour: the background one shade lighter, as "#RRGGBB". */
    @JvmStatic
    fun deriveCardColor(backgroundColor: String): String {
        val color = ColorUtils.parseColor(Color.BLACK, backgroundColor)
        val lighter = Color.rgb(
            minOf(255, Color.red(color) + 24),
            minOf(255, Color.green(color) + 24),
            minOf(255, Color.blue(color) + 24),
        )
        return String.format("#%06X", lighter and 0xFFFFFF)
    }

    @JvmStatic
    fun prepareRootView(view: View, context: Context?) {
        if (context != null) {
            TvUIHelper.applyViewSettings(view, context)
        }
    }

    @JvmStatic
    fun applyButtonStyle(property: ButtonProperty?, button: Button) = TvUIHelper.applyButtonStyle(property, button)

    @JvmStatic
    fun applyButtonFocusStyle(hasFocus: Boolean, button: Button, property: ButtonProperty?) =
        TvUIHelper.applyButtonFocusStyle(hasFocus, button, property)

    /** A link-like control's focused colours, from a focus property. */
    @JvmStatic
    fun applyButtonFocusStyle(hasFocus: Boolean, button: Button, property: FocusProperty?) {
        property ?: return
        if (hasFocus) {
            button.background?.setTint(ColorUtils.parseColor(Color.GREEN, property.focusedBackgroundColor))
            button.setTextColor(ColorUtils.parseColor(Color.GRAY, property.focusedTextColor))
        } else {
            button.background?.setTint(Color.TRANSPARENT)
        }
    }

    @JvmStatic
    fun applyFilterButtonStyle(
        hasFocus: Boolean,
        view: View,
        isSelected: Boolean,
        buttonProperty: ButtonProperty?,
        listItemProperty: ListItemProperty?,
    ) = TvUIHelper.applyFilterButtonStyle(hasFocus, view, isSelected, buttonProperty, listItemProperty)

    @JvmStatic
    fun applyIconFocusStyle(hasFocus: Boolean, property: ButtonProperty?, view: ImageView, tintColor: String?) =
        TvUIHelper.applyIconStyle(hasFocus, property, view, tintColor)

    @JvmStatic
    fun resolveColor(color: String): String? = TvUIHelper.resolveColor(color)
}
