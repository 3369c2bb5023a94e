package com.syrabex.create.mvvm.util

import com.syrabex.create.models.MenuItem
import com.syrabex.create.mvvm.rest.models.MenuProperties
import com.syrabex.create.mvvm.rest.models.contentful.ContentfulData
import com.syrabex.create.mvvm.rest.models.contentful.Graphics
import com.syrabex.create.mvvm.rest.models.contentful.Item
import com.syrabex.create.mvvm.rest.models.contentful.Language
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme
import com.syrabex.create.mvvm.views.models.view.Page

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object ContentfulStaticUtil {
    @JvmStatic
    var menuItem: List<MenuItem>? = null
    @JvmStatic
    var menuList: List<Item>? = null
    @JvmStatic
    var languageList: ArrayList<Language>? = null
    @JvmStatic
    var menuProperties: MenuProperties? = null
    @JvmStatic
    var defaultTheme: Theme? = null
    @JvmStatic
    var appPages: List<Page>? = null
    @JvmStatic
    var allGraphics: List<Graphics?>? = null
    /**
     * The fields are assigned on a background coroutine, so they can still hold old or null values
     * right after this returns.
     */
    fun setData(contentfulData: ContentfulData) {
        GlobalScope.launch {
            menuItem = contentfulData.menu
            menuList = contentfulData.menuList
            languageList = contentfulData.languages
            menuProperties = contentfulData.menuProperties
            defaultTheme = contentfulData.fetchDefaultPageTheme()
            appPages = contentfulData.appPages
            allGraphics = contentfulData.allGraphics
        }
    }



}
