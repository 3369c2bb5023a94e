/*
 * Shows one Page, either as a scrolling list of its components, as a single paged component view,
 * or as a row of secondary tabs over a pager of sub-pages. The page arrives through fragment
 * arguments or a constructor, and addPageComponent builds the views from it; this runs from
 * onCreateView when the static bottom-navigation flag is set, otherwise the first time
 * setMenuVisibility reports the fragment as visible. Adapter callbacks for login, subscription and
 * playback come back through a LoginCallback into the popup methods at the end. The update methods
 * only reach the single paged component view.
 */
package com.syrabex.create.mvvm.views.fragments;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.syrabex.create.CreateApp;
import com.syrabex.create.models.MenuItem;
import com.syrabex.create.mvvm.adapters.CatalogPageAdapter;
import com.syrabex.create.mvvm.adapters.PageComponentListAdapter;
import com.syrabex.create.mvvm.interfaces.ErrorButtonClickListener;
import com.syrabex.create.mvvm.rest.models.contentful.ErrorCodes;
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme;
import com.syrabex.create.mvvm.util.CustomLayoutManager;
import com.syrabex.create.mvvm.util.ErrorUtil;
import com.syrabex.create.mvvm.util.SpaceItemDecoration;
import com.syrabex.create.mvvm.views.activities.SubscriptionActivity;
import com.syrabex.create.mvvm.views.models.view.MediaItem;
import com.syrabex.create.mvvm.views.models.view.Page;
import com.syrabex.create.mvvm.views.models.view.PageComponent;
import com.syrabex.create.mvvm.views.theme.ThemeEngine;
import com.syrabex.create.mvvm.views.views.PageComponentViewPaging;
import com.syrabex.create.rest.models2.ProgressContent;
import com.syrabex.create.utils.GoogleAnalyticsUtils;
import com.syrabex.create.utils.LoginUtils;
import com.syrabex.create.views.base.BaseActivity;
import com.syrabex.epg.interfaces.EPGNoProgramListener;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import laola1.wrc.R;

/**
 * Fragment class to display the data under particular tab in view pager or displays the full listing screen which holds
 * paginated data
 */

public class PageFragment extends BaseFragment implements CreateApp.MiniControllerListner {

    /**
     * Bundle key under which the Page is stored as a Serializable, read back in onCreate.
     */
    private static final String ARG_PAGE = "launcher_page";

    /**
     * Static, so one value is shared by every PageFragment; it is written by newInstance(Page,
     * boolean) and showMenuVisibility and read in onCreateView.
     */
    private static boolean notBottomNavigation;
    private Page mPage;

    private View rootView;
    private RecyclerView rootRecyclerView;
    private FrameLayout listItemHolder;
    private PageComponentViewPaging pageComponentView;
    private PageComponentListAdapter mPageComponentListAdapter;
    /**
     * Copy of the page's identifier, filled in when addPageComponent runs; stays empty until then.
     */
    public String pageIdentifier = "";

    ArrayList<PageComponent> pageComponents;
    /**
     * Becomes true on the first visible setMenuVisibility call, so the components are built only
     * once per instance.
     */
    boolean isVisited = false;
    EPGNoProgramListener epgNoProgramListener = null;
    /**
     * Horizontal margin in dp for the single-component holder; 0 leaves its margins as they are.
     */
    private int mPadding;

    private TabLayout tabLayout;

    LoginCallback loginCallback =null;

    private ViewPager2 secondaryViewPager;
    private ConstraintLayout secondaryLayout;
    /**
     * Sub-pages for the secondary tabs, in tab order, so index i in the pager matches tab i.
     */
    private final ArrayList<Page> mSecondaryMenu = new ArrayList<>();


    /**
     * Lets the list adapter ask this fragment for login, a subscription prompt, or playback of a
     * media item.
     */
    public interface LoginCallback{
        void doRegistrationOrLogin();
        void showSubscriptionPopup();
        void playMediaItem(MediaItem mediaItem);

    }
    /**
     * Sets the page directly without arguments; onCreate keeps it unless arguments also carry a
     * page.
     */
    public PageFragment(Page page) {
        mPage = page;
    }

