/*
 * Shows a themed info page with an icon, a title, a description and one action button. The texts
 * come from AppMessages templates in which "{tabName}" is replaced by the page title, and the
 * colours come from the "default_page" static theme. onCreateView restores the page and context,
 * loads the theme, and then calls initViews, which binds the views before wiring the click, the
 * theme and the labels. The button opens the data of the first content entry of the first page
 * component as a URI. A screen view is logged each time the fragment's menu becomes visible.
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
import androidx.fragment.app.Fragment

import com.syrabex.create.custom.CustomTextView
import com.syrabex.create.models.AppMessages
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme
import com.syrabex.create.mvvm.views.models.view.Page
import com.syrabex.create.mvvm.views.theme.ThemeEngine
import com.syrabex.create.mvvm.views.views.ThemableImageView
import com.syrabex.create.utils.GoogleAnalyticsUtils

import laola1.wrc.R

class TeamsAndDriverPageFragment : Fragment {
    lateinit var icon: ThemableImageView
    lateinit var title: CustomTextView
    lateinit var desc: CustomTextView

    private lateinit var actionButton: CustomTextView
    lateinit var root: ConstraintLayout
    /**
     * Null until the second constructor or onCreateView sets it; when null, the labels and the
     * click handler treat the page as missing.
     */
    var page: Page? = null
    var mContext: Context? = null
    /**
     * Assigned in onCreateView before initViews runs, so initTheme always reads the value loaded
     * for the current view.
     */
    var theme: Theme? = null

    constructor() {

    }
    constructor(mPage: Page?, mContext: Context?) {
        this.page = mPage
        this.mContext = mContext
        // Kept in the arguments too, so a fragment the system recreates after rotation or process
        // death gets its page back.
        arguments = Bundle().apply { putParcelable("page", mPage) }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // This local shadows the root property, which initViews later sets to the inner R.id.root
        // view rather than this inflated view.
        val root = inflater.inflate(R.layout.fragment_teams_and_driver_page, container, false)
        // A recreated fragment was built with the empty constructor: its page comes from the
        // arguments and its context from the host.
        if (page == null) page = arguments?.getParcelable("page")
        if (mContext == null) mContext = context

        // Must run before initViews, because initTheme reads this field through the view setup.
        theme = ThemeEngine.getInstance().getStaticPageTheme("default_page")
        initViews(root)
        return root
    }

    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        // Logs a screen view only when the fragment becomes visible. Nothing is logged while no
        // context is known, as with the no-argument constructor before the view is created.
        if (menuVisible) {
            mContext?.let { GoogleAnalyticsUtils.logScreenView(it, "screenview", "teams_and_drivers") }
        }
    }

    /**
     * The lateinit views must all be bound before the three init calls run, since each of those
     * touches them and reading an unbound lateinit throws.
     */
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
        // Any missing link in a theme chain passes a null code to ThemeEngine.getColor.
        icon.setTint(ThemeEngine.getColor(theme?.body?.accent?.primaryColor?.code))
        title.setTextColor(ThemeEngine.getColor(theme?.header?.text?.primaryColor?.code))
        desc.setTextColor(ThemeEngine.getColor(theme?.body?.text?.primaryColor?.code))
        // The button is styled only when the normal primary button style exists; within it, the
        // text colour and the corner radius are each applied only if present.
        theme?.compositeStyle?.primaryButton?.normal?.let {
            actionButton.setBackground(theme?.compositeStyle?.primaryButton?.normal?.backgroundColor)
            theme?.compositeStyle?.primaryButton?.normal?.textColor?.let {
                actionButton.setTextColor(
                    ThemeEngine.getColor(theme?.compositeStyle?.primaryButton?.normal?.textColor?.code)
                )
            }
            theme?.compositeStyle?.primaryButton?.edgeRadius?.let {
                actionButton.setRadius(it)
            }
        }
    }

    private fun initLabels() {
        title.text = AppMessages.get("label_page_title")
        val description = AppMessages.get("label_page_description")
        val buttonTitle = AppMessages.get("label_page_button")

        // Kotlin's nullable toString turns a missing page or title into the literal text "null",
        // which then fills the {tabName} placeholder.
        desc.text = description.replace("{tabName}", page?.title.toString())
        actionButton.text = buttonTitle.replace("{tabName}", page?.title.toString())
    }

    private fun initClickEvents() {

        actionButton.setOnClickListener {
            // Only the first component and its first content entry are used. For example, with
            // components [A, B] and A holding [c1, c2], c1.fields.data is opened. An empty list or
            // null data makes the click do nothing.
            if (!page?.pageComponents.isNullOrEmpty()) {
                if (!page?.pageComponents?.get(0)?.content.isNullOrEmpty()) {
                    var webLink = page?.pageComponents?.get(0)?.content?.get(0)?.fields?.data
                    webLink?.let { link ->
                        try {
                            // Uri.parse does not validate the text; a failure normally surfaces
                            // from startActivity when no app handles the URI, and the catch covers
                            // any exception.
                            val uri = Uri.parse(link)
                            startActivity(Intent(Intent.ACTION_VIEW, uri))
                        } catch (e: Exception) {
                            Toast.makeText(
                                mContext, AppMessages.get("label_footer_redirection_error"),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
            }
        }
    }
}
