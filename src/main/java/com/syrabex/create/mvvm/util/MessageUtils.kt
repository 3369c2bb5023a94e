/*
 * Shows a toast-style Snackbar whose own text is left empty and replaced by an inflated custom
 * layout holding the message, a success or error icon that is shown only on request, and a hidden
 * button. The background is the gradient layer taken from a mutated copy of a layer drawable and
 * tinted with a color resource. Placement is bottom-centered on phones. When the app instance
 * reports a tablet, the toast is centered on both axes and the text is kept to one line.
 */
package com.syrabex.create.mvvm.util

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import com.syrabex.create.CreateApp
import com.syrabex.create.custom.CustomTextView
import com.google.android.material.snackbar.Snackbar
import laola1.wrc.R

class MessageUtils {
    enum class ToastType {
        ERROR, SUCCESS
    }

    companion object {
        fun showToast(
            message: String,
            favToast: View,
            context: Context,
            showToastIcon: Boolean,
            toastType: ToastType
        ) {
            // The text is empty because the inflated layout carries the message. favToast must sit
            // in a hierarchy where Snackbar can find a parent, or make throws.
            val snackbar = Snackbar.make(
                favToast, "", Snackbar.LENGTH_LONG
            )
            // This value in milliseconds replaces the LENGTH_LONG passed to make.
            snackbar.duration = 4000

            val snackbarlayout = snackbar.view as Snackbar.SnackbarLayout
            val inflater1 = LayoutInflater.from(context)
            val inflaterView1 = inflater1.inflate(R.layout.custom_snack_bar, null)
            val snackTv1 = inflaterView1.findViewById<CustomTextView>(R.id.snackbar_text)
            val snackIcon = inflaterView1.findViewById<ImageView>(R.id.snackbar_icon)
            snackTv1.setTextColor(ContextCompat.getColor(context, android.R.color.white))
            val snackBtn1 = inflaterView1.findViewById<View>(R.id.snackbar_btn)
            snackBtn1.visibility = View.GONE
            // When false, the icon keeps the layout's default visibility, though its drawable is
            // still set below.
            if (showToastIcon) snackIcon.visibility = View.VISIBLE
            snackIcon.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    if (toastType == ToastType.ERROR) R.drawable.ic_toast_error else R.drawable.ic_toast_success
                )
            )

            // mutate keeps the color change from reaching other users of this resource; a null or
            // non-layer drawable makes the cast throw.
            val drawable =
                ContextCompat.getDrawable(context, R.drawable.play_trailer_rounded_corners)?.mutate() as LayerDrawable

            val gradientDrawable1: GradientDrawable =
                drawable.findDrawableByLayerId(R.id.gradientDrawble) as GradientDrawable
            gradientDrawable1.setColor(ContextCompat.getColor(context, R.color.color_selected_in_this_month))
            snackTv1.text = message
            snackTv1.maxLines = 3
            snackTv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)

            // Zero padding lets the inflated layout fill the Snackbar.
            snackbarlayout.setPadding(0, 0, 0, 0)

            // The cast throws unless the Snackbar's parent is a CoordinatorLayout.
            val params = snackbarlayout.layoutParams as CoordinatorLayout.LayoutParams
            params.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            if (CreateApp.getsInstance().isTablet) {
                snackTv1.setSingleLine()
                params.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
            }
            snackbarlayout.layoutParams = params
            // Only the tinted gradient layer is used as the background, not the whole layer
            // drawable.
            snackbarlayout.background = gradientDrawable1
            // Index 0 places the custom view ahead of the Snackbar's default content.
            snackbarlayout.addView(inflaterView1, 0)
            snackbar.show()
        }
    }
}