    public PageFragment(EPGNoProgramListener epgNoProgramListener) {
        this.epgNoProgramListener = epgNoProgramListener;
    }

    public PageFragment() {
    }

    /**
     * @param page
     * @return A new instance of fragment which we create with returning PageFragment instance to display the tabs
     */
    public static PageFragment newInstance(Page page) {
        // The page goes into the arguments so onCreate can read it back when the fragment is
        // created or recreated.
        PageFragment fragment = new PageFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PAGE, page);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * @param page
     * @param padding horizontal margin in dp for the listing holder
     * @return A new instance of the fragment for the given page
     */
    public static PageFragment newInstance(Page page, int padding) {
        PageFragment fragment = new PageFragment();
        Bundle args = new Bundle();
        // Padding is kept in a field in dp, not in the arguments.
        fragment.setmPadding(padding);
        args.putSerializable(ARG_PAGE, page);
        fragment.setArguments(args);
        return fragment;
    }

    public static PageFragment newInstance(Page page, EPGNoProgramListener epgNoProgramListener) {
        // The listener is only held in a field and is later handed to the list adapter.
        PageFragment fragment = new PageFragment(epgNoProgramListener);
        Bundle args = new Bundle();
        args.putSerializable(ARG_PAGE, page);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        // Registered here and removed in onPause, so the fragment receives mini controller events
        // only while resumed.
        CreateApp.addMiniControllerListner(this);
        super.onResume();

    }

