/*
 * Turns a Gson-deserialized response of linked entries into the app's theme, page, component,
 * menu, graphics, localization and analytics models by following id references from one entry to
 * another. The entries sit in items, and media assets sit under includes. Every lookup goes
 * through getItem, which indexes items by id in itemMap on first use. getFilteredItem and
 * getFilteredItems then keep only those referenced entries whose linked filter entry passes
 * isValidFilter against device and stored user settings. Themes are layered: getTheme copies a
 * parent theme and overrides only the sections an entry links, with ThemeEngine's localTheme at
 * the root and the default page theme usually in between. appPages stores the default, component,
 * popup, menu and settings themes into the ThemeEngine singleton before building pages, and
 * getPage parents custom page themes on the defaultPageTheme stored there.
 */
package com.syrabex.create.mvvm.rest.models.contentful

import android.text.TextUtils
import com.syrabex.create.CreateApp
import com.syrabex.create.helpers.LanguageHelper
import com.syrabex.create.helpers.PreferencesHelper
import com.syrabex.create.models.ConfigData
import com.syrabex.create.models.MenuItem
import com.syrabex.create.mvvm.rest.models.MenuProperties
import com.syrabex.create.mvvm.rest.models.contentful.theme.ButtonColor
import com.syrabex.create.mvvm.rest.models.contentful.theme.ButtonStyle
import com.syrabex.create.mvvm.rest.models.contentful.theme.Color
import com.syrabex.create.mvvm.rest.models.contentful.theme.ColorGradient
import com.syrabex.create.mvvm.rest.models.contentful.theme.ColorPalette
import com.syrabex.create.mvvm.rest.models.contentful.theme.CompositeStyle
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme
import com.syrabex.create.mvvm.rest.models.contentful.theme.ThemeSection
import com.syrabex.create.mvvm.util.ContentfulStaticUtil
import com.syrabex.create.mvvm.util.ContentfulUtil
import com.syrabex.create.mvvm.util.ListUtil
import com.syrabex.create.mvvm.util.TextUtil
import com.syrabex.create.mvvm.views.models.view.Dimensions
import com.syrabex.create.mvvm.views.models.view.MediaImage
import com.syrabex.create.mvvm.views.models.view.MediaItem
import com.syrabex.create.mvvm.views.models.view.Page
import com.syrabex.create.mvvm.views.models.view.PageComponent
import com.syrabex.create.mvvm.views.theme.ThemeEngine
import com.google.gson.JsonParser
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

/**
 * Beyond the Gson-mapped fields near the end, instances keep two pieces of mutable state: the
 * itemMap index and mediaType. Several methods also write parent links into Theme objects that can
 * be shared with ThemeEngine or ContentfulStaticUtil, so the order of calls changes which parent
 * such a theme ends up with.
 */
class ContentfulData : Serializable {

    /**
     * Filled from the response's contentLocale key. The lookups in this class match entries by id
     * and by filter rules, not by this value.
     */
    @SerializedName("contentLocale")
    @Expose
    var contentLocale: String? = null

    /**
     * Computed on every read. The getter rebuilds the 'app_popup' page theme, stores it in the
     * backing field and re-parents it, so anything assigned through the setter is replaced on the
     * next read.
     */
    var popUpTheme: Theme? = null
        get() {
            field = fetchStaticPageThemes("app_popup")

            // The parent is ContentfulStaticUtil's default theme when one is set, and otherwise
            // the default page theme built from the application entry. The same choice recurs in
            // most getters below.
            field?.parent = if (ContentfulStaticUtil.getDefaultTheme() != null) ContentfulStaticUtil.getDefaultTheme() else fetchDefaultPageTheme()

            return field
        }

    /**
     * Each static-page getter from here to getDownloadsTheme follows one pattern: find the page
     * whose identifierExt equals a fixed key, build its theme, then parent it on the default page
     * theme. A fresh Theme comes back when the page links a resolvable theme; otherwise the result
     * is whatever fetchDefaultPageTheme returns.
     */
    fun getAppMenu(): Theme {
        val appMenu = fetchStaticPageThemes("app_menu")

        appMenu.parent = if (ContentfulStaticUtil.getDefaultTheme() != null) ContentfulStaticUtil.getDefaultTheme() else fetchDefaultPageTheme()

        return appMenu
    }

    /**
     * Uses the page keyed 'appsetting'. appPages stores the same kind of theme in
     * ThemeEngine.settingsTheme, but that copy is built separately.
     */
    fun getSettingsPageTheme(): Theme {
        val settingsTheme = fetchStaticPageThemes("appsetting")

        settingsTheme.parent = if (ContentfulStaticUtil.getDefaultTheme() != null) ContentfulStaticUtil.getDefaultTheme() else fetchDefaultPageTheme()

        return settingsTheme
    }

    /**
     * Keyed 'page_search'. A page that is absent, or whose theme link is filtered out, yields the
     * default page theme instead.
     */
    fun getSearchTheme(): Theme {
        val searchTheme = fetchStaticPageThemes("page_search")

        searchTheme.parent = if (ContentfulStaticUtil.getDefaultTheme() != null) ContentfulStaticUtil.getDefaultTheme() else fetchDefaultPageTheme()

        return searchTheme
    }

    /**
     * Keyed 'page_login'. If that page's theme links only a header, then its body, footer and
     * composite style are the very objects of the parent default theme, as getTheme shares
     * unlinked sections.
     */
    fun getLoginTheme(): Theme {
        val loginTheme = fetchStaticPageThemes("page_login")

        loginTheme.parent = if (ContentfulStaticUtil.getDefaultTheme() != null) ContentfulStaticUtil.getDefaultTheme() else fetchDefaultPageTheme()

        return loginTheme
    }

    /**
     * Keyed 'page_register'. identifierExt is compared exactly, so a page tagged 'Page_Register'
     * is not found and the default page theme is used.
     */
    fun getRegisterTheme(): Theme {
        val registerTheme = fetchStaticPageThemes("page_register")

        registerTheme.parent = if (ContentfulStaticUtil.getDefaultTheme() != null) ContentfulStaticUtil.getDefaultTheme() else fetchDefaultPageTheme()

        return registerTheme
    }

    /**
     * Keyed 'page_reset_password'. Each call runs a full scan of the application's pages and
     * builds a new theme, so a caller that needs the theme often should keep the result.
     */
    fun getResetPasswordTheme(): Theme {
        val resetPasswordTheme = fetchStaticPageThemes("page_reset_password")

        resetPasswordTheme.parent = if (ContentfulStaticUtil.getDefaultTheme() != null) ContentfulStaticUtil.getDefaultTheme() else fetchDefaultPageTheme()

        return resetPasswordTheme
    }

    /**
     * Keyed 'myaccount'. As with the other getters, the returned theme's parent is reassigned on
     * every call.
     */
    fun getMyAccountTheme(): Theme {
        val myAccount = fetchStaticPageThemes("myaccount")

        myAccount.parent = if (ContentfulStaticUtil.getDefaultTheme() != null) ContentfulStaticUtil.getDefaultTheme() else fetchDefaultPageTheme()

        return myAccount
    }

    /**
     * Keyed 'downloads'. This is the last of the fixed-key static page themes.
     */
    fun getDownloadsTheme(): Theme {
        val downloadsTheme = fetchStaticPageThemes("downloads")

        downloadsTheme.parent = if (ContentfulStaticUtil.getDefaultTheme() != null) ContentfulStaticUtil.getDefaultTheme() else fetchDefaultPageTheme()

        return downloadsTheme
    }

    /**
     * Returns the static default theme when one is set, and otherwise a default page theme built
     * from the application entry, then sets its parent to ThemeEngine's localTheme. When the
     * static default exists, that shared object's parent is overwritten on every call.
     */
    fun getDefaultPageTheme(): Theme {
        val defaultPageTheme = if (ContentfulStaticUtil.getDefaultTheme() != null) ContentfulStaticUtil.getDefaultTheme() else fetchDefaultPageTheme()

        defaultPageTheme?.parent = ThemeEngine.getInstance().localTheme

        return defaultPageTheme!!
    }

    /**
     * Builds the default component theme, falling back to the default page theme when the
     * application links none, and parents it directly on localTheme rather than on the page level.
     */
    fun getDefaultComponentTheme(): Theme {
        val defaultComponentTheme = fetchDefaultComponentTheme()

        defaultComponentTheme.parent = ThemeEngine.getInstance().localTheme

        return defaultComponentTheme
    }

    /**
     * Builds the default popup theme and parents the result on localTheme. That theme's own
     * fallback is localTheme, not the default page theme.
     */
    fun getDefaultPopupTheme(): Theme {
        val defaultPopUpTheme = fetchDefaultPopupTheme()

        defaultPopUpTheme.parent = ThemeEngine.getInstance().localTheme

        return defaultPopUpTheme
    }

    /**
     * Reads menu settings from the first navigation entry that passes its filter, and ignores
     * later navigation entries. For navigation [A, B] where A's filter rejects the device, B
     * supplies the style, category, overflow item, max visible items and both themes. Each
     * property is copied only when present; empty strings and non-positive counts are skipped, so
     * MenuProperties keeps its own values otherwise.
     */
    fun getMenuProperties(): MenuProperties {
        val contentful = application
        val menuProperties = MenuProperties()
        var filteredMenuItems: List<Item>? = null
        if (contentful?.fields?.navigation != null) {
            filteredMenuItems = getFilteredItems(contentful.fields?.navigation)
        }
        if (filteredMenuItems != null && filteredMenuItems.isNotEmpty()) {
            if (filteredMenuItems[0].fields?.getMenuStyle() != null && filteredMenuItems[0].fields!!.getMenuStyle()!!
                    .isNotEmpty()
            ) {
                menuProperties.setMenuStyle(filteredMenuItems[0].fields?.getMenuStyle())
            }
            if (filteredMenuItems[0].fields?.navigationCategory != null && filteredMenuItems[0].fields!!.navigationCategory!!
                    .isNotEmpty()
            ) {
                menuProperties.setNavigationCategory(filteredMenuItems[0].fields?.navigationCategory)
            }
            if (filteredMenuItems[0].fields?.overflowItem != null) {
                val overflowId = filteredMenuItems[0].fields?.overflowItem?.sys?.id
                // The overflow link is resolved without a filter check and is then mapped like any
                // other menu entry through getMenuItem.
                val overflowItem = getItem(overflowId)
                if (overflowItem != null) {
                    menuProperties.setOverflowItem(getMenuItem(overflowItem))
                }
            }
            // A count of 0 or below is treated as unset. For example, a maxVisibleItems of 0
            // leaves MenuProperties untouched.
            if (filteredMenuItems[0].fields?.getMaxVisibleItems() != null && filteredMenuItems[0].fields!!.getMaxVisibleItems()!! > 0) {
                menuProperties.setMaxVisibleItems(filteredMenuItems[0].fields?.getMaxVisibleItems())
            }
            // Both menu themes are built over getDefaultPageTheme(), which also resets the default
            // theme's parent to localTheme as a side effect of each call.
            val theme: Item? = getFilteredItem(filteredMenuItems[0].fields?.getTheme())
            if (theme != null) {
                menuProperties.setTheme(
                    getTheme(
                        theme.sys!!.id,
                        getDefaultPageTheme()
                    )
                )
            }
            val overFlowTheme: Item? =
                getFilteredItem(
                    filteredMenuItems[0].fields
                        ?.overflowTheme
                )
            if (overFlowTheme != null) {
                menuProperties.setOverFlowTheme(
                    getTheme(
                        overFlowTheme.sys!!.id,
                        getDefaultPageTheme()
                    )
                )
            }
        }
        return menuProperties
    }

    /**
     * Returns the type field of the root application entry, or null when that entry or its fields
     * are absent.
     */
    fun getProjectType(): String? {
        val contentful = application
        return contentful?.fields?.type
    }

