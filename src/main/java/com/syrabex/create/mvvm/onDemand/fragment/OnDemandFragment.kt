/*
 * Shows a tabbed screen whose tabs and pages come from the shared OnDemandModel, with the
 * background colour taken from that model's page theme. After inflation, onViewCreated applies the
 * theme and then asks the model to add tabs to the TabLayout and publish the matching pages. When
 * the page list arrives, the tab strip is laid out by its width, and a ViewPager2 is filled with
 * one child fragment per page. Tab selection drives the pager, and pager changes select the
 * matching tab, so tab index and page position must stay aligned.
 */
package com.syrabex.create.mvvm.onDemand.fragment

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
import com.syrabex.create.mvvm.views.fragments.PageFragment
import com.syrabex.create.mvvm.views.models.view.Page
import com.syrabex.create.mvvm.views.theme.ThemeEngine
import com.syrabex.createv2.databinding.FragmentOnDemandBinding
import com.google.android.material.tabs.TabLayout
import laola1.wrc.R

class OnDemandFragment : Fragment(), ErrorButtonClickListener {
    /**
     * Scoped to the hosting activity, so whatever page was stored on the model before this
     * fragment started is what setTheme and setTabItems read.
     */
    private val viewModel: OnDemandModel by activityViewModels()
    private var onDemandAdapter: OnDemandAdapter? = null
    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentOnDemandBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_on_demand, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both steps run after inflation because they read binding and requireView().
        setTheme()
        setTabLayout()
    }

    private fun setTheme() {
        // Any null link in the safe-call chain passes null to ThemeEngine.getColor.
        val theme = viewModel.getPageTheme()?.body?.background?.primaryColor?.code
        binding.rootView.setBackgroundColor(ThemeEngine.getColor(theme))
    }

    private fun setTabLayout() {
        val tabLayout = requireView().findViewById<TabLayout>(com.syrabex.createv2.R.id.tabLayout)
        // If the model's page or its navigation is null, no tabs are added, tabItems is never set
        // and this observer never runs, leaving the pager empty.
        viewModel.setTabItems(tabLayout)
        viewModel.tabItems.observe(viewLifecycleOwner, {
            // When the tabs need more than the screen width, the existing layout params are kept
            // and only side padding is added; otherwise the strip gets full-width params with a
            // fixed height and side margins.
            val tabLayoutWidthGreaterThanScreenWidth =
                isTabLayoutWidthGreaterThanScreenWidth(requireView().findViewById(com.syrabex.createv2.R.id.tabLayout))
            if (tabLayoutWidthGreaterThanScreenWidth) {
                val spacing = resources.getDimensionPixelSize(R.dimen.secondary_menu_padding)
                requireView().findViewById<TabLayout>(com.syrabex.createv2.R.id.tabLayout)
                    .setPadding(spacing, 0, spacing, 0)
            } else {
                val tabLayoutHeight =
                    resources.getDimensionPixelSize(R.dimen.secondary_menu_height)
                val tabLayoutLayoutParams =
                    ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_PARENT,
                        tabLayoutHeight
                    )
                val spacing = resources.getDimensionPixelSize(R.dimen.secondary_menu_padding)
                tabLayoutLayoutParams.setMargins(spacing, 0, spacing, 0)
                requireView().findViewById<TabLayout>(com.syrabex.createv2.R.id.tabLayout)
                    .layoutParams = tabLayoutLayoutParams
            }
            // Rebuilt on each emission; childFragmentManager ties the page fragments to this
            // fragment rather than to the activity.
            onDemandAdapter = OnDemandAdapter(childFragmentManager, lifecycle, it)
            // Keeps one page on each side of the current one alive.
            binding.secondaryViewPager.offscreenPageLimit = 1
            binding.secondaryViewPager.adapter = onDemandAdapter
            // Swiping is disabled, so page changes come only from tab selection.
            binding.secondaryViewPager.isUserInputEnabled = false

            requireView().findViewById<TabLayout>(com.syrabex.createv2.R.id.tabLayout)
                .addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                    override fun onTabSelected(tab: TabLayout.Tab) {
                        // Jumps straight to the page without animating through the pages in
                        // between.
                        binding.secondaryViewPager.setCurrentItem(tab.position, false)
                    }

                    override fun onTabReselected(tab: TabLayout.Tab) {
                    }

                    override fun onTabUnselected(tab: TabLayout.Tab) {
                    }
                })

            binding.secondaryViewPager.registerOnPageChangeCallback(object :
                ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // Selects a tab only when it differs from the current one, so a tab tap that
                    // moved the pager does not select the same tab again.
                    if (requireView().findViewById<TabLayout>(com.syrabex.createv2.R.id.tabLayout).selectedTabPosition != position
                    ) {
                        requireView().findViewById<TabLayout>(com.syrabex.createv2.R.id.tabLayout)
                            .selectTab(requireView().findViewById<TabLayout>(com.syrabex.createv2.R.id.tabLayout).getTabAt(position))
                    }
                }
            })
        })
    }

    override fun onPrimaryOuterClickListener(errorType: String) {

    }

    override fun onSecondaryOuterClickListener(errorType: String) {
    }

    private fun isTabLayoutWidthGreaterThanScreenWidth(tabLayout: TabLayout): Boolean {
        val displayMetrics = DisplayMetrics()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // The non-null assertion throws if the activity has no display.
            requireActivity().display!!.getRealMetrics(displayMetrics)
        } else {
            requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
        }
        val screenWidth = displayMetrics.widthPixels
        // A TabLayout that is not yet laid out reports width 0, so it is measured unconstrained to
        // get the width its tabs want, e.g. 1400 px of tabs on a 1080 px screen returns true.
        if (tabLayout.measuredWidth == 0) {
            val unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            tabLayout.measure(unspecified, unspecified)
        }
        val tabLayoutWidth = tabLayout.measuredWidth
        return tabLayoutWidth > screenWidth
    }


    /**
     * The non-null assertion on fm throws if null is passed.
     */
    class OnDemandAdapter internal constructor(
        fm: FragmentManager?,
        lifecycle: Lifecycle,
        private val appPages: List<Page>?,
    ) : FragmentStateAdapter(fm!!, lifecycle) {

        override fun getItemCount(): Int {
            // Throws NullPointerException when the page list is null.
            return appPages?.size!!
        }

        /**
         * Creates the page at the given position, falling back to the first page
         * (or an empty page) when the position is out of range.
         *
         * @param position The item position
         * @return The fragment to show
         */
        override fun createFragment(position: Int): Fragment {
            // For example, with 3 pages, position 5 shows page 0.
            return if (position < appPages!!.size) {
                PageFragment(appPages[position])
            } else {
                if (appPages.isNotEmpty()) {
                    PageFragment(appPages[0])
                } else PageFragment.newInstance(null as Page?)
            }
        }
    }
}