    public static PageFragment newInstance(Page page, boolean isbottomNavigation) {
        PageFragment fragment = new PageFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PAGE, page);
        fragment.setArguments(args);
        // This writes the shared static flag, so it affects every PageFragment whose view is
        // created afterwards, not just this one.
        notBottomNavigation = isbottomNavigation;
        return fragment;
    }

    /**
     * @param menuVisible
     * 1) If tab in ViewPager get selected and visible to user then this method will get executes
     * 2) Here we are hiding the edit option in the action bar
     */
    @Override
    public void setMenuVisibility(final boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (menuVisible) {
            // Runs on every visible call, so a screen view may be logged each time the tab is
            // shown.
            screenViewAnalytics();
        }
        // Exceptions from this block, such as a failed cast or view lookup, are caught and
        // discarded.
        try {
            if (menuVisible && !isVisited) { // isVisited avoids adding the components again when this method is called repeatedly
                isVisited = true;
                addPageComponent();
                if (getContext() != null)
                    ((BaseActivity) getContext()).setEditVisible(false);
            } else if (isVisited) {
                if (getContext() != null)
                    ((BaseActivity) getContext()).setEditVisible(false);
            }
        } catch (Exception e) {

        }
    }

    /**
     * @param savedInstanceState
     * Reads the page to show from the fragment arguments
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a non-null page in the arguments replaces the one that may have come from the
        // constructor.
        if (getArguments() != null && (Page) getArguments().getSerializable(ARG_PAGE) != null) {
            mPage = (Page) getArguments().getSerializable(ARG_PAGE);
        }
    }

    /**
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return rootview which holds pageComponent Data
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_page, container, false);
        // With the flag set, components are built at view creation instead of waiting for
        // setMenuVisibility.
        if (notBottomNavigation) {
            addPageComponent();
            showMenuVisibility(true);
        }
        return rootView;
    }
    /**
     * Needs rootView inflated and mPage set, since the page identifier is read first. Picks one of
     * three layouts: secondary tabs when the page has navigation entries; a single paged view when
     * components are null or there is exactly one whose identifier lacks "archive"; otherwise the
     * list adapter. An empty list, or two or more components, takes the list path.
     */
    private void addPageComponent()
    {
        pageIdentifier = mPage.getIdentifierExt();
        rootRecyclerView = rootView.findViewById(R.id.recyclerView);
        listItemHolder = rootView.findViewById(R.id.listingItemHolder);
        LinearLayoutManager lm = new CustomLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                // Scrolling stays on before components are known; an empty list turns vertical
                // scrolling off.
                if (pageComponents == null) {
                    return true;
                } else {
                    return pageComponents.size() >= 1;
                }
            }
        };
        lm.setOrientation(RecyclerView.VERTICAL);
        rootRecyclerView.setLayoutManager(lm);
        if (mPage != null) {
            Theme theme = mPage.getTheme();
            if (theme != null) {
                // Every link of the theme chain down to the colour code must be non-null here.
                rootRecyclerView.setBackgroundColor(ThemeEngine.getColor(theme.getBody().getBackground().getPrimaryColor().getCode()));
            }
            // Gives the recycler view an id taken from the page's hash instead of the shared
            // layout id.
            rootRecyclerView.setId(mPage.hashCode());
            pageComponents = mPage.getPageComponents();

            if (mPage != null && mPage.getNavigation() != null && mPage.getNavigation().size() != 0) {
                createSecondaryMenu();
            } else if (pageComponents == null || (pageComponents.size() == 1 && !pageComponents.get(0).getIdentifierExt().contains("archive"))) {
                rootRecyclerView.setVisibility(View.GONE);
                if (listItemHolder != null) {
                    listItemHolder.setVisibility(View.VISIBLE);
                    // The lambda runs when the paged view reports no content; isAdded guards
                    // requireActivity, which throws once the fragment is detached.
                    pageComponentView = new PageComponentViewPaging(getContext(), true, mPage.getIdentifierExt(), () -> {
                        // shows the empty-state error for schedule and highlights pages
                        if (isAdded()) {
                            ErrorUtil errorUtil = new ErrorUtil(requireActivity(), rootView, new ErrorButtonClickListener() {
                                @Override
                                public void onPrimaryOuterClickListener(String errorType) {

                                }

                                @Override
                                public void onSecondaryOuterClickListener(String errorType) {

                                }
                            });
                            // "detail_schedule" is matched ignoring case but
                            // "details_schedule_rail" exactly; any other identifier shows no
                            // error.
                            if ("detail_schedule".equalsIgnoreCase(mPage.getIdentifierExt()) || "details_schedule_rail".equals(mPage.getIdentifierExt())) {
                                errorUtil.showError(ErrorCodes.DETAILS_SCHEDULE_EMPTY_ERROR.getValue());
                            } else if ("details_highlights".equalsIgnoreCase(mPage.getIdentifierExt())) {
                                errorUtil.showError(ErrorCodes.DETAILS_HIGHLIGHTS_EMPTY.getValue());
                            }
                        }
                    });
                    // A null list reaches this branch too, so nothing is bound in that case.
                    if (pageComponents != null && !pageComponents.isEmpty())
                        pageComponentView.bindComponent(pageComponents.get(0));
                    if (listItemHolder.getChildCount() > 0) {
                        listItemHolder.removeAllViews();
                    }
                    if (mPadding != 0) {
                        // Converts dp to pixels; for example 16 dp at density 2.0 gives 32 px on
                        // the left and right.
                        int spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mPadding, getResources().getDisplayMetrics());
                        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) listItemHolder.getLayoutParams();
                        layoutParams.setMargins(spacing, 0, spacing, 0);
                        listItemHolder.setLayoutParams(layoutParams);
                    }
                    listItemHolder.addView(pageComponentView);
                    if (pageComponents != null) {
                        if (pageComponents.size() > 0) {
                            // Colours the holder from the first component's theme, which must have
                            // every part of its chain set.
                            listItemHolder.setBackgroundColor(ThemeEngine.getColor(pageComponents.get(0).getTheme().getBody().getBackground().getPrimaryColor().getCode()));
                        }
                    }
                }
            } else {
                // The null check keeps repeated calls from creating a second adapter and stacking
                // another item decoration; onDestroy clears it again.
                if (mPageComponentListAdapter == null) {
                if (loginCallback==null) {
                    // Created once and reused, so every adapter built by this fragment reports
                    // back through the same callback.
                    loginCallback = new LoginCallback() {
                        @Override
                        public void doRegistrationOrLogin() {
                            setLoginPopup();
                        }

                        @Override
                        public void showSubscriptionPopup() {
                            setSubscriptionPopup();
                        }

                        @Override
                        public void playMediaItem(MediaItem mediaItem) {
                            if (getContext() != null) {
                                // A null media item is ignored; otherwise LoginUtils decides
                                // whether it can be played.
                                if (mediaItem!=null) {
                                    LoginUtils loginUtils = new LoginUtils();
                                    loginUtils.checkIsMediaPlayable(mediaItem, getContext());
                                }
                            }
                        }
                    };


                }
                    mPageComponentListAdapter = new PageComponentListAdapter(getActivity(), pageComponents, mPage.getIdentifierExt(),epgNoProgramListener,loginCallback);
                    rootRecyclerView.setAdapter(mPageComponentListAdapter);
                    // 65 dp becomes pixels for the spacing decoration; at density 3.0 that is 195
                    // px.
                    int spacingInPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 65, getResources().getDisplayMetrics());
                    final SpaceItemDecoration decoration = new SpaceItemDecoration(spacingInPixels, 0);
                    rootRecyclerView.addItemDecoration(decoration);
                }
            }
        }
    }
    /*
    Shows the secondary menu tabs of the page with their pages in a view pager
     */
    private void createSecondaryMenu() {
        // Views come from the already inflated rootView; listItemHolder must have been found in
        // addPageComponent before this runs.
        secondaryLayout = rootView.findViewById(R.id.secondary_layout);
        tabLayout = rootView.findViewById(R.id.secondaryTabLayout);
        secondaryViewPager = rootView.findViewById(R.id.secondary_view_pager);

        secondaryLayout.setVisibility(View.VISIBLE);
        tabLayout.setVisibility(View.VISIBLE);
        secondaryViewPager.setVisibility(View.VISIBLE);
        rootRecyclerView.setVisibility(View.GONE);
        listItemHolder.setVisibility(View.GONE);
        if (mPage.getNavigation() != null) {
            setTabItems(mPage.getNavigation());
        }
    }

    // method to check if tab layout items width is greater than screen width
    private Boolean isTabLayoutWidthGreaterThanScreenWidth(TabLayout tabLayout) {
        // On API 30 and above the real metrics of the activity's display are used; below that, the
        // default display's metrics.
        DisplayMetrics metrics = new DisplayMetrics();
        int widthPixels;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            requireActivity().getDisplay().getRealMetrics(metrics);
            widthPixels = metrics.widthPixels;
        } else {
            requireActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            widthPixels = metrics.widthPixels;
        }
        // The tab layout is measured here without constraints, so the width is that of its content.
        tabLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int tabItemWidth = tabLayout.getMeasuredWidth();
        return tabItemWidth > widthPixels;
    }

    /*
    Adding the items to the Tabs
     */
    private void setTabItems(ArrayList<MenuItem> menuItems) {
        // Tabs and sub-pages are added in the same loop so their positions line up. mSecondaryMenu
        // is never cleared, so a second call would append to it.
        for (MenuItem menuItem : menuItems) {
            tabLayout.newTab().setText(menuItem.getTitle());
            tabLayout.addTab(tabLayout.newTab().setText(menuItem.getTitle()));
            mSecondaryMenu.add(menuItem.getPage());
        }
        // wider tabs get padding, otherwise the tab layout gets side margins
        if (isTabLayoutWidthGreaterThanScreenWidth(tabLayout)) {
            // Wide tabs keep their layout params and only get inner padding at both ends.
            int padding = (int) getResources().getDimensionPixelSize(R.dimen.secondary_menu_padding);
            tabLayout.setPadding(padding, 0, padding, 0);

        } else {
            // Narrower tabs get new params: full width, the secondary menu height, and the padding
            // used as side margins.
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.secondary_menu_height));
            int padding = (int) getResources().getDimensionPixelSize(R.dimen.secondary_menu_padding);
            layoutParams.setMargins(padding, 0, padding, 0);
            tabLayout.setLayoutParams(layoutParams);
        }

        CatalogPageAdapter catalogPageAdapter = new CatalogPageAdapter(getActivity(), mSecondaryMenu, getContext(), null);
        secondaryViewPager.setAdapter(catalogPageAdapter);
        // Swiping is turned off, so the pager changes page only when a tab is selected.
        secondaryViewPager.setOffscreenPageLimit(1);
        secondaryViewPager.setUserInputEnabled(false);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Jumps straight to the page without animation.
                secondaryViewPager.setCurrentItem(tab.getPosition(), false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        secondaryViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Checking the position first avoids re-selecting a tab that is already selected,
                // which would run onTabSelected again for the same page.
                if (tabLayout.getSelectedTabPosition() != position) {
                    tabLayout.selectTab(tabLayout.getTabAt(position));
                }
            }
        });
    }


    /**
     * @param b
     *  To handle the visibility of the menu
     */
    public void showMenuVisibility(boolean b) {
        // Writes the shared static flag, so this also changes how other PageFragments build their
        // views.
        notBottomNavigation = b;
    }

    /**
    * Scrolls the root recycler view to the top.
    */
    public void scrollToTop() {
        // Does nothing until addPageComponent has found the recycler view, or after onDestroy has
        // cleared it.
        if (rootRecyclerView != null)
            rootRecyclerView.scrollToPosition(0);
    }

    public void setmPadding(int spacing) {
        this.mPadding = spacing;
    }

    /**
     * Updates the download list of the page component view.
     *
     * @param isVisibleMediaOption
     * @param mediaItem
     */
    public void downloadListUpdate(Boolean isVisibleMediaOption, MediaItem mediaItem) {
        // Only the single paged layout creates pageComponentView; in the list or tab layouts this
        // call and the two below do nothing.
        if (pageComponentView != null)
            pageComponentView.updateDownloadList(isVisibleMediaOption, mediaItem);
    }

    /**
    * @param pageComponent updates the schedule component of the page component view
    */
    public void setComponent(PageComponent pageComponent) {
        if (pageComponentView != null)
            pageComponentView.updateScheduleComponent(pageComponent);
    }

    /**
    * To update the progress of episodes
    * @param pageComponent
    */
    public void episodeProgressUpdate(List<ProgressContent> pageComponent) {
        if (pageComponentView != null)
            pageComponentView.updateProgressOfEpisodes(pageComponent);
    }

    /**
    *
    * @return the fragment root view
    */
    public View getFragmentRootView() {
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Also removed in onDestroy, so the fragment is unregistered whichever path it leaves by.
        CreateApp.removeMiniControllerListner(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After these are cleared, addPageComponent can no longer run on this instance.
        mPage = null;
        pageComponents = null;
        rootRecyclerView = null;
        mPageComponentListAdapter = null;
        pageComponentView = null;
        CreateApp.removeMiniControllerListner(this);

    }

    public void screenViewAnalytics() {
        if(getContext()!=null && mPage !=null) {
            // Only the "home" and "calendar" identifiers are logged, matched ignoring case; other
            // pages log nothing.
            if(mPage.getIdentifierExt().equalsIgnoreCase("home")) {
                GoogleAnalyticsUtils.Companion.logScreenView(getContext(), "screenview", "home");
            }else if (mPage.getIdentifierExt().equalsIgnoreCase("calendar")){
                GoogleAnalyticsUtils.Companion.logScreenView(getContext(), "screenview", "calendar");
            }
        }
    }

    public void setLoginPopup() {
        // Needs both a context and an activity, so nothing is shown once the fragment is detached.
        if (getContext()!=null && getActivity()!=null) {
            LoginUtils utils = new LoginUtils();
            utils.loginPopUp(getContext(),getActivity());
        }
    }

    public void setSubscriptionPopup() {
        if (getContext()!=null) {
            ErrorUtil errorUtil = new ErrorUtil(getContext(), rootView, new ErrorButtonClickListener() {
                @Override
                public void onPrimaryOuterClickListener(String errorType) {
                    // Only the purchase-required error's primary button opens the subscription
                    // screen.
                    if (errorType.equals(ErrorCodes.PURCHASE_REQUIRED.getValue())) {
                        Intent intent = new Intent(getContext(), SubscriptionActivity.class);
                        startActivity(intent);
                    }
                }

                @Override
                public void onSecondaryOuterClickListener(String errorType) {

                }
            });
            errorUtil.showError(ErrorCodes.PURCHASE_REQUIRED.getValue());
        }
    }

    public void onPageSelected() {

    }
}
