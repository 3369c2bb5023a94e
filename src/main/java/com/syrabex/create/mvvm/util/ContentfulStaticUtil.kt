/*
 * Holds parts of a ContentfulData object for the whole process, readable through @JvmStatic
 * getters so Java callers need no INSTANCE. setData copies the fields inside a GlobalScope
 * coroutine, so it returns before anything is stored; until the coroutine runs, each getter
 * returns null, or the value from an earlier setData call.
 */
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
    private var menuItem: List<MenuItem>? = null
    @JvmStatic
    fun getMenuItem(): List<MenuItem>? = menuItem
    private var menuList: List<Item>? = null
    @JvmStatic
    fun getMenuList(): List<Item>? = menuList
    private var languageList: ArrayList<Language>? = null
    @JvmStatic
    fun getLanguageList(): ArrayList<Language>? = languageList
    private var menuProperties: MenuProperties? = null
    @JvmStatic
    fun getMenuProperties(): MenuProperties? = menuProperties
    private var defaultTheme: Theme? = null
    @JvmStatic
    fun getDefaultTheme(): Theme? = defaultTheme
    private var appPages: List<Page>? = null
    @JvmStatic
    fun getAppPages(): List<Page>? = appPages
    private var allGraphics: List<Graphics?>? = null
    @JvmStatic
    fun getAllGraphics(): List<Graphics?>? = allGraphics
    /**
     * The coroutine runs on Dispatchers.Default and assigns the fields one after another,
     * including calls such as getLanguages and fetchDefaultPageTheme. A reader on another thread
     * can therefore see some fields updated and others still holding their old values.
     */
    fun setData(contentfulData: ContentfulData) {
        GlobalScope.launch {
            menuItem = contentfulData.menu
            menuList = contentfulData.menuList
            languageList = contentfulData.getLanguages()
            menuProperties = contentfulData.getMenuProperties()
            defaultTheme = contentfulData.fetchDefaultPageTheme()
            appPages = contentfulData.appPages
            allGraphics = contentfulData.getAllGraphics()
        }
    }



}
