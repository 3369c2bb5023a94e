/*
 * Shows a themed pop-up that lists years, each an AdditionalButton, in a RecyclerView and passes a
 * tapped year to the caller's YearSelectedListener. onCreate inflates the layout, finds the views,
 * sets the title, wires the close icon and applies colors. It attaches the list adapter only if
 * setYearsList has already supplied years. Colors come from getTheme, which prefers the feature
 * catalog's meta theme and otherwise asks ThemeEngine for the default page theme.
 */
package com.syrabex.create.custom

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.syrabex.create.models.FeatureCatalog
import com.syrabex.create.mvvm.adapters.YearsListAdapter
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme
import com.syrabex.create.mvvm.rest.models.mpx.archive.AdditionalButton
import com.syrabex.create.mvvm.util.ContentfulUtil
import com.syrabex.create.mvvm.views.theme.ThemeEngine
import com.syrabex.create.mvvm.views.views.ThemableImageView

import laola1.wrc.R

/**
 * The type Year list dialog.
 */
class YearListDialog(val contexts: Context?, private val title: String?, private val yearSelectedListener: YearSelectedListener?) : Dialog(contexts!!, R.style.popUpTheme), YearsListAdapter.YearsSelectedListener {
    /**
     * Caches only the catalog's meta theme; the fallback is never stored, so getTheme asks
     * ThemeEngine again on each call while this is null.
     */
    private var theme: Theme? = null
    private var yearsListAdapter: YearsListAdapter? = null
    private var years: List<AdditionalButton>? = null
    private var popupTitle: CustomTextView? = null
    private var popupClose: ThemableImageView? = null
    private var popupRv: RecyclerView? = null
    private var rootView: View? = null
    private var layerDrawable: LayerDrawable? = null
    private var featureCatalog: FeatureCatalog? = null

    /**
     * The interface Year selected listener.
     */
    interface YearSelectedListener {
        /**
         * On year selected.
         *
         * @param year the year
         */
        fun onYearSelected(year: AdditionalButton?)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_year_list)
        // init must run before setTheme because getTheme reads featureCatalog, and setViews must
        // run before the steps that use the views.
        init()
        setViews()
        setLabels()
        setListeners()
        setTheme()
        // If setYearsList ran earlier, setAdapter keeps the adapter built then and only attaches
        // it to popupRv here.
        if (years != null) setAdapter()
    }

    private fun setLabels() {
        popupTitle?.text = title
    }

    private fun init() {
        featureCatalog = ContentfulUtil.getFeatureCatalog()
    }

    private fun setViews() {
        popupTitle = findViewById(R.id.popup_years_title)
        popupClose = findViewById(R.id.popup_years_close)
        popupRv = findViewById(R.id.popup_years_rv)
        rootView = findViewById(R.id.years_popup)
    }

    private fun getTheme(): Theme? {
        val theme: Theme?
        if (this.theme == null) {
            if (featureCatalog != null && featureCatalog?.metaTheme != null) {
                theme = featureCatalog?.metaTheme
                this.theme = theme
            } else {
                // Before init runs, for example when setYearsList is called before the dialog is
                // shown, featureCatalog is null and this theme is used.
                theme = ThemeEngine.getInstance().getStaticPageTheme("default_page")
            }
        } else {
            theme = this.theme
        }
        return theme
    }

    private fun setListeners() {
        popupClose?.setOnClickListener { dismiss() }
    }

    private fun setTheme() {

        // getTheme() runs here before themedGradient, which also reads the theme through getTheme().
        tintIcon(popupClose, getTheme()?.header?.accent?.secondaryColor?.code)
        popupTitle?.setTextColor(ThemeEngine.getColor(getTheme()?.header?.text?.primaryColor?.code))

        rootView?.background = themedGradient
    }

    // get gradient from themes
    val themedGradient: GradientDrawable
        get() {
            // mutate() gives this drawable its own state, so setting its color does not change
            // other uses of rounded_corners.
            layerDrawable = contexts?.let { ContextCompat.getDrawable(it, R.drawable.rounded_corners)?.mutate() } as LayerDrawable
            val gradient = layerDrawable?.findDrawableByLayerId(R.id.gradientDrawble) as GradientDrawable
            // Reads getTheme(), so the fallback theme is used when the catalog has none.
            val color = ThemeEngine.getColor(getTheme()?.body?.background?.secondaryColor?.code)

            gradient.setColor(color)
            return gradient
        }

    private fun tintIcon(view: View?, color: String?) {
        // Does nothing when the view is not an ImageView or there is no color code, so the icon
        // keeps its layout tint.
        if (view is ImageView && color != null) {
            (view as ThemableImageView).setTint(ThemeEngine.getColor(color))
        }
    }

    /**
     * Sets years list.
     *
     * @param years the years
     */
    fun setYearsList(years: List<AdditionalButton>?) {
        this.years = years
        // Clearing the adapter makes setAdapter build a new one for this list instead of keeping
        // the old one.
        yearsListAdapter = null
        setAdapter()
    }

    private fun setAdapter() {
        // If getTheme returns null, no adapter is made and popupRv is given a null adapter.
        if (yearsListAdapter == null) {
            // Built again for each new list from setYearsList.
            yearsListAdapter = getTheme()?.let { YearsListAdapter(years, it, this) }
        }
        // popupRv is set in onCreate; a list given before the dialog is created is attached there.
        if (popupRv != null) popupRv!!.layoutManager = LinearLayoutManager(contexts)
        if (popupRv != null) popupRv!!.adapter = yearsListAdapter
    }

    /**
     * Sets selectedyear.
     *
     * @param yearName the year name
     */
    fun setSelectedyear(yearName: String?) {
        // Does nothing until an adapter exists, so it only takes effect after years have been set.
        yearsListAdapter?.setCurrentYear(yearName)
    }

    override fun onYearsSelected(year: AdditionalButton?) {
        // Null years are dropped, and the dialog stays open after a year is forwarded.
        if (yearSelectedListener != null && year != null) {
            yearSelectedListener.onYearSelected(year)
        }
    }
}