    /**
     * Each read both rebuilds the page list and reassigns five ThemeEngine themes, so reading this
     * property has effects beyond its result. Pages come from the menu items of the first passing
     * navigation entry, at most one page per menu item, in menu order.
     */
    val appPages: List<Page>
        get() {
            val pages: MutableList<Page> = ArrayList()

            val contentful = application

            // This is stored first because getPage parents each custom page theme on
            // ThemeEngine.defaultPageTheme. Pages built before this assignment would be parented
            // on whatever the engine held earlier.
            ThemeEngine.getInstance().defaultPageTheme =
                if (ContentfulStaticUtil.getDefaultTheme() != null) ContentfulStaticUtil.getDefaultTheme() else fetchDefaultPageTheme()
            ThemeEngine.getInstance().defaultPageTheme.parent = ThemeEngine.getInstance().localTheme

            // The component, popup, menu and settings themes are parented on the static default or
            // default page theme. Only the default page theme itself is parented on localTheme.
            ThemeEngine.getInstance().defaultComponentTheme = fetchDefaultComponentTheme()
            ThemeEngine.getInstance().defaultComponentTheme.setParent(
                if (ContentfulStaticUtil.getDefaultTheme() != null) ContentfulStaticUtil.getDefaultTheme() else fetchDefaultPageTheme()
            )

            ThemeEngine.getInstance().popUpTheme = fetchStaticPageThemes("app_popup")
            ThemeEngine.getInstance().popUpTheme.setParent(
                if (ContentfulStaticUtil.getDefaultTheme() != null) ContentfulStaticUtil.getDefaultTheme() else fetchDefaultPageTheme()
            )

            ThemeEngine.getInstance().appMenu = fetchStaticPageThemes("app_menu")
            ThemeEngine.getInstance().appMenu.setParent(
                if (ContentfulStaticUtil.getDefaultTheme() != null) ContentfulStaticUtil.getDefaultTheme() else fetchDefaultPageTheme()
            )

            ThemeEngine.getInstance().settingsTheme = fetchStaticPageThemes("appsetting")
            ThemeEngine.getInstance().settingsTheme.setParent(
                if (ContentfulStaticUtil.getDefaultTheme() != null) ContentfulStaticUtil.getDefaultTheme() else fetchDefaultPageTheme()
            )

            var filteredMenuItems: List<Item>? = null
            if (contentful?.fields?.navigation != null) {
                filteredMenuItems = getFilteredItems(contentful.fields?.navigation)
            }

            if (filteredMenuItems != null && filteredMenuItems.isNotEmpty()) {
                if (null != filteredMenuItems[0].fields?.menuItems) {
                    val menuItems = getFilteredItems(filteredMenuItems[0].fields?.menuItems)
                    if (menuItems != null && menuItems.isNotEmpty()) {
                        // A menu item contributes a page only if it links pages and at least one
                        // of them passes its filter. Only the first passing page is built, and
                        // menu items without pages are skipped with no entry in the result.
                        for (item in menuItems) {
                            val menuItem = getItem(item.sys.id)
                            if (menuItem?.fields?.page != null) {
                                val allPages = getFilteredItems(menuItem.fields?.page)
                                if (allPages != null && allPages.isNotEmpty()) {
                                    val filteredPages = getItem(allPages[0].sys.id)
                                    if (filteredPages != null) {
                                        val page = getPage(filteredPages)
                                        if (page != null) {
                                            pages.add(page)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            return pages
        }

    /**
     * Builds a Page from a page entry in this order: title, type and identifierExt first, then the
     * page and popup themes, the header options, the page's own navigation menu, and finally its
     * components via getContents.
     */
    fun getPage(pageItem: Item): Page {
        val page = Page(
            pageItem.fields?.title,
            pageItem.fields?.getType(),
            pageItem.fields?.identifierExt
        )
        val filteredTheme: Item? = getFilteredItem(pageItem.fields?.getTheme())
        // With a passing theme link, the page gets a new theme built over the default and is
        // parented on ThemeEngine.defaultPageTheme. Without one, the page uses the default theme
        // object itself (the static default when one is set), and that object's parent is set to
        // localTheme.
        if (filteredTheme?.sys?.id != null) {
            val theme = getTheme(
                filteredTheme.sys!!.id,
                if (ContentfulStaticUtil.getDefaultTheme() != null) ContentfulStaticUtil.getDefaultTheme()!! else fetchDefaultPageTheme()
            )
            page.setTheme(theme)
            page.theme.setParent(ThemeEngine.getInstance().defaultPageTheme)
        } else {
            page.setTheme(if (ContentfulStaticUtil.getDefaultTheme() != null) ContentfulStaticUtil.getDefaultTheme() else fetchDefaultPageTheme())
            page.theme.setParent(ThemeEngine.getInstance().localTheme)
        }
        val filteredPopUpTheme: Item? = getFilteredItem(pageItem.fields.popupTheme)
        // Popup themes are layered over fetchDefaultPopupTheme(). Each call to it builds a fresh
        // theme whenever a default popup theme entry resolves, so the popup theme and its parent
        // come from the same data but are separate objects.
        if (filteredPopUpTheme?.sys?.id != null) {
            val theme2 =
                getTheme(filteredPopUpTheme.sys!!.id, fetchDefaultPopupTheme())
            page.setPopupTheme(theme2)
            page.getPopupTheme().setParent(fetchDefaultPopupTheme())
        } else {
            page.setPopupTheme(fetchDefaultPopupTheme())
            page.getPopupTheme().setParent(fetchDefaultPopupTheme())
        }
        page.setType(pageItem.fields.getType())
        page.setShowAppLogo(pageItem.fields.getShowAppLogo())
        page.setShowTitle(pageItem.fields.getShowTitle())
        page.setTitleAlignment(pageItem.fields.getTitleAlignment())
        // getNavigationMenu builds menu items, and every menu item with page links builds its own
        // Page through getPage. A page's navigation therefore carries complete page trees beneath
        // it.
        page.setNavigation(getNavigationMenu(pageItem.fields.getNavigation()))
        return getContents(page, pageItem)
    }

    /**
     * Public entry to getNavigationMenu for a navigation reference list held elsewhere, such as a
     * page's navigation field.
     */
    fun getNavigation(pageItem: List<Item>?): List<MenuItem> {
        return getNavigationMenu(pageItem)
    }

    /**
     * Same loop as getContents, but it returns the list. References are filtered and resolved, and
     * each becomes a PageComponent parented on ThemeEngine's 'default_component' static page
     * theme. Null or empty input gives an empty list.
     */
    fun getPageComponent(componentId: List<Item>?): List<PageComponent> {
        val components: MutableList<PageComponent> = java.util.ArrayList()
        if (componentId != null && componentId.isNotEmpty()) {
            val pageComponents = getFilteredItems(componentId)
            if (pageComponents != null && pageComponents.isNotEmpty()) {
                for (component in pageComponents) {
                    val componentItem = getItem(component.sys.id)
                    if (componentItem != null) {
                        val theme = ThemeEngine.getInstance().getStaticPageTheme("default_component")
                        val pageComp = getPageComponent(componentItem, theme)
                        if (pageComp != null) {
                            components.add(pageComp)
                        }
                    }
                }
            }
        }
        return components
    }

    /**
     * Fills the page's components in the order the page lists them. References whose filter
     * rejects the device, or whose id resolves to nothing, are left out. A page without components
     * gets an empty list, never null.
     */
    private fun getContents(page: Page, pageItem: Item): Page {
        val componentIdList = pageItem.fields?.getComponents()
        val components = ArrayList<PageComponent>()
        if (componentIdList != null && componentIdList.isNotEmpty()) {
            val pageComponents = getFilteredItems(componentIdList)
            if (pageComponents != null && pageComponents.isNotEmpty()) {
                for (component in pageComponents) {
                    val componentItem = getItem(component.sys.id)
                    if (componentItem != null) {
                        val theme = ThemeEngine.getInstance().getStaticPageTheme("default_component")
                        val pageComp = getPageComponent(componentItem, theme)
                        if (pageComp != null) {
                            components.add(pageComp)
                        }
                    }
                }
            }
        }
        page.setPageComponents(components)
        return page
    }

    /**
     * Resolves the application's defaultPageThemes list to its first passing entry and builds that
     * theme over localTheme. Returns the localTheme instance itself when there is no application
     * entry, no list, no passing entry, or the theme id resolves to nothing, since getTheme then
     * hands back its parent. Each successful call builds a new Theme.
     */
    fun fetchDefaultPageTheme(): Theme {
        val contentFul = application

        if (contentFul?.fields?.defaultPageThemes != null) {
            val theme =
                getFilteredItem(contentFul.fields?.defaultPageThemes)
            if (theme?.sys != null) {
                val sys: Sys? = theme.sys
                val themeId = sys?.id
                if (themeId != null) {
                    val pageTheme = ThemeEngine.getInstance().localTheme
                    val theme1 = getTheme(themeId, pageTheme)
                    return theme1
                        ?: ThemeEngine.getInstance().localTheme
                }
            }
        }

        return ThemeEngine.getInstance().localTheme
    }

    /**
     * Works like fetchDefaultPageTheme, but for defaultComponentTheme, and layered over the static
     * or default page theme. When the application links no component theme, or none passes its
     * filter, the default page theme is returned rather than localTheme.
     */
    private fun fetchDefaultComponentTheme(): Theme {
        val contentFul = application

        if (contentFul?.fields?.defaultComponentTheme != null) {
            val theme = getFilteredItem(
                contentFul
                    .fields?.defaultComponentTheme
            )
            val id = theme?.sys?.id
            if (id != null) {
                val pageTheme =
                    if (ContentfulStaticUtil.getDefaultTheme() != null) ContentfulStaticUtil.getDefaultTheme()!! else fetchDefaultPageTheme()
                val theme1 = getTheme(id, pageTheme)
                return theme1 ?: ThemeEngine.getInstance().localTheme
            }
        }
        return fetchDefaultPageTheme()
    }

    /**
     * Works like fetchDefaultPageTheme, but for defaultPopupTheme, built over localTheme. Every
     * miss falls back to localTheme, not to the default page theme.
     */
    private fun fetchDefaultPopupTheme(): Theme {
        val contentFul = application

        if (contentFul?.fields?.defaultPopupTheme != null) {
            val filteredItem =
                getFilteredItem(contentFul.fields?.defaultPopupTheme)
            if (filteredItem?.sys != null && filteredItem.sys!!.id != null) {
                val id = filteredItem.sys!!.id
                val pageTheme = ThemeEngine.getInstance().localTheme
                val theme1 = getTheme(id, pageTheme)
                return theme1
                    ?: ThemeEngine.getInstance().localTheme
            }
        }

        return ThemeEngine.getInstance().localTheme
    }

    /**
     * Scans the application's pages for an identifierExt equal to id, case-sensitively. The first
     * match with a resolvable filtered theme wins; a match without one doesn't stop the scan.
     * Falls back to a new copy of the default page theme, which its caller parents on the shared
     * default page theme.
     */
    private fun fetchStaticPageThemes(id: String): Theme {
        val contentFul = application

        // Only pages listed on the application entry are searched, and those page references are
        // resolved without a filter check. Only the matching page's theme link is filtered.
        if (contentFul?.fields?.pages != null) {
            if (contentFul.fields!!.pages!!.size > 0 && contentFul.fields!!.pages != null) {
                for (pageItem in contentFul.fields!!.pages!!) {
                    // Every page reference must carry sys, as the !! requires.
                    val page = getItem(pageItem.sys!!.id)
                    if (page?.fields?.identifierExt != null && page.fields!!
                            .getIdentifierExt() == id
                    ) {
                        if (page.fields?.getTheme() != null && page.fields!!.getTheme()!!.size > 0) {
                            val theme: Item? =
                                getFilteredItem(page.fields!!.getTheme())
                            if (theme?.sys != null && theme.sys!!.id != null) {
                                val themeId = theme.sys!!.id
                                // The built theme sits over the static or default page theme. Any
                                // section the page theme does not link is taken as-is from that
                                // parent.
                                val pageTheme =
                                    if (ContentfulStaticUtil.getDefaultTheme() != null) ContentfulStaticUtil.getDefaultTheme()!! else fetchDefaultPageTheme()
                                val theme1 = getTheme(
                                    themeId, pageTheme
                                )
                                return theme1
                                    ?: if (ContentfulStaticUtil.getDefaultTheme() != null) ContentfulStaticUtil.getDefaultTheme()!! else fetchDefaultPageTheme()
                            }
                        }
                    }
                }
            }
        }

        return fetchDefaultPageTheme()
    }

    /**
     * Looks up a page by identifierExt among all entries of content type 'page' (type matched
     * ignoring case) that pass their filters. The first match in items order is built with
     * getPage. A null id or no match returns null.
     */
    fun getPage(pageId: String?): Page? {
        val pages = getFilteredItems(getItems("page")) as ArrayList<Item>

        if (pageId != null) {
            for (page in pages) {
                if (page.fields?.identifierExt == pageId) {
                    return getPage(page)
                }
            }
        }
        return null
    }

    /**
     * Finds an entry by identifierExt among all items, whatever its content type and without a
     * filter check. It then builds that entry as a component over the default component theme, and
     * returns null when nothing matches.
     */
    fun getComponentFromExt(componentId: String): PageComponent? {
        val contentItem = getItemFromExt(componentId)
        if (contentItem != null) {
            val component =
                getPageComponent(contentItem, fetchDefaultComponentTheme())
            if (component != null) {
                return component
            }
        }
        return null
    }

    /**
     * Linear scan that returns the first entry in items order whose identifierExt equals extId
     * exactly, or null.
     */
    private fun getItemFromExt(extId: String?): Item? {
        val comps = items

        if (comps != null &&
            extId != null
        ) {
            for (item in comps) {
                if (item.fields?.getIdentifierExt() == extId) {
                    return item
                }
            }
        }

        return null
    }

    /**
     * Builds a new Theme over parentTheme from the theme entry with this id, or returns
     * parentTheme itself when the id is null or resolves to nothing. Header, body and footer each
     * become a modified copy of the parent's section when linked; otherwise the parent's section
     * object is shared. For a parent with header H and an entry linking only a body B, the result
     * keeps H itself and gets a copy of the parent's body with B's overrides.
     */
    fun getTheme(themeId: String?, parentTheme: Theme): Theme {
        if (themeId != null) {
            val themeItem = getItem(themeId)
            if (themeItem != null) {
                val theme = Theme()

                if (themeItem.fields?.getHeader() != null) {
                    val header = themeItem.fields?.getHeader()
                    // A header link must carry sys. The linked section entry may still be missing,
                    // in which case getThemeSection returns a plain copy of the parent section.
                    val headerThemeItem = getItem(header?.sys!!.id)
                    theme.setHeader(
                        getThemeSection(
                            headerThemeItem,
                            parentTheme.getHeader()
                        )
                    )
                } else {
                    theme.setHeader(parentTheme.getHeader())
                }
                if (themeItem.fields?.getBody() != null) {
                    val header = themeItem.fields?.getBody()
                    val headerThemeItem = getItem(header?.sys!!.id)
                    theme.setBody(getThemeSection(headerThemeItem, parentTheme.getBody()))
                } else {
                    theme.setBody(parentTheme.getBody())
                }
                if (themeItem.fields?.getFooter() != null) {
                    val header = themeItem.fields?.getFooter()
                    val headerThemeItem = getItem(header?.sys!!.id)
                    theme.setFooter(getThemeSection(headerThemeItem, parentTheme.getFooter()))
                } else {
                    theme.setFooter(parentTheme.getFooter())
                }
                // The composite style is copied from the parent, and then every slot is rebuilt.
                // When the link exists but its entry or that entry's fields are missing, no
                // composite style is assigned here at all.
                if (themeItem.fields?.getCompositeStyle() != null) {
                    val style = themeItem.fields?.getCompositeStyle()

                    val compositeStyleItem = getItem(style?.sys?.id)
                    if (compositeStyleItem?.fields != null) {
                        val compositeStyle = CompositeStyle(parentTheme.getCompositeStyle())

                        // Each button slot resolves its own link. A slot that the composite entry
                        // leaves unlinked hits getItem(null), which returns null, and
                        // getButtonStyle then returns null for that slot.
                        var buttonStyle: ButtonStyle? = compositeStyleItem.fields!!.getPrimaryButton()

                        var buttonStyleItem = getItem(buttonStyle?.sys?.id)
                        compositeStyle.setPrimaryButton(
                            getButtonStyle(
                                buttonStyleItem,
                                parentTheme.getCompositeStyle().getPrimaryButton()
                            )
                        )

                        buttonStyle = compositeStyleItem.fields?.getPrimaryToggle()

                        buttonStyleItem = getItem(buttonStyle?.sys?.id)
                        compositeStyle.setPrimaryToggle(
                            getButtonStyle(
                                buttonStyleItem,
                                parentTheme.getCompositeStyle().getPrimaryToggle()
                            )
                        )

                        buttonStyle = compositeStyleItem.fields?.getSecondaryButton()

                        buttonStyleItem = getItem(buttonStyle?.sys?.id)
                        compositeStyle.setSecondaryButton(
                            getButtonStyle(
                                buttonStyleItem,
                                parentTheme.getCompositeStyle().getSecondaryButton()
                            )
                        )

                        buttonStyle = compositeStyleItem.fields?.getSecondaryToggle()

                        buttonStyleItem = getItem(buttonStyle?.sys?.id)
                        compositeStyle.setSecondaryToggle(
                            getButtonStyle(
                                buttonStyleItem,
                                parentTheme.getCompositeStyle().getSecondaryToggle()
                            )
                        )

                        buttonStyle = compositeStyleItem.fields?.getTertiaryButton()

                        buttonStyleItem = getItem(buttonStyle?.sys?.id)
                        compositeStyle.setTertiaryButton(
                            getButtonStyle(
                                buttonStyleItem,
                                parentTheme.getCompositeStyle().getTertiaryButton()
                            )
                        )

                        buttonStyle = compositeStyleItem.fields?.getSliderIndicator()

                        buttonStyleItem = getItem(buttonStyle?.sys?.id)
                        compositeStyle.setSliderIndicator(
                            getButtonStyle(
                                buttonStyleItem,
                                parentTheme.getCompositeStyle().getSliderIndicator()
                            )
                        )

                        buttonStyle = compositeStyleItem.fields?.getSelectorStyle()

                        buttonStyleItem = getItem(buttonStyle?.sys?.id)
                        compositeStyle.setSelectorStyle(
                            getButtonStyle(
                                buttonStyleItem,
                                parentTheme.getCompositeStyle().getSelectorStyle()
                            )
                        )

                        buttonStyle = compositeStyleItem.fields?.getDropdownStyle()

                        buttonStyleItem = getItem(buttonStyle?.sys?.id)
                        compositeStyle.setDropdownStyle(
                            getButtonStyle(
                                buttonStyleItem,
                                parentTheme.getCompositeStyle().getDropdownStyle()
                            )
                        )

                        // The toast and input-box slots use getThemeSection, which always returns
                        // a copy of the parent section, so unlike the button slots they never
                        // become null.
                        var themeSection: ThemeSection? = compositeStyleItem.fields?.getToastTheme()
                        var themeSectionItem = getItem(themeSection?.sys?.id)
                        compositeStyle.setToastTheme(
                            getThemeSection(
                                themeSectionItem,
                                parentTheme.getCompositeStyle().getToastTheme()
                            )
                        )

                        themeSection = compositeStyleItem.fields?.getInputBox()
                        themeSectionItem = getItem(themeSection?.sys?.id)
                        compositeStyle.setInputBox(
                            getThemeSection(
                                themeSectionItem,
                                parentTheme.getCompositeStyle().getInputBox()
                            )
                        )
                        themeSection = compositeStyleItem.fields!!.getInputBox()
                        themeSectionItem =
                            getItem(themeSection?.sys?.id)
                        compositeStyle.setInputBox(
                            getThemeSection(
                                themeSectionItem,
                                parentTheme.getCompositeStyle().getInputBox()
                            )
                        )

                        theme.setCompositeStyle(compositeStyle)
                    }
                } else {
                    theme.setCompositeStyle(parentTheme.getCompositeStyle())
                }
                return theme
            }
        }
        return parentTheme
    }

    /**
     * Copies the parent style, then applies the entry's edge radius and its four state colors.
     * Returns null when buttonStyleItem is null. Edge radius is not inherited: an entry without
     * one gets 0 even when the parent's radius is 8.
     */
    private fun getButtonStyle(
        buttonStyleItem: Item?,
        parentButtonStyle: ButtonStyle
    ): ButtonStyle? {
        val buttonStyle = ButtonStyle(parentButtonStyle)
        if (buttonStyleItem != null) {
            if (buttonStyleItem.fields?.getEdgeRadius() != null) {
                buttonStyle.setEdgeRadius(buttonStyleItem.fields!!.getEdgeRadius())
            } else {
                buttonStyle.setEdgeRadius(0f)
            }
            // State colors are layered over ThemeEngine's local primary button colors rather than
            // over parentButtonStyle, and a missing state link sets the local color directly. As
            // in getMenuItem, the focussed state starts from the local normal color.
            if (buttonStyleItem.fields?.getNormal() != null) {
                val normal = buttonStyleItem.fields?.getNormal()

                val buttonColorItem = getItem(normal!!.sys.id)
                buttonStyle.setNormal(
                    getButtonColor(
                        buttonColorItem,
                        ThemeEngine.getInstance().localTheme.getCompositeStyle()
                            .getPrimaryButton().getNormal()
                    )
                )
            } else {
                buttonStyle.setNormal(
                    ThemeEngine.getInstance().localTheme.getCompositeStyle().getPrimaryButton()
                        .getNormal()
                )
            }
            if (buttonStyleItem.fields?.getFocussed() != null) {
                val focussed = buttonStyleItem.fields?.getFocussed()

                val buttonColorItem = getItem(focussed!!.sys.id)
                buttonStyle.setFocussed(
                    getButtonColor(
                        buttonColorItem,
                        ThemeEngine.getInstance().localTheme.getCompositeStyle()
                            .getPrimaryButton().getNormal()
                    )
                )
            } else {
                buttonStyle.setFocussed(
                    ThemeEngine.getInstance().localTheme.getCompositeStyle().getPrimaryButton()
                        .getNormal()
                )
            }
            if (buttonStyleItem.fields?.getSelected() != null) {
                val selected = buttonStyleItem.fields?.getSelected()
                val buttonColorItem = getItem(selected!!.sys.id)
                buttonStyle.setSelected(
                    getButtonColor(
                        buttonColorItem,
                        ThemeEngine.getInstance().localTheme.getCompositeStyle()
                            .getPrimaryButton().getSelected()
                    )
                )
            } else {
                buttonStyle.setSelected(
                    ThemeEngine.getInstance().localTheme.getCompositeStyle().getPrimaryButton()
                        .getSelected()
                )
            }
            if (buttonStyleItem.fields?.getDisabled() != null) {
                val disabled = buttonStyleItem.fields?.getDisabled()
                val buttonColorItem = getItem(disabled!!.sys.id)
                buttonStyle.setDisabled(
                    getButtonColor(
                        buttonColorItem,
                        ThemeEngine.getInstance().localTheme.getCompositeStyle()
                            .getPrimaryButton().getDisabled()
                    )
                )
            } else {
                buttonStyle.setDisabled(
                    ThemeEngine.getInstance().localTheme.getCompositeStyle().getPrimaryButton()
                        .getDisabled()
                )
            }
            return buttonStyle
        }
        return null
    }

    /**
     * Copies the parent colors, then replaces background, text, image and stroke with new Colors
     * carrying the linked color entries' codes. A link whose entry is missing yields a Color with
     * a null code, while unlinked attributes keep the parent's values.
     */
    private fun getButtonColor(
        buttonColorItem: Item?,
        parentButtonColor: ButtonColor
    ): ButtonColor {
        val buttonColor = ButtonColor(parentButtonColor)
        if (buttonColorItem?.fields?.background != null) {
            val backgroundItem = getItem(buttonColorItem.fields?.background!!.sys.id)
            val backgroundColor = Color()
            backgroundColor.setCode(backgroundItem?.fields?.code)
            buttonColor.setBackgroundColor(backgroundColor)
        }
        if (buttonColorItem?.fields?.text != null) {
            val textColorItem = getItem(buttonColorItem.fields?.text!!.sys.id)
            val textColor = Color()
            textColor.setCode(textColorItem?.fields?.code)
            buttonColor.setTextColor(textColor)
        }
        if (buttonColorItem?.fields?.image != null) {
            val imageItem = getItem(buttonColorItem.fields?.image!!.sys.id)
            val imageColor = Color()
            imageColor.setCode(imageItem?.fields?.code)
            buttonColor.setImage(imageColor)
        }
        if (buttonColorItem?.fields?.stroke != null) {
            val strokeColorItem = getItem(buttonColorItem.fields?.stroke!!.sys.id)
            val strokeColor = Color()
            strokeColor.setCode(strokeColorItem?.fields?.code)
            buttonColor.setStrokeColor(strokeColor)
        }
        if (buttonColorItem?.fields?.buttonGraphics != null) {
            val graphics = getItem(buttonColorItem.fields?.buttonGraphics!!.sys.id)
            // Graphics are referenced by the linked graphics entry's id field, not by its entry
            // id. getGraphics later matches that same field ignoring case.
            buttonColor.setGraphics(Graphics().setId(graphics?.fields?.id))
        }
        return buttonColor
    }

    /**
     * Returns a copy of the parent section with the accent, background and text palettes merged
     * through checkColorOrGradient, and curvedEdges overridden when present. A null
     * headerThemeItem yields an unchanged copy.
     */
    private fun getThemeSection(
        headerThemeItem: Item?,
        parentThemeSection: ThemeSection
    ): ThemeSection {
        val themeSection = ThemeSection(parentThemeSection)
        if (headerThemeItem?.fields?.getAccent() != null) {
            val accent = headerThemeItem.fields?.getAccent()
            val accentPalletItem = getItem(accent?.sys!!.id)
            themeSection.setAccent(
                checkColorOrGradient(
                    accentPalletItem,
                    parentThemeSection.accent
                )
            )
        }
        if (headerThemeItem?.fields?.getBackground() != null) {
            val background = headerThemeItem.fields?.getBackground()
            val backgroundPalletItem = getItem(background?.sys!!.id)
            themeSection.setBackground(
                checkColorOrGradient(
                    backgroundPalletItem,
                    parentThemeSection.background
                )
            )
        }
        if (headerThemeItem?.fields?.getText() != null) {
            val text = headerThemeItem.fields?.getText()
            val textPalletItem = getItem(text?.sys!!.id)
            themeSection.setText(checkColorOrGradient(textPalletItem, parentThemeSection.text))
        }
        if (headerThemeItem?.fields?.getCurvedEdges() != null) {
            themeSection.setCurvedEdges(headerThemeItem.fields?.getCurvedEdges()!!)
        }
        return themeSection
    }

    /**
     * Builds a copy of the parent palette and overrides each of primary, secondary, tertiary,
     * disabled and error whose link resolves. An entry with any start, center or end color link
     * becomes a gradient through getColorGradient and leaves the solid color slot as copied. An
     * entry with only a code becomes both the solid color and a gradient whose three stops are
     * that one Color object. An entry with neither keeps the parent's value.
     */
    private fun checkColorOrGradient(
        it: Item?,
        parentColorPalette: ColorPalette
    ): ColorPalette {
        val colorPallet = ColorPalette(parentColorPalette)
        if (it?.fields?.primary != null) {
            // A linked slot must carry sys, as the !! requires. The linked entry itself may be
            // missing, which leaves the slot as copied from the parent.
            val primaryItem = getItem(it.fields?.primary?.sys!!.id)
            if (primaryItem?.fields?.startColor != null || primaryItem?.fields?.centerColor != null || primaryItem?.fields?.endColor != null
            ) {
                val primaryGradient = getColorGradient(primaryItem)
                colorPallet.setPrimary(ColorGradient())
                colorPallet.setPrimary(primaryGradient)
            } else if (primaryItem?.fields?.getCode() != null) {
                val primaryGradient = ColorGradient()
                val primaryColor = Color()
                primaryColor.setCode(primaryItem.fields?.getCode())
                colorPallet.setPrimaryColor(Color())
                colorPallet.setPrimaryColor(primaryColor)
                primaryGradient.setStartColor(primaryColor)
                primaryGradient.setCenterColor(primaryColor)
                primaryGradient.setEndColor(primaryColor)
                colorPallet.setPrimary(ColorGradient())
                colorPallet.setPrimary(primaryGradient)
            }
        }
        if (it?.fields?.secondary != null) {
            val secondaryItem = getItem(it.fields?.secondary?.sys!!.id)
            if (secondaryItem?.fields?.startColor != null || secondaryItem?.fields?.centerColor != null || secondaryItem?.fields?.endColor != null
            ) {
                val secondaryGradient = getColorGradient(secondaryItem)
                colorPallet.setSecondary(ColorGradient())
                colorPallet.setSecondary(secondaryGradient)
            } else if (secondaryItem?.fields?.getCode() != null) {
                val secondaryGradient = ColorGradient()
                val secondaryColor = Color()
                secondaryColor.setCode(secondaryItem.fields?.getCode())
                colorPallet.setSecondaryColor(Color())
                colorPallet.setSecondaryColor(secondaryColor)
                secondaryGradient.setStartColor(secondaryColor)
                secondaryGradient.setCenterColor(secondaryColor)
                secondaryGradient.setEndColor(secondaryColor)
                colorPallet.setSecondary(ColorGradient())
                colorPallet.setSecondary(secondaryGradient)
            }
        }
        if (it?.fields?.tertiary != null) {
            val tertiaryItem = getItem(it.fields?.tertiary?.sys!!.id)
            if (tertiaryItem?.fields?.startColor != null || tertiaryItem?.fields?.centerColor != null || tertiaryItem?.fields?.endColor != null
            ) {
                val tertiaryGradient = getColorGradient(tertiaryItem)
                colorPallet.setTertiary(ColorGradient())
                colorPallet.setTertiary(tertiaryGradient)
            } else if (tertiaryItem?.fields?.getCode() != null) {
                val tertiaryGradient = ColorGradient()
                val tertiaryColor = Color()
                tertiaryColor.setCode(tertiaryItem.fields?.getCode())
                colorPallet.setTertiaryColor(Color())
                colorPallet.setTertiaryColor(tertiaryColor)
                tertiaryGradient.setStartColor(tertiaryColor)
                tertiaryGradient.setCenterColor(tertiaryColor)
                tertiaryGradient.setEndColor(tertiaryColor)
                colorPallet.setTertiary(ColorGradient())
                colorPallet.setTertiary(tertiaryGradient)
            }
        }
        if (it?.fields?.disabled != null) {
            val disabledItem = getItem(it.fields?.disabled?.sys!!.id)
            if (disabledItem?.fields?.startColor != null || disabledItem?.fields?.centerColor != null || disabledItem?.fields?.endColor != null
            ) {
                val disabledGradient = getColorGradient(disabledItem)
                colorPallet.setDisabled(ColorGradient())
                colorPallet.setDisabled(disabledGradient)
            } else if (disabledItem?.fields?.getCode() != null) {
                val disabledGradient = ColorGradient()
                val disabledColor = Color()
                disabledColor.setCode(disabledItem.fields?.getCode())
                colorPallet.setDisabledColor(Color())
                colorPallet.setDisabledColor(disabledColor)
                disabledGradient.setStartColor(disabledColor)
                disabledGradient.setCenterColor(disabledColor)
                disabledGradient.setEndColor(disabledColor)
                colorPallet.setDisabled(ColorGradient())
                colorPallet.setDisabled(disabledGradient)
            }
        }
        if (it?.fields?.error != null) {
            val errorItem = getItem(it.fields?.error?.sys!!.id)
            if (errorItem?.fields?.startColor != null || errorItem?.fields?.centerColor != null || errorItem?.fields?.endColor != null
            ) {
                val errorGradient = getColorGradient(errorItem)
                colorPallet.setError(ColorGradient())
                colorPallet.setError(errorGradient)
            } else if (errorItem?.fields?.getCode() != null) {
                val errorGradient = ColorGradient()
                val errorColor = Color()
                errorColor.setCode(errorItem.fields?.getCode())
                colorPallet.setErrorColor(Color())
                colorPallet.setErrorColor(errorColor)
                errorGradient.setStartColor(errorColor)
                errorGradient.setCenterColor(errorColor)
                errorGradient.setEndColor(errorColor)
                colorPallet.setError(ColorGradient())
                colorPallet.setError(errorGradient)
            }
        }
        return colorPallet
    }

    /**
     * Starts from an empty ColorGradient, not from the parent's, so any stop the entry omits stays
     * unset. For example, an entry linking only start and end colors gets no center color. Center
     * position, angle and type are copied only when present.
     */
    private fun getColorGradient(it: Item?): ColorGradient {
        val gradient = ColorGradient()
        var startItem: Item? = null
        var centerItem: Item? = null
        var endItem: Item? = null
        if (it?.fields?.startColor != null) {
            startItem = getItem(it.fields?.startColor?.sys!!.id)
            val startColor = Color()
            startColor.setCode(startItem?.fields?.getCode())
            gradient.setStartColor(startColor)
        }
        if (it?.fields?.centerColor != null) {
            centerItem = getItem(it.fields?.centerColor?.sys!!.id)
            val startColor = Color()
            startColor.setCode(centerItem?.fields?.getCode())
            gradient.setCenterColor(startColor)
        }
        if (it?.fields?.endColor != null) {
            endItem = getItem(it.fields?.endColor?.sys!!.id)
            val startColor = Color()
            startColor.setCode(endItem?.fields?.getCode())
            gradient.setEndColor(startColor)
        }
        if (it?.fields?.getCenterX() != null) {
            gradient.setCenterX(it.fields?.getCenterX())
        }
        if (it?.fields?.getCenterY() != null) {
            gradient.setCenterY(it.fields?.getCenterY())
        }
        if (it?.fields?.getAngle() != null) {
            gradient.setAngle(it.fields?.getAngle())
        }
        if (it?.fields?.getType() != null) {
            gradient.setType(it.fields?.getType())
        }
        return gradient
    }

    /**
     * Keeps detail menu references that pass their linked filter and then also pass isValidFilter
     * applied to the menu entry itself, so rules written directly on the menu entry count as well.
     * Results keep input order.
     */
    fun getDetailsMenu(detailsItem: List<Item>): ArrayList<MenuItem> {
        val menuItemsList = ArrayList<MenuItem>()
        val filteredMenuItems = getFilteredItems(detailsItem)

        if (filteredMenuItems != null && filteredMenuItems.isNotEmpty()) {
            for (menuObj in filteredMenuItems) {
                val menuItem = getItem(menuObj.sys.id)
                if (menuItem != null && isValidFilter(menuItem)) {
                    menuItemsList.add(getMenuItem(menuItem))
                }
            }
        }
        return menuItemsList
    }

    /**
     * Builds a component from a content entry. Its theme is built over parentTheme from the first
     * passing theme link, or is the default component theme when none passes. In both cases the
     * component theme's parent is then set to parentTheme.
     */
    fun getPageComponent(contentItem: Item, parentTheme: Theme): PageComponent {
        val component = PageComponent(contentItem.sys.id)
        if (contentItem.fields?.getTheme() != null) {
            val filteredTheme = getFilteredItem(contentItem.fields?.getTheme())
            if (filteredTheme?.sys?.id != null) {
                val theme = getTheme(
                    filteredTheme.sys?.id,
                    parentTheme
                )
                component.setTheme(theme)
            } else {
                component.setTheme(fetchDefaultComponentTheme())
            }
        } else {
            component.setTheme(fetchDefaultComponentTheme())
        }

        component.theme.setParent(parentTheme)
        component.setCache(contentItem.fields?.getCache())
        // The component type is taken from identifierExt, so components are told apart by their
        // external identifier rather than by their entry type.
        component.setType(contentItem.fields?.getIdentifierExt())
        component.setTitle(contentItem.fields?.getTitle())

        // Set here to the raw contents list. It is replaced further down with the resolved entries
        // whenever at least one content reference passes its filter.
        component.setContent(contentItem.fields?.getContents())

        component.setAdditionalButton(contentItem.fields?.getAdditionalButton())

        if (contentItem.fields?.getMaxItems() != null) {
            component.setMaxItems(contentItem.fields?.getMaxItems()!!)
        }

        component.setIdentifierExt(contentItem.fields?.getIdentifierExt())
        // Layout starts from the component's own layout fields. The first passing componentStyles
        // entry, if there is one, replaces it wholesale and adds its display flags through
        // setDimentions.
        var compStyle = Dimensions(
            contentItem.fields?.getLayoutType(),
            contentItem.fields?.getItemOrientation(),
            contentItem.fields?.getItemSize()
        )
        if (contentItem.fields?.getComponentStyles() != null && contentItem.fields?.getComponentStyles()!!.size > 0) {
            val filtered =
                getFilteredItem(contentItem.fields?.getComponentStyles())
            filtered?.let {
                compStyle = Dimensions(
                    it.fields.getType(),
                    it.fields.getItemOrientation(),
                    it.fields.getItemSize()
                )
                setDimentions(it, compStyle)
            }
        }
        component.setDimensions(compStyle)
        // Only the first content reference that resolves becomes the playlist. Every reference up
        // to and including it is recorded as Content, and that list then replaces the raw contents
        // set earlier.
        val playlistId = getFilteredItems(contentItem.fields.getContents())
        val content = ArrayList<Content>()
        val playlist = getItem(contentItem.fields.getPlaylist()?.sys?.id)
        if (playlistId != null && playlistId.isNotEmpty()) {
            for (list in playlistId) {
                val listItem = getItem(list.sys?.id)
                val entry = Content()
                entry.fields = list.fields
                entry.setSys(list.sys)
                content.add(entry)
                if (listItem != null) {
                    // The Playlist constructor gets 'recommended' when a recommendation rule is
                    // set, and otherwise the entry's data value.
                    val mediaItems = com.syrabex.create.mvvm.views.models.view.Playlist(
                        if (listItem.fields?.recommendationRule != null) "recommended" else listItem
                            .fields?.data
                    )
                    mediaItems.setType(listItem.fields?.type)
                    mediaItems.setData(listItem.fields?.data)
                    mediaItems.setParams(listItem.fields?.params)
                    mediaItems.setData(listItem.fields?.data)
                    mediaItems.setApiPageSize(listItem.fields?.apiPageSize)
                    mediaItems.setRecommendationRule(
                        listItem.fields
                            ?.getRecommendationRule()
                    )
                    mediaItems.setRecommendationFilter(
                        listItem.fields
                            ?.getRecommendationFilter()
                    )
                    if (listItem.fields?.curatedData != null) {
                        mediaItems.setEntries(getPlaylistItemsFromCuratedList(listItem.fields?.curatedData))
                    }
                    component.setPlaylist(mediaItems)
                    break
                }
            }
            component.setContent(content)
        } else {
            // When no content reference passes, the playlist link's entries become a curated
            // playlist. A link that resolves to nothing, or one with no entries, leaves the
            // component without a playlist.
            val size = playlist?.fields?.entries?.size ?: 0
            if (size > 0) {
                val mediaItems = com.syrabex.create.mvvm.views.models.view.Playlist("asf")
                mediaItems.setEntries(getPlaylistItems(playlist?.fields?.entries))
                mediaItems.setType("curated")
                component.setPlaylist(mediaItems)
            }
        }
        return component
    }

    /**
     * Maps each curated reference to a MediaItem keyed by the reference id. A reference whose
     * entry is missing still yields an item, with null fields and the VIDEO type from
     * getMediaType(null). Returns null only for a null list.
     */
    private fun getPlaylistItemsFromCuratedList(entries: List<Item>?): ArrayList<MediaItem>? {
        var mediaItems: ArrayList<MediaItem>? = null
        if (entries != null) {
            mediaItems = ArrayList()
            for (entry in entries) {
                val mediaItem = MediaItem(entry.sys.id)
                val item = getItem(entry.sys.id)
                mediaItem.setType(getMediaType(item?.fields?.type))
                mediaItem.setTitle(item?.fields?.title)
                mediaItem.setName(item?.fields?.name)
                mediaItem.setData(item?.fields?.data)
                mediaItem.setAvailableOn(item?.fields?.availableOn)
                if (item?.fields?.availableTill != null) {
                    mediaItem.setAvailableTill(item.fields?.availableTill!!)
                }
                mediaItem.setDescription(item?.fields?.description)
                mediaItem.setPurchaseMode(item?.fields?.purchaseMode)
                mediaItem.setParams(item?.fields?.params)
                mediaItem.setCtaData(item?.fields?.getCtaData())
                val graphics = item?.fields?.graphics
                // When graphics is present it must hold at least one link, since get(0) is called
                // on it, and only the first link's id is kept.
                val graphicId = graphics?.get(0)
                val graphicImageId = graphicId?.sys?.id
                mediaItem.setGraphicsId(graphicImageId)
                if (item?.fields?.championshipLogo != null) {
                    val mediaImages = ArrayList<MediaImage>()
                    val mediaImage = MediaImage()
                    // Both curated images use a fixed 500 by 500 size, whatever the source entry
                    // says.
                    mediaImage.setHeight(500)
                    mediaImage.setWidth(500)
                    val championshipLogoId = item.fields?.championshipLogo?.sys?.id
                    // The championship logo uri holds the linked asset's id, not a resolved url.
                    mediaImage.setUri(championshipLogoId)
                    mediaImages.add(mediaImage)
                    mediaItem.setChampionshipLogo(mediaImages)
                }
                val mediaImage = MediaImage()
                mediaImage.setHeight(500)
                mediaImage.setWidth(500)
                mediaImage.setUri(item?.fields?.getPlaylistEntryImage())
                mediaItem.setImage(mediaImage)
                mediaItem.setMediaUrl(item?.fields?.getPlaylistEntryData())
                mediaItems.add(mediaItem)
            }
        }
        return mediaItems
    }

    /**
     * Copies display options from a component style entry. Five show flags fall back to false when
     * absent. The remaining options keep the values the Dimensions already holds when absent,
     * apart from the two line counts below.
     */
    private fun setDimentions(filtered: Item, dimentions: Dimensions) {
        if (filtered.fields!!.getShowComponentTitle() != null) {
            dimentions.setShowComponentTitle(filtered.fields!!.getShowComponentTitle())
        } else {
            dimentions.setShowComponentTitle(false)
        }
        if (filtered.fields!!.getShowItemTitle() != null) {
            dimentions.setShowItemTitle(filtered.fields!!.getShowItemTitle())
        } else {
            dimentions.setShowItemTitle(false)
        }
        if (filtered.fields!!.getShowItemCountDown() != null) {
            dimentions.setShowItemCountdown(filtered.fields!!.getShowItemCountDown())
        } else {
            dimentions.setShowItemCountdown(false)
        }
        if (filtered.fields!!.getShowItemTopLabel() != null) {
            dimentions.setShowItemTopLabel(filtered.fields!!.getShowItemTopLabel())
        } else {
            dimentions.setShowItemTopLabel(false)
        }
        if (filtered.fields!!.getShowItemBottomLabel() != null) {
            dimentions.setShowItemBottomLabel(filtered.fields!!.getShowItemBottomLabel())
        } else {
            dimentions.setShowItemBottomLabel(false)
        }
        if (filtered.fields!!.getItemOrientation() != null) {
            // The multiplier comes from itemOrientation, the same field already passed to the
            // Dimensions constructor in getPageComponent.
            dimentions.setMultiplier(filtered.fields!!.getItemOrientation())
        }
        if (filtered.fields!!.getAutoScrollEnabled() != null) {
            dimentions.setAutoScrollEnabled(filtered.fields!!.getAutoScrollEnabled())
        }
        if (filtered.fields!!.getItemEdgeRadius() != null) {
            dimentions.setItemEdgeRadius(filtered.fields!!.getItemEdgeRadius()!!.toFloat())
        }
        if (filtered.fields!!.getShowItemCountIndicator() != null) {
            dimentions.setShowItemCountIndicator(filtered.fields!!.getShowItemCountIndicator())
        }

        if (filtered.fields!!.getAutoscrollDelay() != null) {
            dimentions.setAutoscrollDelay(filtered.fields!!.getAutoscrollDelay())
        }
        if (filtered.fields!!.getAutoscrollDuration() != null) {
            dimentions.setAutoscrollDuration(filtered.fields!!.getAutoscrollDuration())
        }
        if (filtered.fields!!.getAutoscrollDurationAfterInteraction() != null) {
            dimentions.setAutoscrollDelayAfterInteraction(
                filtered.fields!!.getAutoscrollDurationAfterInteraction()!!.toLong()
            )
        }
        if (filtered.fields!!.getSubType() != null) {
            dimentions.setSubType(filtered.fields!!.getSubType())
        }
        // Both max-line counts are required; a style entry missing either one throws
        // NullPointerException at these !! calls.
        dimentions.setMaxItemTopLabelLines(
            filtered.fields!!.getMaxItemTopLabelLines()!!.toInt()
        )
        dimentions.setMaxItemTitleLines(
            filtered.fields!!.getMaxItemTitleLines()!!.toInt()
        )
        dimentions.setShowViewAll(filtered.fields!!.getShowViewAll())
        dimentions.setShowItemTypeImage(filtered.fields!!.getShowItemTypeImage())
        dimentions.setShowItemBottomLabel(filtered.fields!!.getShowItemBottomLabel())
        dimentions.setBottomLabelPosition(filtered.fields!!.getBottomLabelPosition())
    }

    /**
     * Returns true when the entry has neither a publish start nor a publish end. Otherwise the
     * entry is valid only while now lies inside that window. With now at 1000 ms, a start parsed
     * to 2000 ms or an end parsed to 500 ms gives false. Dates must match the pattern below
     * (minute precision plus a zone offset), or ParseException propagates.
     */
    @Throws(ParseException::class)
    private fun isDateValid(item: Item?): Boolean {
        val publishStartDate = item?.fields?.getPublishStartDate()
        val publishEndDate = item?.fields?.getPublishEndDate()
        if (TextUtil.isEmpty(publishStartDate) && TextUtils.isEmpty(publishEndDate)) {
            return true
        }
        val todayDate = System.currentTimeMillis()
        val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mmZ", Locale.ENGLISH)
        if (!TextUtil.isEmpty(publishStartDate)) {
            val startDate = dateFormat.parse(publishStartDate!!)!!
            if (startDate.time > todayDate) {
                return false
            }
        }
        if (!TextUtil.isEmpty(publishEndDate)) {
            val startDate = dateFormat.parse(publishEndDate!!)!!
            // Both comparisons are strict, so a start or an end equal to now still counts as
            // valid.
            if (startDate.time < todayDate) {
                return false
            }
        }
        return true
    }

    /**
     * Keeps, in order, the contents whose publish window includes now, and returns null for null
     * input. A single unparseable date aborts the whole call with ParseException rather than
     * skipping that entry.
     */
    @Throws(ParseException::class)
    fun getFilteredFeeds(contents: List<Content>?): List<Content>? {
        if (contents != null) {
            val validItems: MutableList<Content> = java.util.ArrayList()
            for (entry in contents) {
                if (isDateValid(entry)) {
                    validItems.add(entry)
                }
            }
            return validItems
        }
        return contents
    }

    /**
     * Works like getPlaylistItemsFromCuratedList, but for playlist entries. It uses the
     * playlist-entry getters for type and title, and sets only the type, title, CTA data, a 500 by
     * 500 image and the media url.
     */
    private fun getPlaylistItems(entries: List<Entry>?): ArrayList<MediaItem>? {
        var mediaItems: ArrayList<MediaItem>? = null
        if (entries != null) {
            mediaItems = ArrayList()
            for (entry in entries) {
                val mediaItem = MediaItem(entry.sys.id)
                val item = getItem(entry.sys.id)
                mediaItem.setType(getMediaType(item?.fields?.getPlaylistEntryType()))
                mediaItem.setTitle(item?.fields?.getPlaylistEntryTitle())
                mediaItem.setCtaData(item?.fields?.getCtaData())
                val mediaImage = MediaImage()
                mediaImage.setHeight(500)
                mediaImage.setWidth(500)
                mediaImage.setUri(item?.fields?.getPlaylistEntryImage())
                mediaItem.setImage(mediaImage)
                mediaItem.setMediaUrl(item?.fields?.getPlaylistEntryData())
                mediaItems.add(mediaItem)
            }
        }
        return mediaItems
    }

    /**
     * Maps type strings case-sensitively. Both 'episode' and 'Episode' map to EPISODE, and both
     * 'Deeplink' and 'External Link' map to LINK_URL. Null and any other string, 'Movie' included,
     * become VIDEO.
     */
    private fun getMediaType(typeString: String?): MediaItem.TYPE {
        if (typeString == null) {
            return MediaItem.TYPE.VIDEO
        }

        return when (typeString) {
            "episode" -> MediaItem.TYPE.EPISODE
            "externalUri" -> MediaItem.TYPE.EXTERNAL_URI
            "season" -> MediaItem.TYPE.SEASON
            "series" -> MediaItem.TYPE.SERIES
            "article" -> MediaItem.TYPE.ARTICLE
            "product" -> MediaItem.TYPE.PRODUCT
            "calendar" -> MediaItem.TYPE.CALENDAR
            "page" -> MediaItem.TYPE.PAGE
            "match" -> MediaItem.TYPE.MATCH
            "movie" -> MediaItem.TYPE.MOVIE
            "Episode" -> MediaItem.TYPE.EPISODE
            "listing" -> MediaItem.TYPE.LISTING
            "Deeplink" -> MediaItem.TYPE.LINK_URL
            "External Link" -> MediaItem.TYPE.LINK_URL
            "channel" -> MediaItem.TYPE.CHANNEL
            "liveEvent" -> MediaItem.TYPE.SPORTING_EVENT
            else -> MediaItem.TYPE.VIDEO
        }
    }

    /**
     * Id index over items, created on the first getItem call. Entries enter only during a full
     * scan on a cache miss and are never removed here, so items should be assigned before lookups
     * start.
     */
    var itemMap: ConcurrentHashMap<String, Item>? = null
    /**
     * Returns the cached entry on an exact-id hit. On a miss it scans every item, indexing each
     * non-null id, and returns the last entry whose id matches ignoring case, or null. An id
     * differing only in case from a stored id therefore never hits the index and rescans every
     * time. A null id returns null.
     */
    fun getItem(id: String?): Item? {
        if (itemMap == null) {
            itemMap = ConcurrentHashMap()
        }
        var item: Item? = null
        if (id != null && itemMap != null) {
            if (itemMap!!.containsKey(id)) {
                val entry = itemMap!![id]
                return entry
            }
        }

        if (id != null && items != null) {
            for (contentItem in items!!) {
                // Every item must carry sys, as the !! requires.
                if (contentItem.sys!!.id != null) {
                    if (itemMap != null) {
                        // Each scan re-indexes all items and overwrites earlier entries, so for
                        // duplicate ids the last one in items wins.
                        itemMap!![contentItem.sys!!.id!!] = contentItem
                    }
                }
                if (id.equals(contentItem.sys!!.id, true)) {
                    item = contentItem
                }
            }
        }

        return item
    }

    /**
     * Returns the entries whose content type id equals contentType ignoring case, in items order.
     * The list is empty when either contentType or items is null.
     */
    fun getItems(contentType: String?): ArrayList<Item> {
        val contentItems = ArrayList<Item>()
        if (contentType != null && items != null) {
            for (contentItem in items!!) {
                val type = contentItem.sys?.getContentType()?.sys?.id
                if (contentType.equals(type, true)) {
                    contentItems.add(contentItem)
                }
            }
        }
        return contentItems
    }

    /**
     * Same match as the one-argument overload, applied to a supplied list instead of items.
     */
    fun getItems(contentType: String?, items: List<Item>): List<Item> {
        val contentItems: MutableList<Item> = java.util.ArrayList()
        if (contentType != null) {
            for (contentItem in items) {
                val type = contentItem.sys?.getContentType()?.sys?.id
                if (contentType.equals(type, true)) {
                    contentItems.add(contentItem)
                }
            }
        }
        return contentItems
    }

    /**
     * Sets the media type that a filter's contentType rule is compared against in isValidFilter.
     * Until it is set, that comparison uses null.
     */
    fun setMediaType(mediaType: String?) {
        this.mediaType = mediaType
    }

    private var mediaType: String? = null

    private fun getMediaType(): String? {
        return mediaType
    }

    /**
     * Returns the first id whose entry resolves and passes its linked filter, or null when none
     * does or items is null.
     */
    private fun getFilterdItemFromIds(idList: ArrayList<String>?): Item? {
        if (idList != null && items != null) {
            for (id in idList) {
                val item = getItem(id)
                if (item != null) {
                    val filter = getItem(item.fields?.getFilter()?.sys?.id)
                    if (isValidFilter(filter)) {
                        return item
                    }
                }
            }
        }
        return null
    }

    /**
     * Resolves each reference in order and returns the first entry whose linked filter passes. An
     * entry with no filter link passes, because getItem(null) returns null and isValidFilter
     * treats null as valid. For [A whose filter fails, B without a filter] the result is B.
     * Unresolved references are skipped.
     */
    fun getFilteredItem(itemsToFilter: List<Item>?): Item? {
        if (itemsToFilter != null && items != null) {
            for (idObj in itemsToFilter) {
                val item = getItem(idObj.sys?.id)
                if (item != null) {
                    val filter = getItem(item.fields?.getFilter()?.sys?.id)
                    if (isValidFilter(filter)) {
                        return item
                    }
                }
            }
        }
        return null
    }

    /**
     * Keeps every resolved reference whose filter passes, in input order. Returns null only when
     * the input or items is null; if nothing passes the result is an empty list, which is why
     * callers also check isNotEmpty.
     */
    fun getFilteredItems(itemsToFilter: List<Item>?): List<Item>? {
        if (itemsToFilter != null && items != null) {
            val filteredItems: MutableList<Item> = ArrayList()
            for (idObj in itemsToFilter) {
                val item = getItem(idObj.sys?.id)
                if (item != null) {
                    val filter = getItem(item.fields?.getFilter()?.sys?.id)
                    if (isValidFilter(filter)) {
                        filteredItems.add(item)
                    }
                }
            }
            return filteredItems
        }
        return null
    }

    /**
     * Finds the first graphics entry whose id field equals graphicsId ignoring case and that has
     * images. It picks that entry's first passing image and takes the url from the image entry or,
     * failing that, from the linked media asset's file in includes. A match without any url is
     * passed over and the search continues; the result is null when nothing qualifies.
     */
    fun getGraphics(graphicsId: String?): Graphics? {
        if (graphicsId == null) {
            return null
        }
        val items = getItems("graphics")

        var graphics: Graphics? = null

        for (item in items) {
            val graphicItem = getItem(item.sys.id)
            if (graphicItem?.fields?.getId() != null) {
                if (graphicItem.fields?.getImages() != null) {
                    if (graphicItem.fields?.getId()
                            .equals(graphicsId, true)
                    ) {
                        val images = graphicItem.fields?.images!!
                        val filterdItem = getFilteredItem(images)
                        val imageItem = getAsset(filterdItem?.fields?.media?.sys?.id)

                        var imageUri: String? = filterdItem?.fields?.getImageUrl()
                        val preloadImage = filterdItem?.fields?.getPreloadImage()
                        if (imageUri == null) {
                            imageUri = imageItem?.fields?.getFile()?.url
                        }
                        // updatedAt joins three update stamps: the graphics entry's, then the
                        // image entry's, a comma, then the asset's. With stamps a, b and c this
                        // gives 'ab,c', and any missing stamp appears as the text null.
                        val updateTime = StringBuilder()
                        updateTime.append(graphicItem.sys?.updatedAt)
                        updateTime.append(filterdItem?.sys?.updatedAt)
                        updateTime.append(',')
                        val s = imageItem?.sys?.updatedAt
                        updateTime.append(s)

                        if (imageUri != null) {
                            graphics =
                                Graphics().setId(graphicsId).setAnchor(
                                    graphicItem.fields?.getAnchor()
                                )
                                    .setImageUrl(imageUri).setUpdatedAt(updateTime.toString())
                                    .setPreloadImage(preloadImage)
                            return graphics
                        }
                    }
                }
            }
        }
        return graphics
    }

    /**
     * Same construction as getGraphics, applied to every graphics entry that has an id field,
     * images and a resolvable url, in items order. Entries lacking any of these are left out.
     */
    fun getAllGraphics(): List<Graphics> {
        val items = getItems("graphics")
        val graphics: MutableList<Graphics> = ArrayList()
        for (item in items) {
            val graphicItem = getItem(item.sys.id)
            var g: Graphics
            if (graphicItem?.fields?.getId() != null) {
                if (graphicItem.fields?.getImages() != null) {
                    val images = graphicItem.fields?.images!!
                    val filterdItem = getFilteredItem(images)
                    val imageItem = getAsset(filterdItem?.fields?.media?.sys?.id)
                    var imageUri: String? = filterdItem?.fields?.getImageUrl()
                    val preloadImage = filterdItem?.fields?.getPreloadImage()
                    if (imageUri == null) {
                        imageUri = imageItem?.fields?.getFile()?.url
                    }
                    val updateTime = StringBuilder()
                    updateTime.append(graphicItem.sys?.updatedAt)
                    updateTime.append(filterdItem?.sys?.updatedAt)
                    updateTime.append(',')
                    updateTime.append(imageItem?.sys?.updatedAt)

                    if (imageUri != null) {
                        g =
                            Graphics().setId(graphicItem.fields?.getId()).setAnchor(
                                graphicItem.fields?.getAnchor()
                            )
                                .setImageUrl(imageUri).setUpdatedAt(updateTime.toString())
                                .setPreloadImage(preloadImage)
                        graphics.add(g)
                    }
                }
            }
        }
        return graphics
    }

    private fun isValidFilter(filter: Item?): Boolean {
        return isValidFilter(filter, true)
    }

    /**
     * Reads the rules from an entry's fields and checks each rule that is present against the
     * device and stored settings. A null entry, or one with no rules, is valid, and any failing
     * rule rejects it. For platforms ['iOS'] the result is false, while ['ALL'] or ['Android']
     * passes.
     */
    private fun isValidFilter(filter: Item?, checkFeatures: Boolean): Boolean {
        if (filter != null) {
            val gender = filter.fields?.gender
            val location = filter.fields?.location
            val locale = filter.fields?.locale

            val platforms = filter.fields?.getPlatforms()
            val profileType = filter.fields?.getProfileType()
            val userType = filter.fields?.userType
            val userSource = filter.fields?.userSource
            val subscriptionType = filter.fields?.subscriptionType
            val contentType = filter.fields?.getContentTypeList()
            val availableCountries = filter.fields?.availableCountries
            val minimumBuild = filter.fields?.minimumBuildNumber
            val buildType = filter.fields?.buildType
            val age = filter.fields?.age
            val displayOrientation = filter.fields?.displayOrientation

            // A new PreferencesHelper is created on each call to read the stored gender, age and
            // profile type alongside the selected language.
            val selectedLocale = LanguageHelper.getSelectedLanguageOnly()
            val prefHelper = PreferencesHelper()
            val genderSelected = prefHelper.loadGender()

            val ageSelected = prefHelper.loadAge()

            val profileType_Selected = prefHelper.profileType

            if (platforms != null) {
                if (!(
                    ListUtil.containsIgnoreCase(platforms, "all") || ListUtil.containsIgnoreCase(
                            platforms,
                            "android"
                        )
                    )
                ) {
                    return false
                }
            }

            if (displayOrientation != null) {
                // Orientation lists have no 'all' wildcard. A tablet must find 'landscape' in the
                // list, and any other device must find 'portrait'.
                val orientation =
                    if (CreateApp.getsInstance().isTablet()) "landscape" else "portrait"
                if (!ListUtil.containsIgnoreCase(displayOrientation, orientation)) {
                    return false
                }
            }
            if (locale != null) {
                if (!(
                    ListUtil.containsIgnoreCase(locale, "all") || ListUtil.containsIgnoreCase(
                            locale,
                            selectedLocale
                        )
                    )
                ) {
                    return false
                }
            }
            if (contentType != null) {
                if (!(
                    ListUtil.containsIgnoreCase(contentType, "all") || ListUtil.containsIgnoreCase(
                            contentType,
                            getMediaType()
                        )
                    )
                ) {
                    return false
                }
            }

            // Gender uses a plain contains, unlike the other list rules, which go through the
            // case-insensitive helper.
            if (gender != null) {
                if (!(gender.contains("all") || gender.contains(genderSelected))) {
                    return false
                }
            }

            if (buildType != null) {
                // A build type list passes only if it names 'prod', ignoring case.
                if (!ListUtil.containsIgnoreCase(buildType, "prod")) {
                    return false
                }
            }

            // 416 is the app's own build number
            if (minimumBuild != null && 416 < minimumBuild) {
                return false
            }

            if (profileType != null) {
                // The profile rule applies only when a non-empty profile type is stored. Without
                // one, any profile list passes.
                if (profileType_Selected != null && profileType_Selected != "") {
                    var isProfileType = false
                    for (profileTypeString in profileType) {
                        if (profileTypeString.equals(profileType_Selected, ignoreCase = true)) {
                            isProfileType = true
                        }
                    }
                    if (!isProfileType) {
                        return false
                    }
                }
            }
            if (age != null) {
                // Any exception while parsing or checking the stored age, such as a non-numeric
                // value, skips the age rule and lets the entry pass.
                try {
                    val selectedAge: Int
                    selectedAge = ageSelected.toInt()
                    if (!ContentfulUtil.hasAgeInList(selectedAge, age)) {
                        return false
                    }
                } catch (ignored: Exception) {
                }
            }

            // The subscription, user source and user type rules are checked through ContentfulUtil
            // only when their lists are non-empty; an empty list passes.
            if (subscriptionType != null && subscriptionType.isNotEmpty()) {
                if (!ContentfulUtil.hasSubscriptionTypeInList(subscriptionType)) {
                    return false
                }
            }
            if (userSource != null && userSource.isNotEmpty()) {
                if (!ContentfulUtil.hasUserSourceInList(userSource)) {
                    return false
                }
            }
            if (availableCountries != null) {
                if (availableCountries.isNotEmpty()) {
                    val prefHelper2 = PreferencesHelper()
                    // Countries are compared ignoring case, and only when a country code is
                    // stored. With no stored code, any country list passes.
                    if (prefHelper2.countryCode != null) {
                        var isCountryAvailable = false
                        for (profileTypeString in availableCountries) {
                            if (profileTypeString.equals(
                                    prefHelper2.countryCode,
                                    ignoreCase = true
                                )
                            ) {
                                isCountryAvailable = true
                            }
                        }
                        if (!isCountryAvailable) {
                            return false
                        }
                    }
                }
            }
            if (userType != null && userType.isNotEmpty()) {
                if (!ContentfulUtil.hasUserTypeInList(userType)) {
                    return false
                }
            }
        }

        return true
    }

    /**
     * Media assets delivered in includes, separate from the entries in items. getItem never
     * searches these.
     */
    private val assets: List<Item>?
        private get() {
            val asset = includes
            return asset?.items
        }

    /**
     * Exact-id scan of the included assets. Returns null when the id is null, nothing is included,
     * or no asset matches.
     */
    private fun getAsset(assetId: String?): Item? {
        val staticAssets = assets
        if (assetId != null && staticAssets != null) {
            for (item in staticAssets) {
                val sysAsset = item.sys
                if (sysAsset?.id == assetId) {
                    return item
                }
            }
        }
        return null
    }

    /**
     * Root application entry, looked up by the fixed id on every access. Most getters start here
     * and return empty or fallback values when it is missing.
     */
    private val application: Item?
        get() = getItem(CONTENTFUL_PROJECT_ID)

    /**
     * Menu of the first passing navigation entry. Each menu entry must pass both its linked filter
     * and the rules on its own fields, and then becomes a MenuItem with its page built.
     */
    val menu: List<MenuItem>
        get() {
            val menuList = ArrayList<MenuItem>()
            val contentful = application
            var filteredNavigation: List<Item>? = null
            if (contentful?.fields?.navigation != null) {
                filteredNavigation = getFilteredItems(contentful.fields?.navigation)
                if (filteredNavigation != null && filteredNavigation.isNotEmpty()) {
                    if (filteredNavigation[0].fields?.menuItems != null) {
                        val menuItems = getFilteredItems(filteredNavigation[0].fields?.menuItems)
                        if (menuItems != null && menuItems.isNotEmpty()) {
                            for (menuObj in menuItems) {
                                val menuItem = getItem(menuObj.sys.id)
                                if (menuItem != null && menuItem.fields != null) {
                                    val menu_Screen_ID = menuItem.fields!!.id
                                }

                                if (menuItem != null && isValidFilter(menuItem)) {
                                    menuList.add(getMenuItem(menuItem))
                                }
                            }
                        }
                    }
                }
            }
            return menuList
        }

    /**
     * Raw menu entries of the first passing navigation entry. Unlike menu, only the linked filter
     * is checked, and the entries are returned without conversion.
     */
    val menuList: List<Item>
        get() {
            val menuItemsList: MutableList<Item> = java.util.ArrayList()
            val contentful = application
            var filteredNavigation: List<Item>? = null
            if (contentful?.fields?.navigation != null) {
                filteredNavigation = getFilteredItems(contentful.fields?.navigation)
                if (filteredNavigation != null && filteredNavigation.isNotEmpty()) {
                    if (filteredNavigation[0].fields?.menuItems != null) {
                        val menuItems = getFilteredItems(filteredNavigation[0].fields?.menuItems)
                        if (menuItems != null && menuItems.isNotEmpty()) {
                            for (menuObj in menuItems) {
                                val menuItem = getItem(menuObj.sys.id)
                                if (menuItem != null) {
                                    menuItemsList.add(menuItem)
                                }
                            }
                        }
                    }
                }
            }
            return menuItemsList
        }

    /**
     * Same two-stage menu build as menu, but for any navigation reference list, such as a page's
     * own navigation. The first passing navigation entry supplies the menu items.
     */
    private fun getNavigationMenu(menuObjects: List<Item>?): ArrayList<MenuItem> {
        val menuItemsList = ArrayList<MenuItem>()
        if (menuObjects != null) {
            val filteredMenuObjects = getFilteredItems(menuObjects)
            if (filteredMenuObjects != null && filteredMenuObjects.isNotEmpty()) {
                if (filteredMenuObjects[0].fields?.menuItems != null) {
                    val menuItems = getFilteredItems(filteredMenuObjects[0].fields?.menuItems)
                    if (menuItems != null && menuItems.isNotEmpty()) {
                        for (menuObj in menuItems) {
                            val menuItem = getItem(menuObj.sys.id)
                            if (menuItem != null && isValidFilter(menuItem)) {
                                menuItemsList.add(getMenuItem(menuItem))
                            }
                        }
                    }
                }
            }
        }
        return menuItemsList
    }

    /**
     * Converts a menu entry to a MenuItem with title, style and separator, an optional button
     * style, slug, page type and page. The slug is the identifierExt of the first passing linked
     * page, or the entry's own id field when it links no such page.
     */
    private fun getMenuItem(menuItem: Item): MenuItem {
        val navMenuItem = MenuItem()
        navMenuItem.setTitle(menuItem.fields.title)
        navMenuItem.setMenuStyle(menuItem.fields.getItemStyle())
        navMenuItem.setShowSeparatorBefore(menuItem.fields.getShowSeparatorBefore())
        if (menuItem.fields.getButtonStyle() != null) {
            // The button style starts from an empty ButtonStyle rather than a parent, and only the
            // normal, focussed and selected colors are set. The disabled color is left as
            // ButtonStyle() provides it.
            val buttonStyle = getItem(menuItem.fields.getButtonStyle()!!.sys!!.id)
            if (buttonStyle != null) {
                val compBtnStyle = ButtonStyle()

                if (buttonStyle.fields?.getEdgeRadius() != null) {
                    compBtnStyle.setEdgeRadius(buttonStyle.fields!!.getEdgeRadius())
                } else {
                    compBtnStyle.setEdgeRadius(0f)
                }
                if (buttonStyle.fields?.getNormal() != null) {
                    val normal = buttonStyle.fields?.getNormal()

                    val buttonColorItem = getItem(normal!!.sys.id)
                    compBtnStyle.setNormal(getButtonColor(buttonColorItem, ThemeEngine.getInstance().localTheme.getCompositeStyle().getPrimaryButton().getNormal()))
                } else {
                    compBtnStyle.setNormal(
                        ThemeEngine.getInstance().localTheme.getCompositeStyle().getPrimaryButton().getNormal()
                    )
                }
                if (buttonStyle.fields?.getFocussed() != null) {
                    val focussed = buttonStyle.fields?.getFocussed()

                    val buttonColorItem = getItem(focussed!!.sys.id)
                    compBtnStyle.setFocussed(getButtonColor(buttonColorItem, ThemeEngine.getInstance().localTheme.getCompositeStyle().getPrimaryButton().getNormal()))
                } else {
                    compBtnStyle.setFocussed(
                        ThemeEngine.getInstance().localTheme.getCompositeStyle().getPrimaryButton().getNormal()
                    )
                }
                if (buttonStyle.fields?.getSelected() != null) {
                    val selected = buttonStyle.fields?.getSelected()
                    val buttonColorItem = getItem(selected!!.sys.id)
                    compBtnStyle.setSelected(getButtonColor(buttonColorItem, ThemeEngine.getInstance().localTheme.getCompositeStyle().getPrimaryButton().getSelected()))
                } else {
                    compBtnStyle.setSelected(
                        ThemeEngine.getInstance().localTheme.getCompositeStyle().getPrimaryButton().getSelected()
                    )
                }

                navMenuItem.setButtonStyle(compBtnStyle)
            }
        }
        if (getSlugForMenu(menuItem) == null) {
            navMenuItem.setSlug(menuItem.fields.id)
        } else {
            navMenuItem.setSlug(getSlugForMenu(menuItem))
        }

        navMenuItem.setPageType(getPageTypeForMenu(menuItem))
        if (menuItem.fields.page != null && !menuItem.fields.page!!
            .isEmpty()
        ) {
            // Building the page runs getPage, which in turn builds that page's own navigation and
            // components.
            navMenuItem.setPage(getPageForMenu(menuItem))
        }
        return navMenuItem
    }

    /**
     * The three helpers from here share one lookup: the first passing page linked from the menu
     * entry. They return its type, its built Page or its identifierExt, or null when there is no
     * such page.
     */
    private fun getPageTypeForMenu(menuItem: Item?): String? {
        menuItem?.let { itemFields ->
            itemFields.fields?.page?.let { pageField ->
                val items = getFilteredItems(pageField)
                items?.let { pageItems ->
                    if (pageItems.isNotEmpty()) {
                        val page = getItem(pageItems[0].sys?.id)
                        page?.let {
                            return page.fields?.type
                        }
                    }
                }
            }
        }
        return null
    }

    private fun getPageForMenu(item: Item?): Page? {
        item?.let { itemFields ->
            itemFields.fields?.page?.let { pageField ->
                val items = getFilteredItems(pageField)
                items?.let { pageItems ->
                    if (pageItems.isNotEmpty()) {
                        val page = getItem(pageItems[0].sys?.id)
                        page?.let {
                            return getPage(it)
                        }
                    }
                }
            }
        }
        return null
    }

    private fun getSlugForMenu(item: Item?): String? {
        var identifier_ext: String?
        item?.let { itemFields ->
            itemFields.fields?.page?.let { pageField ->
                val items = getFilteredItems(pageField)
                items?.let { pageItems ->
                    if (pageItems.isNotEmpty()) {
                        val page = getItem(pageItems[0].sys?.id)
                        page?.let {
                            identifier_ext = page.fields?.identifierExt
                            return identifier_ext
                        }
                    }
                }
            }
        }
        return null
    }

    /**
     * Searches the application's menu field, not its navigation, for an entry whose identifierExt
     * equals slug exactly, with no filter checks. Returns that entry's title, or null.
     */
    fun getTitleForMenuSlug(slug: String?): String? {
        val contentFul = application
        var title: String? = null
        if (contentFul?.fields != null && contentFul.fields!!.menu != null) {
            for (menuItem in contentFul.fields!!.menu!!) {
                if (menuItem != null && menuItem.sys != null) {
                    val item = getItem(menuItem.sys!!.id)
                    val extId = item?.fields?.identifierExt
                    if (slug == extId) {
                        title = item?.fields?.title
                        return title
                    }
                }
            }
        }
        return title
    }

    /**
     * Follows the links application → config → engage. When the engage entry resolves, its project
     * id, shutdown and campaign flags are copied onto the link object, which is then returned, so
     * repeated reads rewrite the same object. Returns null when any link, or the engage entry's
     * fields, are missing.
     */
    val engageConfig: Engage?
        get() {
            if (application?.fields != null) {
                val configItem = getItem(application!!.fields?.config?.sys?.id)

                val engage = configItem?.fields?.engage
                if (engage != null && engage.sys != null) {
                    val engageApiConfig = getItem(engage.sys!!.id)
                    if (engageApiConfig?.fields != null) {
                        engage.setProjectId(engageApiConfig.fields!!.getProjectId())
                        val shutDown = engageApiConfig.fields!!.isShutdown
                        engage.setShutdown(shutDown)
                        val showCampaigns = engageApiConfig.fields!!.isCampaigns
                        engage.setShowCampaigns(showCampaigns)
                    } else {
                        return null
                    }
                    return engage
                }
                return null
            }
            return null
        }

    /**
     * Base API url from the base configuration, passed through ConfigData.getDefaultUrl, with a
     * trailing slash ensured: a result without one gets '/' appended, and one already ending in
     * '/' is returned unchanged. getDefaultUrl must not return null here, as the !! requires.
     */
    val baseUrl: String
        get() {
            var baseUrl = ""
            val config = ContentfulUtil.getBaseConfiguration()
            val apiBaseUrl = config?.baseApiUrl
            apiBaseUrl?.endsWith("/")
            var finalUrl = ConfigData.getDefaultUrl(apiBaseUrl)!!
            if (!finalUrl.endsWith("/")) {
                finalUrl += "/"
            }
            baseUrl = finalUrl

            return baseUrl
        }

    /**
     * Same source url as baseUrl, but the getDefaultUrl result is returned as is, without a
     * trailing slash being added.
     */
    val baseUrlWithoutVersioning: String
        get() {
            val config = ContentfulUtil.getBaseConfiguration()
            return ConfigData.getDefaultUrl(config?.baseApiUrl)!!
        }

    /**
     * Collects key/value labels from the label groups of the first passing localization config.
     * Groups are filtered but labels are not; labels without a key are skipped, and duplicate keys
     * are all kept in order. The list is empty when the application has no base configuration.
     */
    fun getMessages(): ArrayList<Message> {
        val messageList = ArrayList<Message>()
        val contentful = application
        if (contentful?.fields?.baseConfiguration != null) {
            val contentfulBaseConfig = filteredLocalization
            if (contentfulBaseConfig != null && contentfulBaseConfig.isNotEmpty()) {
                if (contentfulBaseConfig[0].fields?.getLabelGroups() != null) {
                    val labGroups = getFilteredItems(contentfulBaseConfig[0].fields?.getLabelGroups())
                    if (labGroups != null && labGroups.isNotEmpty()) {
                        for (labelGroup in labGroups) {
                            val labels = labelGroup.fields?.getLabels()
                            if (labels != null && labels.isNotEmpty()) {
                                for (label in labels) {
                                    val item = getItem(label.sys.id)
                                    val key1 = item?.fields?.key
                                    if (key1 != null) {
                                        messageList.add(Message(item.fields.key, item.fields.value))
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return messageList
    }

    /**
     * Returns the name and code of each passing language of the first passing localization config,
     * in listed order. The list is empty when any step along the way is missing.
     */
    fun getLanguages(): ArrayList<Language> {
        val langList = ArrayList<Language>()

        val contentfulBaseConfig = filteredLocalization
        if (contentfulBaseConfig != null && contentfulBaseConfig.isNotEmpty()) {
            if (contentfulBaseConfig[0].fields?.getLanguages() != null) {
                val languages = getFilteredItems(contentfulBaseConfig[0].fields?.getLanguages())
                if (languages != null && languages.isNotEmpty()) {
                    for (lang in languages) {
                        val item = getItem(lang.sys.id)
                        if (item != null) {
                            langList.add(Language(item.fields?.getName(), item.fields?.code))
                        }
                    }
                }
            }
        }
        return langList
    }

    /**
     * Passing localization configs of the first passing base configuration, or null when the
     * application has none.
     */
    private val filteredLocalization: List<Item>?
        private get() {
            val contentful = application
            if (contentful?.fields?.baseConfiguration != null) {
                val baseConf = getFilteredItems(
                    application?.fields
                        ?.baseConfiguration
                )
                if (baseConf != null && baseConf.isNotEmpty()) {
                    return getFilteredItems(baseConf[0].fields?.localizationConfig)
                }
            }
            return null
        }

    /**
     * Player config entry linked from the application's config entry. When any link is missing or
     * unresolved, a new PlayerConfig cast to Item is returned instead.
     */
    val playerConfig: Item
        get() {
            val contentful = application
            if (contentful?.fields != null) {
                val configItem = getItem(application!!.fields?.config?.sys?.id)
                val playerConfigItem: PlayerConfig? =
                    configItem?.fields?.playerConfig
                if (playerConfigItem != null && playerConfigItem.sys != null) {
                    val item =
                        getItem(playerConfigItem.sys!!.id)
                    if (item != null) {
                        return item
                    }
                }
            }
            return PlayerConfig() as Item
        }

    /**
     * Finds an analytics event among the passing integrations whose service name equals
     * analyticService ignoring case. The match is the first event entry whose eventName equals
     * contentType exactly and whose eventAction equals action. A null or empty action acts as a
     * wildcard and matches the first event with that name. Event entries themselves are not
     * filtered.
     */
    fun getAllAnalyticEvents(
        analyticService: String,
        contentType: String,
        action: String?
    ): Item? {
        val analyticsConfig = ContentfulUtil.getFeatureAnalytics()
        if (analyticsConfig.getAnalyticsIntegrations() != null && analyticsConfig.getAnalyticsIntegrations()!!.isNotEmpty()) {
            val integrations = getFilteredItems(analyticsConfig.getAnalyticsIntegrations())
            if (integrations != null && integrations.isNotEmpty()) {
                for (integration in integrations) {
                    if (analyticService.equals(integration.fields.analyticsService, true) && integration.fields?.analyticEvents != null) {
                        for (event in integration.fields!!.analyticEvents!!) {
                            val analyticEvent: Item? = getItem(event.sys.id)
                            if (contentType == analyticEvent?.fields?.eventName && (
                                action == analyticEvent.fields?.eventAction ||
                                    action == "" ||
                                    action == null
                                )
                            ) {
                                return analyticEvent
                            }
                        }
                    }
                }
            }
        }
        return null
    }

    /**
     * Scans the analytics integrations without filtering and stops at the first whose service name
     * equals 'Mux' exactly. Its analyticsConfiguration JSON is parsed and environmentKey is read.
     * That element's JSON text is quoted, so the quotes are stripped: the JSON string abc gives
     * abc. A parse failure returns null rather than trying later integrations.
     */
    val muxId: String?
        get() {
            val analyticsConfig = ContentfulUtil.getFeatureAnalytics()
            // The loop runs only when the first integration in the list carries sys.
            if (analyticsConfig.getAnalyticsIntegrations() != null && analyticsConfig.getAnalyticsIntegrations()!!.firstOrNull()?.getSys() != null) {
                for (integration in analyticsConfig.getAnalyticsIntegrations()!!) {
                    val item = getItem(integration.sys.id)
                    val analyticsServiceName = item?.fields?.analyticsService
                    if (analyticsServiceName == "Mux") {
                        try {
                            val parser = JsonParser()
                            val jsonObject =
                                item.fields?.analyticsConfiguration
                            val parsedString =
                                parser.parse(jsonObject).asJsonObject["environmentKey"].toString()
                            return parsedString.replace("\"", "")
                        } catch (ignored: Exception) {
                        }
                        return null
                    }
                }
            }

            return null
        }

    /**
     * Returns the raw analyticsConfiguration text of the first passing integration whose service
     * name equals 'Engage' ignoring case, or null when there is none.
     */
    fun getEngageConfiguration(): String? {
        val analyticsConfig = ContentfulUtil.getFeatureAnalytics()
        if (analyticsConfig.getAnalyticsIntegrations() != null && analyticsConfig.getAnalyticsIntegrations()!!.isNotEmpty()) {
            val integrations: List<Item>? =
                getFilteredItems(analyticsConfig.getAnalyticsIntegrations())
            if (integrations != null && integrations.isNotEmpty()) {
                for (integration in integrations) {
                    val analyticsServiceName = integration.fields.analyticsService
                    if ("Engage".equals(analyticsServiceName, true)) {
                        return integration.fields?.analyticsConfiguration
                    }
                }
            }
        }
        return null
    }

    /**
     * Filled from the response's total key. The lookups here walk items directly rather than
     * relying on this count.
     */
    @SerializedName("total")
    @Expose
    var total: Int? = 0

    /**
     * Linked assets of the response, read through assets and getAsset.
     */
    @SerializedName("includes")
    @Expose
    var includes: Includes? = null

    /**
     * All entries of the response. getItem, getItems and getItemFromExt search this list, and most
     * lookups return null or empty results while it is null.
     */
    @SerializedName("items")
    @Expose
    var items: ArrayList<Item>? = null

    /**
     * Response-level sys block, separate from the sys carried by each entry.
     */
    @SerializedName("sys")
    @Expose
    var sys: Sys? = null

    @SerializedName("appId")
    @Expose
    var appId: String? = null

    companion object {
        /**
         * Entry id of the root application entry, read through application. Every page, theme,
         * menu and configuration lookup starts from the entry with this id.
         */
        const val CONTENTFUL_PROJECT_ID = "7kOKcw9FlPrcCzy7mkdxyc"

        private const val FLOW_RULE_LOGIN = "Login Rule"
        private const val FLOW_RULE_SUBSCRIPTION = "Subscription Rule"
        private const val FLOW_RULE_TRIGGER_APP_START = "onAppStart"
        private const val FLOW_RULE_TRIGGER_PLAY_START = "onPlaybackStart"
    }
}
