/*
 * Shows an archive screen as a row of tabs over a ViewPager2, one child page per tab, with the
 * background colour taken from the page theme. The ViewModel is scoped to the activity, so the
 * page stored there supplies both the theme and the tab list. Once the view exists, setTheme runs,
 * then setTabLayout asks the ViewModel to fill the TabLayout and publish the matching pages. The
 * observer then sizes the TabLayout, builds the adapter and makes tab selection and page selection
 * follow each other. Screen-view logging and the adapter both depend on the context passed to the
 * constructor.
 */
package com.syrabex.create.mvvm.archiveview.fragment

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.syrabex.create.mvvm.interfaces.ErrorButtonClickListener
import com.syrabex.create.mvvm.views.fragments.BaseFragment
import com.syrabex.create.mvvm.views.fragments.CustomPageFragment
import com.syrabex.create.mvvm.views.fragments.PageFragment
import com.syrabex.create.mvvm.views.models.view.Page
import com.syrabex.create.mvvm.views.theme.ThemeEngine
import com.syrabex.create.utils.GoogleAnalyticsUtils
import com.syrabex.createv2.databinding.FragmentArchiveViewBinding
import com.google.android.material.tabs.TabLayout
import laola1.wrc.R

class ArchiveViewFragment : BaseFragment, ErrorButtonClickListener {
    /**
     * Shared with the hosting activity, so its page, pages and theme outlive this fragment and are
     * seen by other fragments of the same activity.
     */
    private val viewModel: ArchiveViewModel by activityViewModels()
    /**
     * Set only by the one-argument constructor; when it is null, no screen view is logged and the
     * observer attaches no adapter to the pager.
     */
    var mContext: Context? = null

    constructor() : super()
    constructor(mContext: Context) : super() {
        this.mContext = mContext
    }

    private var archiveViewAdapter: ArchiveViewAdapter? = null
    lateinit var binding: FragmentArchiveViewBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_archive_view, container, false
        )
        mContext?.let {
            GoogleAnalyticsUtils.logScreenView(it, "screenview", "archive")
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both steps read the ViewModel's page; with no page, the theme lookup gets null and no
        // tabs are added.
        setTheme()
        setTabLayout()
    }

    private fun setTheme() {
        // The colour code is reached through a null-safe chain, so a missing theme or any missing
        // level passes null to ThemeEngine.getColor.
        binding.rootView.setBackgroundColor(
            ThemeEngine.getColor(
                viewModel.getPageTheme()?.body?.background?.primaryColor?.code
            )
        )
    }

    private fun setTabLayout() {
        // Adds one tab per navigation item and sets tabItems, which fires the observer below with
        // the pages in the same order as the tabs.
        viewModel.setTabItems(requireView().findViewById(com.syrabex.createv2.R.id.tabLayout))
        viewModel.tabItems.observe(viewLifecycleOwner){items->
            if (isTabLayoutWidthGreaterThanScreenWidth(requireView().findViewById(com.syrabex.createv2.R.id.tabLayout))) {
                val paddingInPixels = resources.getDimensionPixelSize(R.dimen.secondary_menu_padding)
                requireView().findViewById<TabLayout>(com.syrabex.createv2.R.id.tabLayout).setPadding(paddingInPixels, 0, paddingInPixels, 0)
            } else {
                // Set ConstraintLayout parameters for the TabLayout
                val params = ConstraintLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, // Width
                    resources.getDimensionPixelSize(R.dimen.secondary_menu_height)
                ) // Height

                // Set margins for the TabLayout
                val paddingInPixels = resources.getDimensionPixelSize(R.dimen.secondary_menu_padding)
                params.setMargins(paddingInPixels, 0, paddingInPixels, 0)

                // Apply the layout params to the TabLayout
                requireView().findViewById<TabLayout>(com.syrabex.createv2.R.id.tabLayout).layoutParams = params
            }
            mContext?.let {
                // The child fragment manager and this fragment's lifecycle own the page fragments;
                // the !! throws if the let yields null.
                archiveViewAdapter = childFragmentManager?.let { it1 ->
                    ArchiveViewAdapter(
                        it1,
                        this.lifecycle, items, it
                    )
                }!!
                // Keeps one page on each side of the current one alive.
                binding.secondaryViewPager.offscreenPageLimit = 1
                binding.secondaryViewPager.adapter = archiveViewAdapter
                // Swiping is off, so the pager only moves when a tab is selected.
                binding.secondaryViewPager.isUserInputEnabled=false


                requireView().findViewById<TabLayout>(com.syrabex.createv2.R.id.tabLayout)?.addOnTabSelectedListener(object :
                    TabLayout.OnTabSelectedListener {
                    override fun onTabSelected(tab: TabLayout.Tab) {
                        // Jumps without smooth scrolling; the tab position is used directly as the
                        // page index, which lines up because tabs and pages come from the same
                        // navigation list.
                        binding.secondaryViewPager.setCurrentItem(tab.position, false)
                    }

                    override fun onTabUnselected(tab: TabLayout.Tab) {
                    }

                    override fun onTabReselected(tab: TabLayout.Tab) {
                        // do nothing
                    }
                })
                binding.secondaryViewPager.registerOnPageChangeCallback(object :
                    ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        super.onPageSelected(position)
                        // Selecting only when the positions differ keeps the tab listener and this
                        // callback from setting each other off again.
                        if (requireView().findViewById<TabLayout>(com.syrabex.createv2.R.id.tabLayout).selectedTabPosition != position) {
                            requireView().findViewById<TabLayout>(com.syrabex.createv2.R.id.tabLayout).selectTab(requireView().findViewById<TabLayout>(com.syrabex.createv2.R.id.tabLayout).getTabAt(position))
                        }

                    }
                })
            }
        }

    }

    /**
     * Compares the TabLayout's measured width in pixels with the display width; for example, 1400
     * px of tabs on a 1080 px screen returns true. On API 30 and above the real metrics of the
     * activity's display are used, and below that the default display's metrics.
     */
    private fun isTabLayoutWidthGreaterThanScreenWidth(tabLayout: TabLayout): Boolean {
        val displayMetrics = DisplayMetrics()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            requireActivity().display!!.getRealMetrics(displayMetrics)

        } else {
            val display = requireActivity().windowManager.defaultDisplay
            // Get the display metrics using the deprecated method
            display.getMetrics(displayMetrics)
        }
        val screenWidth = displayMetrics.widthPixels
        val tabpadding = tabLayout.measuredWidth
        return tabpadding > screenWidth
    }

    override fun onPrimaryOuterClickListener(errorType: String) {
    }

    override fun onSecondaryOuterClickListener(errorType: String) {
    }

    /**
     * Turns the page list into one fragment per position for the pager; the !! on fm and on
     * appPages throws when either is null.
     */
    class ArchiveViewAdapter(
        fm: FragmentManager?,
        lifecycle: Lifecycle,
         private val appPages: List<Page>?,
        var mContext: Context,
    ) : FragmentStateAdapter(fm!!, lifecycle) {



        override fun getItemCount(): Int {
            return appPages?.size!!
        }


        override fun createFragment(position: Int): Fragment {
            // A position inside the list gets a CustomPageFragment for that page; a position past
            // the end falls back to a PageFragment for the first page, or for null when the list
            // is empty.
            return if (position < appPages?.size!!) CustomPageFragment(
                appPages!![position], mContext) else if (appPages!!.isNotEmpty()) PageFragment.newInstance(appPages[0]) else PageFragment.newInstance(
                null as Page?
            )
        }

    }
}
