/*
 * Shows an info card for one page: an icon, a title, a description, and a button that opens the
 * link stored in the page's content. onCreateView restores the page and context, loads the default
 * page theme, then binds the views. initViews must run before the click, theme and label setup,
 * since all three use the lateinit views. Missing parts of the button style are skipped, which
 * leaves the button as the layout defines it.
 */
package com.syrabex.create.mvvm.views.fragments

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.syrabex.create.custom.CustomTextView
import com.syrabex.create.models.AppMessages
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme
import com.syrabex.create.mvvm.views.models.view.Page
import com.syrabex.create.mvvm.views.theme.ThemeEngine
import com.syrabex.create.mvvm.views.views.ThemableImageView
import laola1.wrc.R

class ResultAndStandingPageFragment() : Fragment() {
    var page: Page? = null
    var mContext: Context? = null

    constructor(mPage: Page, mContext: Context?) : this() {
        page = mPage
        this.mContext = mContext
        // Kept in the arguments too, so a fragment the system recreates after rotation or process
        // death gets its page back.
        arguments = Bundle().apply { putParcelable("page", mPage) }
    }

    lateinit var icon: ThemableImageView
    lateinit var title: CustomTextView
    lateinit var desc: CustomTextView
    private lateinit var actionButton: CustomTextView
    lateinit var root: ConstraintLayout
    var theme: Theme? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_teams_and_driver_page, container, false)
        // A recreated fragment was built with the empty constructor: its page comes from the
        // arguments and its context from the host.
        if (page == null) page = arguments?.getParcelable("page")
        if (mContext == null) mContext = context
        // Fetched again on each view creation, so a rebuilt view reads the theme anew.
        theme = ThemeEngine.getInstance().getStaticPageTheme("default_page")

        initViews(view)

        return view
    }

    private fun initViews(view: View) {
        icon = view.findViewById(R.id.icon)
        title = view.findViewById(R.id.title)
        desc = view.findViewById(R.id.desc)
        actionButton = view.findViewById(R.id.action_button)
        root = view.findViewById(R.id.root)
        initClickEvents()
        initTheme()
        initLabels()
    }

    private fun initTheme() {
        icon.setTint(ThemeEngine.getColor(theme?.body?.accent?.primaryColor?.code))
        title.setTextColor(ThemeEngine.getColor(theme?.header?.text?.primaryColor?.code))
        desc.setTextColor(ThemeEngine.getColor(theme?.body?.text?.primaryColor?.code))
        // With no context, no drawable is loaded and the image is set to null.
        icon.setImageDrawable(mContext?.let {
            ContextCompat.getDrawable(it, R.drawable.ic_result_standing_icon)
        })
        // Button styling applies only when a normal-state style exists; its text colour and corner
        // radius are each set only when present.
        if (theme?.compositeStyle?.primaryButton?.normal != null) {
            actionButton.setBackground(theme?.compositeStyle?.primaryButton?.normal?.backgroundColor)
            if (theme?.compositeStyle?.primaryButton?.normal?.textColor != null)
                actionButton.setTextColor(ThemeEngine.getColor(theme?.compositeStyle?.primaryButton?.normal?.textColor?.code))
            if (theme?.compositeStyle?.primaryButton?.edgeRadius != null)
                actionButton.setRadius(theme!!.compositeStyle.primaryButton.edgeRadius!!)
        }
    }

    private fun initLabels() {
        title.text = AppMessages.get("label_result_page_title")
        val description = AppMessages.get("label_result_page_description")
        val buttonText = AppMessages.get("label_result_page_button")
        // Both strings carry a {tabName} placeholder that is filled with the page title; with no
        // page or title, toString on the null value inserts the text "null".
        desc.text = description.replace("{tabName}", page?.title.toString())
        actionButton.text = buttonText.replace("{tabName}", page?.title.toString())
    }

    private fun initClickEvents() {
        actionButton.setOnClickListener { _: View? ->
            if (page?.pageComponents != null && page?.pageComponents?.size != 0 && page?.pageComponents?.get(
                    0)?.content != null && page?.pageComponents?.get(0)?.content?.size != 0) {
                val url = page?.pageComponents?.get(0)?.content?.get(0)?.fields?.data
                if (url != null) {
                    try {
                        // ACTION_VIEW hands the URI to whichever app handles it; if starting it
                        // throws, for example when no app can open the link, a short error toast
                        // is shown instead.
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        startActivity(intent)
                    } catch (exception: Exception) {
                        Toast.makeText(mContext,
                            AppMessages.get("label_footer_redirection_error"),
                            Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }
}
