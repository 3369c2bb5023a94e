/*
 * Builds one ViewPager2 page fragment for each entry in a list of pages, choosing the fragment
 * class from each page's identifier. createFragment compares that identifier case-insensitively
 * against fixed strings, and any identifier it does not match gets a generic PageFragment. The
 * context and no-program listener given to the constructor are passed on to the fragments that
 * take them. getItemCount reports the list size, or zero when the list is null.
 */
package com.syrabex.create.mvvm.adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.syrabex.create.mvvm.views.fragments.FavoriteListingFragment;
import com.syrabex.create.mvvm.views.fragments.OnBoardsAndLiveMapFragment;
import com.syrabex.create.mvvm.views.fragments.PageFragment;
import com.syrabex.create.mvvm.views.fragments.ResultAndStandingFragment;
import com.syrabex.create.mvvm.views.fragments.ScorePageFragment;
import com.syrabex.create.mvvm.views.fragments.TeamsAndDriversFragment;
import com.syrabex.create.mvvm.views.fragments.WatchLiveAndUpNextFragment;
import com.syrabex.create.mvvm.views.models.view.Page;
import com.syrabex.epg.fragments.PGHolderFragment;
import com.syrabex.epg.interfaces.EPGNoProgramListener;

import java.util.List;

/**
 * This adapter is to display tab data on the home
 */
public class CatalogPageAdapter extends FragmentStateAdapter {

    /**
     * Pages shown as tabs, in order; a pager position is an index into this list.
     */
    private final List<Page> appPages;

    private final EPGNoProgramListener epgNoProgramListener;
    private final Context context;


    /**
     * The list is stored as given, not copied, so changes to it change what the adapter reports.
     */
    public CatalogPageAdapter(FragmentActivity fm, List <Page> appPages, Context context, EPGNoProgramListener epgNoProgramListener) {
        super(fm);
        this.appPages = appPages;
        this.context = context;
        this.epgNoProgramListener = epgNoProgramListener;
    }

    @Override
    public Fragment createFragment(int position) {
        // A position inside the list is matched by its page identifier, and a position past the
        // end falls through to the fallback below.
        if (position < appPages.size()) {
            if ("favorites".equalsIgnoreCase(appPages.get(position).getIdentifierExt())) {
                FavoriteListingFragment fragment = FavoriteListingFragment.newInstance();
                fragment.setInitialItem(context, true);
                return fragment;
            } else if ("Tv_guide".equalsIgnoreCase(appPages.get(position).getIdentifierExt()) || "page_tv_guide".equalsIgnoreCase(appPages.get(position).getIdentifierExt())) {
                return new PGHolderFragment(epgNoProgramListener, context);
            } else if ("SCORES".equalsIgnoreCase(appPages.get(position).getIdentifierExt())) {
                return new ScorePageFragment();
            } else if ("onboards_page".equalsIgnoreCase(appPages.get(position).getIdentifierExt())) {
                // Onboards and live maps use one fragment class, which receives the page itself to
                // tell them apart.
                return new OnBoardsAndLiveMapFragment(appPages.get(position), context);
            } else if ("live_maps_page".equalsIgnoreCase(appPages.get(position).getIdentifierExt())) {
                return new OnBoardsAndLiveMapFragment(appPages.get(position), context);
            } else if ("teams-and-drivers".equalsIgnoreCase(appPages.get(position).getIdentifierExt())) {
                return new TeamsAndDriversFragment(appPages.get(position), context);
            } else if ("result_and_standings_page".equalsIgnoreCase(appPages.get(position).getIdentifierExt())) {
                return new ResultAndStandingFragment(appPages.get(position), context);
            } else if ("live_tv".equalsIgnoreCase(appPages.get(position).getIdentifierExt())) {
                return new WatchLiveAndUpNextFragment(appPages.get(position), context, epgNoProgramListener);
            } else {
                return PageFragment.newInstance(appPages.get(position), epgNoProgramListener);
            }
        } else {
            // For an out-of-range position the first page is reused, for example position 5 with 3
            // pages shows page 0; with no pages, a fragment without a page is returned.
            if (appPages.size() > 0) {
                return PageFragment.newInstance(appPages.get(0), epgNoProgramListener);
            } else {
                return PageFragment.newInstance((Page) null);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as no pages rather than failing here.
        return appPages == null ? 0 : appPages.size();
    }


}
