/*
 * Holds the archive page chosen from the app's content data, along with its navigation pages and
 * theme, for the fragments of one activity. getPage finds and stores the page; setTabItems and
 * getPageTheme then read that stored page, so they yield nothing until it is set.
 */
package com.syrabex.create.mvvm.archiveview.fragment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.syrabex.create.CreateApp
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme
import com.syrabex.create.mvvm.rest.models.mpx.archive.Content
import com.syrabex.create.mvvm.views.models.view.Page
import com.google.android.material.tabs.TabLayout

class ArchiveViewModel  : ViewModel() {
    var series: List<Content>? = null

    val tabItems = MutableLiveData<List<Page>?>()

    var page:Page?=null
    var pages:List<Page>?=null
    var theme:Theme?=null

    /**
     * Returns the first app page whose identifierExt equals type and stores it in page; a null
     * type or no match returns null and leaves page unchanged.
     */
    fun getPage(type: String?): Page? {
        val appPages = CreateApp.getsInstance().getContentfulData().appPages
        if (appPages.isNotEmpty()) {
            val mPageCount = appPages.size
            for (x in 0 until mPageCount) {
                if (type != null && type == appPages[x].identifierExt) {
                    page = appPages[x]
                    return appPages[x]
                }
            }
        }
        return null
    }

    /**
     * For each navigation item, adds a titled tab and collects its page, then publishes the list.
     * With no page or no navigation, no tabs are added and tabItems is not set. Each call appends
     * to the tabs the layout already holds.
     */
    fun setTabItems(  tabLayout: TabLayout) {
        val tabItemsList = mutableListOf<Page>()
        page?.navigation?.let { navigationList ->
            for (item in navigationList) {
                tabLayout.newTab().setText(item.title)
                tabLayout.addTab(tabLayout.newTab().setText(item.title))
                tabItemsList.add(item.page)
            }
            tabItems.value = tabItemsList
            pages = tabItemsList
        }
    }

    /**
     * Taken from page on the first call that finds a theme, then cached; a later change of page
     * does not replace a non-null cached theme.
     */
    fun getPageTheme(): Theme? {
        if (theme == null) {
            theme = page?.theme
        }
        return theme
    }

    fun getPageByPosition(position:Int):Page?{
        // Returns null when pages is unset; a position outside the list throws
        // IndexOutOfBoundsException.
        return pages?.get(position)
    }
}
