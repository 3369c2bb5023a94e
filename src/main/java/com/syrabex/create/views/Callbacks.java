package com.syrabex.create.views;

import com.syrabex.create.models.MenuItem;
import com.syrabex.create.mvvm.views.models.view.Page;
import com.syrabex.create.views.base.MainFragment;

import java.util.List;

/**
 * The callbacks between the main screen, its menu and its page fragments.
 */
public final class Callbacks {

    private Callbacks() {
    }

    /**
     * What the menu and the pages ask of the main screen: progress, page data, and opening the
     * menu's destinations.
     */
    public interface MainCallBack {
        void showProgress(boolean show);

        void showProgress(boolean show, String message);

        void onPageData(Page page, int menuIndex, boolean isShowProgressBar);

        void onPageDataFailed(Throwable t);

        void loadMenu(List<MenuItem> menuItems);

        void onMyDownloads(int menuIndex);

        void onTeamsAndDrivers();

        void onResultAndStanding();

        void onWatchLiveAndUpNext();

        void onAppSettings(String title, int position);

        void openDefaultPageActivity(String title);

        void onOnboard();

        void onArchive();

        void onDemand();

        void onMyTvGuide();

        void onLogout();

        void onCustomerCare(String url);

        void onLiveMap();

        void onMyFavourites();

        void onMyAccount(int menuIndex);

        void onSearch(int menuIndex);

        void onSubscription(int menuIndex);
    }

    /**
     * Told when the user switches the app language.
     */
    public interface MainLanguageCallback {
        void languageChanged();
    }

    /**
     * Told by the page fragments when the shown page changes or wants reloading.
     */
    public interface MainFragmentChangedCallback {
        void onFragmentChanged(int menuIndex, String title);

        void requestRefresh(MainFragment fragment);
    }

    /**
     * Marks the screen that hosts the search entry of the toolbar.
     */
    public interface MainSearchCallback {
    }
}
