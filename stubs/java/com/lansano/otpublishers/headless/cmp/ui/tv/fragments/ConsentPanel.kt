// Stand-in for the consent SDK (served by no registry): the plain layout its TV banner and
// preference center stand-ins share: a title, a text, a column of buttons and a progress bar.
package com.lansano.otpublishers.headless.cmp.ui.tv.fragments

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.lansano.otpublishers.headless.R

internal class ConsentPanel(context: Context, title: String, text: String) {
    val root: LinearLayout = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        val padding = resources.getDimensionPixelSize(R.dimen.ot_tv_margin_medium)
        setPadding(padding, padding, padding, padding)
        setBackgroundColor(ContextCompat.getColor(context, R.color.consent_panel_background))
    }

    val progressBar: ProgressBar = ProgressBar(context).apply { visibility = View.GONE }

    init {
        root.addView(TextView(context).apply {
            this.text = title
            textSize = 22f
            setTextColor(Color.WHITE)
        })
        root.addView(TextView(context).apply {
            this.text = text
            textSize = 16f
            setTextColor(ContextCompat.getColor(context, R.color.consent_panel_text))
        })
        root.addView(progressBar)
    }

    /** Adds a button labelled [label] that runs [onClick]. */
    fun addButton(label: String, onClick: () -> Unit): Button {
        val context = root.context
        val button = Button(context).apply {
            text = label
            isFocusable = true
            setTextColor(ContextCompat.getColorStateList(context, R.color.consent_button_text))
            setBackgroundResource(R.drawable.consent_button_background)
            setOnClickListener { onClick() }
        }
        val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        params.topMargin = root.resources.getDimensionPixelSize(R.dimen.ot_margin_medium)
        root.addView(button, root.childCount - 1, params)
        return button
    }
}
