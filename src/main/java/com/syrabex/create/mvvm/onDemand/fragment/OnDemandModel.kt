/*
 * Holds the on-demand screen state. getPage looks up an app page by its identifierExt and stores
 * it in page, which setTabItems and getPageTheme then read, so it must be called before them.
 * Pages come from ContentfulStaticUtil when it has any, otherwise from the app's contentful data.
 */
package com.syrabex.create.mvvm.onDemand.fragment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.syrabex.create.CreateApp
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme
import com.syrabex.create.mvvm.rest.models.mpx.archive.Content
import com.syrabex.create.mvvm.util.ContentfulStaticUtil
import com.syrabex.create.mvvm.views.models.view.Page
import com.google.android.material.tabs.TabLayout

class OnDemandModel : ViewModel() {
    var series: List<Content>? = null
    var theme: Theme? = null
    var page: Page? = null
    val tabItems = MutableLiveData<List<Page>>()

    /**
     * The first page whose identifierExt equals type wins; a null type or no match returns null
     * and leaves the stored page unchanged.
     */
    fun getPage(type: String?): Page? {
        val appPages: List<Page>? = if (ContentfulStaticUtil.getAppPages() != null) {
            ContentfulStaticUtil.getAppPages()
        } else {
            CreateApp.getsInstance().contentfulData.appPages
        }
        if (appPages != null && appPages.isNotEmpty()) {
            for (appPage in appPages) {
                if (type != null && type == appPage.identifierExt) {
                    page = appPage
                    return appPage
                }
            }
        }
        return null
    }

    fun setTabItems(tabLayout: TabLayout) {
        // Adds one tab per navigation item and collects its page in the same order, so tab index
        // equals pager position.
        val appPages: MutableList<Page>? = page?.navigation?.let {
            val pages = mutableListOf<Page>()
            for (pageItem in it) {
                tabLayout.newTab().setText(pageItem.title)
                tabLayout.addTab(tabLayout.newTab().setText(pageItem.title))
                pages.add(pageItem.page)
            }
            pages
        }
        if (appPages != null) {
            tabItems.value = appPages
        }
    }

    fun getPageTheme(): Theme? {
        // Caches the first non-null theme; a later change of page does not replace it.
        if (theme == null) {
            theme = page?.theme
        }
        return theme
    }
}
