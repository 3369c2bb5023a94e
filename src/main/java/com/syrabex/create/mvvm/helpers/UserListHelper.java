/*
 * Keeps the local user-list tables (continue watching, favourites, recent searches) refreshed and
 * saves recently watched items on a timer. The shared instance from init hands each save to
 * MediaContentUtil or SearchHelper with the application context. clearAll empties the three
 * tables, and clearAndUpdateLocalDbData refills favourites, searches and EPG data afterwards.
 * addRunnable starts and stops a repeating save loop driven by a Handler, and isHandlerRemoved
 * keeps at most one save pending at a time.
 */
package com.syrabex.create.mvvm.helpers;

import android.content.Context;
import android.os.Handler;

import com.syrabex.create.CreateApp;
import com.syrabex.create.helpers.LanguageHelper;
import com.syrabex.create.mvvm.database.UserListDataBase;
import com.syrabex.create.mvvm.interfaces.PageComponentItemCallback;
import com.syrabex.create.mvvm.util.ContentfulUtil;
import com.syrabex.create.mvvm.util.MediaContentUtil;

import java.lang.ref.WeakReference;

public class UserListHelper {
    /**
     * True when no timed save is posted; it starts true so that the first addRunnable(true)
     * schedules one.
     */
    private boolean isHandlerRemoved = true;

    private static UserListHelper sUserListHelper;
    private static WeakReference<Context> contextWrapper;
    private Handler recentlyWatchHandler;

    /**
     * Each call replaces the stored context with the application context so that no Activity is
     * retained; the instance itself is created only once.
     */
    public static UserListHelper init(Context context) {
        contextWrapper = new WeakReference<>(context.getApplicationContext());
        if (sUserListHelper == null) {
            sUserListHelper = new UserListHelper();
        }
        return sUserListHelper;
    }

    private UserListHelper() {
    }

    public void saveFavoriteItems() {
        new MediaContentUtil(CreateApp.getsInstance().getApplicationContext()).saveFavoriteItems(LanguageHelper.getSelectedLanguageOnly());
    }

    public void saveSearchItems() {
        SearchHelper searchHelper = new SearchHelper(CreateApp.getsInstance().getApplicationContext());
        // Passes the configured maximum history count from the search feature settings to the
        // save.
        searchHelper.saveSearchList(searchHelper.getFeatureSearch().getMaxSearchHistoryCount());
    }

    public void saveRecentlyWatchItems(PageComponentItemCallback pageComponentItemCallback, int pageNo, int pageSize) {
        new MediaContentUtil(CreateApp.getsInstance().getApplicationContext()).saveRecentlyWatched(pageComponentItemCallback, pageNo, pageSize);
    }

    public void clearAll() {
        UserListDataBase.getAppDatabase(CreateApp.getsInstance().getApplicationContext()).ContinueWatchDao().deleteAll();
        UserListDataBase.getAppDatabase(CreateApp.getsInstance().getApplicationContext()).FavoriteItemDao().deleteAll();
        UserListDataBase.getAppDatabase(CreateApp.getsInstance().getApplicationContext()).RecentSearchDao().deleteAll();
    }

    public void clearAndUpdateLocalDbData() {
        // Clearing runs first so that the newly fetched items do not mix with old rows.
        clearAll();
        saveFavoriteItems();
        saveSearchItems();
        saveEpgItems();
    }

    /**
     * true schedules one save if none is pending, and a repeat true while one waits is ignored;
     * false cancels the pending save and marks none pending. The Handler binds to the looper of
     * the thread making the first call, so that call must come from a looper thread.
     */
    public void addRunnable(boolean isFired) {
        if (recentlyWatchHandler == null) {
            recentlyWatchHandler = new Handler();
        }
        if (isFired && isHandlerRemoved) {
            isHandlerRemoved = false;
            // For example, a configured value of 45 gives a delay of 45000 ms.
            Integer recentlyWatchedSaveInterval = ContentfulUtil.Companion.getRecentlyWatchedSaveInterval();
            // Interval is configured in seconds; defaults to 30 seconds
            recentlyWatchHandler.postDelayed(saveRecentlyWatchInInterval, recentlyWatchedSaveInterval != null ? recentlyWatchedSaveInterval * 1000 : 30000L);
        } else {
            if (!isFired) {
                isHandlerRemoved = true;
                recentlyWatchHandler.removeCallbacks(saveRecentlyWatchInInterval);
            }
        }
    }

    /**
     * Saves the first 20 recently watched items without a callback, then clears the flag so that
     * the following addRunnable(true) passes its guard and schedules the next run; the loop
     * repeats until addRunnable(false).
     */
    public Runnable saveRecentlyWatchInInterval = () -> {
        new MediaContentUtil(CreateApp.getsInstance().getApplicationContext()).saveRecentlyWatched(null, 1, 20);
        isHandlerRemoved = true;
        addRunnable(true);
    };

    public void saveEpgItems() {
        new MediaContentUtil(CreateApp.getsInstance().getApplicationContext()).getEpgChannel(CreateApp.getsInstance().getApplicationContext());
    }

}
