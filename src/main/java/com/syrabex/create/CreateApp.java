/*
 * Application subclass that sets up app-wide services at startup and keeps process-wide state in
 * static fields, which other code reads and writes through static getters and setters. onCreate
 * runs init, which records the instance, prepares preferences, the REST client, languages, version
 * info, logging and downloads. It then registers this object as a process lifecycle observer.
 * Contentful data is held in memory and persisted as several database rows, each holding a chunk
 * of the item list; it is reassembled lazily on the first read after a restart. Braze and Firebase
 * collection start only when initBraze and initizalise are called from elsewhere. Members that use
 * sInstance, gson or savedPageComponents depend on init having run first.
 */
package com.syrabex.create;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.braze.Braze;
import com.braze.BrazeActivityLifecycleCallbackListener;
import com.braze.configuration.BrazeConfig;
import com.syrabex.create.Loggly.Loggly;
import com.syrabex.create.helpers.AppLifecycleObserver;
import com.syrabex.create.helpers.BrazeNotificationHelper;
import com.syrabex.create.helpers.LanguageHelper;
import com.syrabex.create.helpers.NetworkHelper;
import com.syrabex.create.helpers.PreferencesHelper;
import com.syrabex.create.models.AppConfig;
import com.syrabex.create.models.AppMessages;
import com.syrabex.create.models.braze.BrazeNotificationData;
import com.syrabex.create.mvvm.Cache.CacheDataBase;
import com.syrabex.create.mvvm.Cache.RequestResponse.ContentfulCache;
import com.syrabex.create.mvvm.helpers.DownloadHelper;
import com.syrabex.create.mvvm.helpers.UserListHelper;
import com.syrabex.create.mvvm.rest.BaseApi;
import com.syrabex.create.mvvm.rest.models.CastBingeView;
import com.syrabex.create.mvvm.rest.models.contentful.ContentfulData;
import com.syrabex.create.mvvm.rest.models.contentful.Item;
import com.syrabex.create.mvvm.util.ContentfulStaticUtil;
import com.syrabex.create.mvvm.util.ContentfulUtil;
import com.syrabex.create.mvvm.views.models.products.Product;
import com.syrabex.create.mvvm.views.models.view.PageComponent;
import com.syrabex.create.mvvm.views.player.views.PlayerFragment;
import com.syrabex.create.presenters.BasePresenter;
import com.syrabex.create.rest.RestFunctions;
import com.syrabex.create.rest.models2.ProgressContent;
import com.syrabex.create.utils.L;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.perf.FirebasePerformance;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import laola1.wrc.R;

public class CreateApp extends MultiDexApplication implements LifecycleObserver {
    private static final String KEY_CONTENTFUL_SERIALZIE = "CONTENTFUL_DATA";
    private static CastBingeView castAsset;
    private boolean isGoneRailAnimation = true;
    private boolean isTablet;
    private static Boolean isCastConnecting = false;
    /**
     * Filled lazily by getAppConfig with a default AppConfig when nothing has been set.
     */
    private static AppConfig sAppConfig;
    /**
     * Assigned at the start of init, so getsInstance returns null until onCreate has run.
     */
    private static CreateApp sInstance;
    private static String appVersionName;
    private static Integer appVersionCode;
    /**
     * Created on the first addMiniControllerListner call and kept free of duplicate references.
     */
    private static List<MiniControllerListner> listeners;
    /**
     * In-memory copy of the Contentful data; when null, getContentfulData rebuilds it from the
     * cache database.
     */
    private static ContentfulData contentfulData;
    private static PageComponent component;
    private static boolean selectProfileFirstTime;
    private static boolean hideSessionPopup;
    private static boolean isPurchaseRestored = false;
    private static boolean migrationPopUp = false;
    private static HashMap<String, String> translationMap;

    private Gson gson;
    /**
     * Created in init; the values are stored as Parcelable but read back as PageComponent.
     */
    private static HashMap<String, Parcelable> savedPageComponents;

    private static Boolean showCastButton = false;
    private static Boolean isApplicationConnected = false;
    private static Boolean isFirstLoad = true;
    private static boolean checkTimeModification = true;
    private static List<String> profileList = new ArrayList<>();
    private static boolean redirectToHomePage = false;
    private static boolean reloadDetailPage = false;
    private static Product mProductList;
    private static String currentDetailPageContentRating = "";
    private static Boolean isMinicontrollerShowing = false;
    private static Boolean isWatchLive = false;
    /**
     * Null means "not yet read"; isSubscribed loads it from preferences once, then serves the
     * cached value.
     */
    private static Boolean isSubscribed = null;
    private static List<ProgressContent> episodeProgressContent = null;
    private static String currentCastMediaId = "";
    /**
     * Set in init; getPreferencesHelper falls back to a fresh helper while it is still null.
     */
    private static PreferencesHelper mPreferencesHelper = null;

    public static Boolean getIsCastConnecting() {
        return isCastConnecting;
    }

    public static void setcastAsset(CastBingeView castAsset) {
        CreateApp.castAsset = castAsset;
    }

    public static CastBingeView getcastAsset() {
        return castAsset;
    }

    public static void setIsCastConnecting(Boolean isCastConnecting) {
        CreateApp.isCastConnecting = isCastConnecting;
    }

    public static String getAppVersionName() {
        return appVersionName;
    }

    public static void setAppVersionName(String appVersionName) {
        CreateApp.appVersionName = appVersionName;
    }

    public static Integer getAppVersionCode() {
        return appVersionCode;
    }

    public static void setAppVersionCode(Integer appVersionCode) {
        CreateApp.appVersionCode = appVersionCode;
    }

    public static Boolean getIsApplicationConnected() {
        return isApplicationConnected;
    }

    public static void setIsApplicationConnected(Boolean isApplicationConnected) {
        CreateApp.isApplicationConnected = isApplicationConnected;
    }

    public static Boolean getIsFirstLoad() {
        return isFirstLoad;
    }

    public static boolean isSelectProfileFirstTime() {
        return selectProfileFirstTime;
    }

    public static void setSelectProfileFirstTime(boolean selectProfileFirstTime) {
        CreateApp.selectProfileFirstTime = selectProfileFirstTime;
    }

    public static boolean isHideSessionPopup() {
        return hideSessionPopup;
    }

    public static boolean isMigrationPopUp() {
        return migrationPopUp;
    }

    public static boolean isPurchaseRestored() {
        return isPurchaseRestored;
    }

    public static void setHideSessionPopup(boolean hideSessionPopup) {
        CreateApp.hideSessionPopup = hideSessionPopup;
    }

    public static List<ProgressContent> getEpisodeProgressContent() {
        return episodeProgressContent;
    }

    public static void setMigrationPopUp(boolean migrationPopUp) {
        CreateApp.migrationPopUp = migrationPopUp;
    }

    public static void setIsPurchaseRestored(boolean isPurchaseRestored) {
        CreateApp.isPurchaseRestored = isPurchaseRestored;
    }

    public static void setEpisodeProgressContent(List<ProgressContent> episodeProgressContent) {
        CreateApp.episodeProgressContent = episodeProgressContent;
    }

    public static boolean isCheckTimeModification() {
        return checkTimeModification;
    }

    public static void setCheckTimeModification(boolean checkTimeModification) {
        CreateApp.checkTimeModification = checkTimeModification;
    }

    public static String getCurrentCastMediaId() {
        return currentCastMediaId;
    }

    public static void setCurrentCastMediaId(String currentCastMediaId) {
        CreateApp.currentCastMediaId = currentCastMediaId;
    }

    public static List<String> getProfileList() {
        return profileList;
    }

    public static void setProfileList(List<String> profileList) {
        CreateApp.profileList = profileList;
    }

    public static boolean isRedirectToHomePage() {
        return redirectToHomePage;
    }

    public static void setRedirectToHomePage(boolean redirectToHomePage) {
        CreateApp.redirectToHomePage = redirectToHomePage;
    }

    public static boolean isReloadDetailPage() {
        return reloadDetailPage;
    }

    public static void setReloadDetailPage(boolean reloadDetailPage) {
        CreateApp.reloadDetailPage = reloadDetailPage;
    }

    public static String getCurrentDetailPageContentRating() {
        return currentDetailPageContentRating;
    }

    public static void setCurrentDetailPageContentRating(String currentDetailPageContentRating) {
        CreateApp.currentDetailPageContentRating = currentDetailPageContentRating;
    }

    private static PlayerFragment mPlayerFragment = null;

    public static PlayerFragment getPlayerFragment() {
        return mPlayerFragment;
    }

    public static void setPlayerFragment(PlayerFragment mPlayerFragment) {
        CreateApp.mPlayerFragment = mPlayerFragment;
    }

    /**
     * Returns the in-memory data if present, otherwise reassembles it from the cached chunk rows
     * and also publishes it to ContentfulStaticUtil. If the cache table is empty, the result stays
     * null and the next call queries the database again.
     */
    public ContentfulData getContentfulData() {
        if (contentfulData == null) {
            List<ContentfulCache> contentfulCacheList = CacheDataBase.getAppDatabase(getsInstance().getApplicationContext()).contentfulCacheDao().getAllResponse();
            if (contentfulCacheList != null && !contentfulCacheList.isEmpty()) {
                contentfulData = retrieveSplitData();
                if (contentfulData != null) {
                    ContentfulStaticUtil.INSTANCE.setData(contentfulData);
                }
            }
        }
        return contentfulData;
    }

    /**
     * Joins two JSON fragments back into one string before parsing, so they must be consecutive
     * halves of one document; any parse failure gives null.
     */
    private ContentfulData getContentfulDataString(String contentfulDataPart1, String contentfulDataPart2) {
        try {
            return convertJsonToObject(contentfulDataPart1 + contentfulDataPart2, ContentfulData.class);
        } catch (Exception ignore) {
        }
        return null;
    }

    // Stores the items in chunks of half the list size, one cache row per chunk
    private void splitContentfulData(ContentfulData originalData) {
        // Old rows are removed first, so the table holds only the chunks of this data set; with a
        // null or empty item list, the table is simply left empty.
        CacheDataBase.getAppDatabase(getsInstance().getApplicationContext()).contentfulCacheDao().deleteAll();
        List<Item> originalItems = originalData.getItems();
        if (originalItems != null) {
            int originalSize = originalItems.size();
            // Example: 5 items gives chunkSize 2 and rows 1, 2 and 3 holding items [0,2), [2,4)
            // and [4,5). A single item gives chunkSize 1 and one row, because max keeps the step
            // from being 0.
            int chunkSize = Math.max(1, originalSize / 2);
            // One header object carries the shared fields (sys, includes, total, appId, locale)
            // for every row; only its item list is replaced before each insert.
            ContentfulData partialData = new ContentfulData();
            partialData.setSys(originalData.getSys());
            partialData.setIncludes(originalData.getIncludes());
            partialData.setTotal(originalData.getTotal());
            partialData.setAppId(originalData.getAppId());
            partialData.setContentLocale(originalData.getContentLocale());
            int firstId = 1;
            for (int i = 0; i < originalSize; i += chunkSize) {
                List<Item> items = originalItems.subList(i, Math.min(i + chunkSize, originalSize));
                partialData.setItems(new ArrayList<>(items));
                ContentfulCache firstpart1 = new ContentfulCache();
                // Row ids are the strings "1", "2", "3" and so on, counting up in chunk order.
                firstpart1.setId(String.valueOf(firstId));
                firstpart1.setResponse(partialData);
                CacheDataBase.getAppDatabase(getsInstance().getApplicationContext()).contentfulCacheDao().insertAll(firstpart1);
                firstId += 1;
            }
        }
    }


    /**
     * Rebuilds one ContentfulData from the cached rows. The header fields come from the first row
     * with a non-null response, and the items are appended in the order the DAO returns the rows.
     * Returns null when no row has a response.
     */
    private ContentfulData retrieveSplitData() {
        List<ContentfulCache> contentfulCacheList = CacheDataBase.getAppDatabase(getsInstance().getApplicationContext()).contentfulCacheDao().getAllResponse();
        ArrayList<Item> originalItems = new ArrayList<>();
        ContentfulData originalData = null;
        for (ContentfulCache contentfulCache : contentfulCacheList) {
            ContentfulData partialData = contentfulCache.getResponse();
            if (partialData != null) {
                if (originalData == null) {
                    originalData = new ContentfulData();
                    originalData.setSys(partialData.getSys());
                    originalData.setIncludes(partialData.getIncludes());
                    originalData.setTotal(partialData.getTotal());
                    originalData.setAppId(partialData.getAppId());
                    originalData.setContentLocale(partialData.getContentLocale());
                }
                List<Item> partialDataItems = partialData.getItems();

                if (partialDataItems != null) {
                    originalItems.addAll(partialDataItems);
                    // The chunk's own list is emptied once its items have been copied into the
                    // combined list.
                    partialDataItems.clear();
                }
            }
        }
        if (originalData != null) {
            originalData.setItems(originalItems);
        }
        return originalData;
    }

    /**
     * Also saves the Contentful cache flag as true in preferences, so mPreferencesHelper must
     * already be set by init. A null argument clears the memory copy but leaves
     * ContentfulStaticUtil unchanged.
     */
    public void setContentfulData(ContentfulData contentfulData) {
        CreateApp.contentfulData = contentfulData;
        mPreferencesHelper.saveContentfulCache(true);
        if (contentfulData != null) {
            ContentfulStaticUtil.INSTANCE.setData(contentfulData);
        }
    }

    /**
     * Rewrites the cached chunk rows from the given data, then rebuilds the message map so it
     * reflects the new content.
     */
    public void setContentfulCache(ContentfulData contentfulData) {
        splitContentfulData(contentfulData);
        AppMessages.refreshMessageMap();
    }

    /**
     * Serializes the data to JSON and stores each half from getStrings as a row with ids "1" and
     * "2". The same cache entity is reused, with its id and string changed before each insert.
     */
    private void saveSerializedParts(ContentfulData originalData, ContentfulCache contentfulCache) {
        String originalSerializedString = convertObjectToJson(originalData);
        int id = 1;
        for (String stringList : getStrings(originalSerializedString)
        ) {
            contentfulCache.setId(String.valueOf(id));
            contentfulCache.setResponseString(stringList);
            CacheDataBase.getAppDatabase(getsInstance().getApplicationContext()).contentfulCacheDao().insertAll(contentfulCache);
            id += 1;
        }
    }

    /**
     * Splits the string at its midpoint, with the extra character going to the second part.
     * Example: length 7 gives substring(0, 3) and substring(3), that is 3 and 4 characters. An
     * empty string gives two empty parts.
     */
    @NonNull
    private ArrayList<String> getStrings(String originalSerializedString) {
        int totalLength = originalSerializedString.length();
        String firstpart1 = originalSerializedString.substring(0, totalLength / 2);
        String secondPart2 = originalSerializedString.substring(totalLength / 2);
        ArrayList<String> stringList = new ArrayList<>();
        stringList.add(firstpart1);
        stringList.add(secondPart2);
        return stringList;
    }

    /**
     * Any serialization error yields an empty string instead of an exception; gson is only set
     * once init has run.
     */
    public String convertObjectToJson(Object object) {
        try {
            return gson.toJson(object);
        } catch (Exception ignore) {
        }
        return "";
    }

    /**
     * Any parse error yields null, so callers must handle a null result.
     */
    public ContentfulData convertJsonToObject(String dataString, Class<ContentfulData> clazz) {
        try {
            return gson.fromJson(dataString, clazz);
        } catch (Exception ignore) {
        }
        return null;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        init();
        // Registers this object so the ON_START and ON_STOP handlers below are called as the whole
        // app moves between foreground and background.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    private void init() {
        L.e("App Started init");
        // Must come first: the later steps here, and the cache helpers, reach the application
        // through getsInstance.
        sInstance = this;
        MultiDex.install(this);
        getSystemService(CONNECTIVITY_SERVICE);
        // Preferences must be initialized before any PreferencesHelper reads or writes below.
        PreferencesHelper.init(this);
        mPreferencesHelper = new PreferencesHelper();
        mPreferencesHelper.saveForceLoadProfile(true);
        // Resets the Contentful cache flag at each start; setContentfulData sets it back to true.
        mPreferencesHelper.saveContentfulCache(false);
        // Uses the stored access token, so it has to follow the preferences setup.
        initRest();
        initLanguages();
        isTablet = getResources().getBoolean(R.bool.is_tablet);
        translationMap = new HashMap<>();
        gson = new Gson();
        savedPageComponents = new HashMap<>();
        PackageManager manager = this.getPackageManager();
        // If the package lookup fails, the version name and code stay null.
        try {
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            setAppVersionName(info.versionName);
            setAppVersionCode(info.versionCode);
        } catch (PackageManager.NameNotFoundException e) {

        }
        Loggly.with(this).init();
        DownloadHelper.init(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new AppLifecycleObserver(this));
    }

    /**
     * Reads the notification configuration JSON from the Contentful base configuration. Braze is
     * configured only when both the API key and the endpoint are present. It then registers the
     * activity lifecycle listener and saves each push event through BrazeNotificationHelper. If
     * the configuration is null, nothing happens.
     */
    public void initBraze() {
        String notificationConfiguration = ContentfulUtil.Companion.getBaseConfiguration().getNotificationConfiguration();
        if (notificationConfiguration != null) {
            BrazeNotificationData brazeNotificationData = new Gson().fromJson(notificationConfiguration, BrazeNotificationData.class);
            if (brazeNotificationData.getBraze().getAndroid().getApiKey() != null && brazeNotificationData.getBraze().getAndroid().getEndPointKey() != null) {
                Braze.configure(this, new BrazeConfig.Builder()
                        .setApiKey(brazeNotificationData.getBraze().getAndroid().getApiKey())
                        .setCustomEndpoint(brazeNotificationData.getBraze().getAndroid().getEndPointKey()).build());
                registerActivityLifecycleCallbacks(new BrazeActivityLifecycleCallbackListener(true, false));
                Braze.getInstance(this).subscribeToPushNotificationEvents(brazePushEvent -> new BrazeNotificationHelper().saveNotificationData(brazePushEvent));
            }
        }
    }

    /**
     * Expects Braze to be configured already through initBraze.
     */
    public void setBrazeUserId(String userId) {
        Braze.getInstance(this).changeUser(userId);
    }

    /**
     * Marks that the first load is finished and turns on Crashlytics and Performance data
     * collection.
     */
    public void initizalise() {
        isFirstLoad = false;
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
        FirebasePerformance.getInstance().setPerformanceCollectionEnabled(true);
    }

    public void initLanguages() {
        LanguageHelper.init(this);
    }

    public static HashMap<String, String> getTranslationMap() {
        return translationMap;
    }


    /**
     * Creates the REST layer with the base URL from the presenter's app config, then applies the
     * saved access token so requests carry it from the start.
     */
    private void initRest() {
        mPreferencesHelper = new PreferencesHelper();
        String accessToken = mPreferencesHelper.loadAccessToken();
        RestFunctions.init(this, new BasePresenter(this).getAppConfig().getConfig().getBaseUrl());
        RestFunctions.setAccessToken(accessToken);
    }

    public static CreateApp getsInstance() {
        return sInstance;
    }

    public void setAppConfig(AppConfig appConfig) {
        sAppConfig = appConfig;
    }

    /**
     * Never returns null; a default AppConfig is created and stored when none has been set.
     */
    public AppConfig getAppConfig() {
        if (sAppConfig == null) {
            sAppConfig = new AppConfig();
        }
        return sAppConfig;
    }

    public String getDeviceBrand() {
        return Build.MANUFACTURER;
    }

    public String getDeviceModel() {
        return Build.MODEL;
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        if (level == TRIM_MEMORY_RUNNING_LOW) {
            isGoneRailAnimation = false;
        }

    }

    public boolean isTablet() {
        return isTablet;
    }

    /**
     * Masks the UI mode down to its type bits, so the check ignores night-mode and other flags.
     */
    public boolean isTV() {
        return (getResources().getConfiguration().uiMode & Configuration.UI_MODE_TYPE_MASK) == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    /**
     * Logged in means an access token exists and the identity provider is not "guest".
     */
    public static boolean isLoggedIn() {
        boolean isLoggedIn;
        isLoggedIn = BaseApi.getAccessToken() != null && !"guest".equals(getPreferencesHelper().getIdentityProvider());
        return isLoggedIn;
    }

    public static boolean isSubscribed() {
        if (isSubscribed == null)
            isSubscribed = getPreferencesHelper().getIsSubscribed();
        return isSubscribed;
    }

    /**
     * Writes to preferences and to the cache together, so later isSubscribed calls skip the
     * preferences read.
     */
    public static void setIsSubscribed(boolean isSubscribed) {
        getPreferencesHelper().saveIsSubscribed(isSubscribed);
        CreateApp.isSubscribed = isSubscribed;
    }

    /**
     * Before init, this returns a new, unstored helper on each call.
     */
    public static PreferencesHelper getPreferencesHelper() {
        if (mPreferencesHelper == null)
            return new PreferencesHelper();
        return mPreferencesHelper;
    }

    public static boolean canStreamOnMobileData() {
        return getPreferencesHelper().loadStreamOnMobileData();
    }

    public static boolean canAutoPlayNextEpisode() {
        return getPreferencesHelper().loadAutoPlayNextEpisode();
    }

    public static boolean canDownloadOnMobileData() {
        return getPreferencesHelper().loadDownloadUseMobile();
    }

    public static boolean isStreamingOnMobileData() {
        return NetworkHelper.isUsingMobileData(getsInstance());
    }

    /**
     * A null or empty key returns null without touching the map.
     */
    public static PageComponent getSavedPageComponent(String key) {
        if (key != null && !key.isEmpty())
            return (PageComponent) savedPageComponents.get(key);
        return null;
    }

    /**
     * Skipped silently until init has created the map.
     */
    public static void savePageComponent(String key, PageComponent component) {
        if (savedPageComponents != null)
            savedPageComponents.put(key, component);
    }

    public boolean isGoneRailAnimation() {
        return isGoneRailAnimation;
    }

    public static Boolean getShowCastButton() {
        return showCastButton;
    }

    public static void setShowCastButton(Boolean showCastButton) {
        CreateApp.showCastButton = showCastButton;
    }

    public static Boolean getIsMinicontrollerShowing() {
        return isMinicontrollerShowing;
    }

    /**
     * Listeners are called only when the new value differs from the stored one. The UserListHelper
     * call at the end runs on every call, whether or not the value changed.
     */
    public static void setIsMinicontrollerShowing(Boolean isMinicontrollerShowing) {
        if (isMinicontrollerShowing != CreateApp.isMinicontrollerShowing) {
            CreateApp.isMinicontrollerShowing = isMinicontrollerShowing;
            if (listeners != null) {
                for (MiniControllerListner listner : listeners) {
                    listner.onMiniControllerVisibiltyChange(CreateApp.isMinicontrollerShowing);
                }
            }
        }
        UserListHelper.init(getsInstance().getApplicationContext()).addRunnable(isMinicontrollerShowing);
    }

    /**
     * Duplicates are detected by reference, so the same listener object is registered at most
     * once.
     */
    public static void addMiniControllerListner(MiniControllerListner listner) {
        boolean exists = false;

        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        for (MiniControllerListner miniControllerListner : listeners) {
            if (miniControllerListner == listner) {
                exists = true;
                break;
            }
        }
        if (!exists)
            listeners.add(listner);
    }

    public static void removeMiniControllerListner(MiniControllerListner listner) {
        if (listeners != null && listner != null) {
            listeners.remove(listner);
        }
    }

    /**
     * The callback has an empty default body, so implementers override it only if they need
     * visibility changes.
     */
    public interface MiniControllerListner {
        default void onMiniControllerVisibiltyChange(Boolean isShowing) {

        }
    }

    public static void setProduct(Product product) {
        mProductList = product;
    }

    public Product getProductList() {
        return mProductList;
    }

    public String getOperatingSystem() {
        // A model name containing "AFT" is reported as "firetv"; every other device is reported as
        // "android".
        if (Build.MODEL.contains("AFT")) {
            return "firetv";
        }
        return "android";
    }

    /**
     * The TV check comes first, so a TV device is reported as "tv" even when the tablet flag is
     * set.
     */
    public String getDeviceCategory() {
        if (isTV()) {
            return "tv";
        } else if (isTablet) {
            return "tablet";
        } else {
            return "mobile";
        }
    }


    /**
     * Both background and foreground transitions re-arm the time-modification check, so it runs
     * again after the app changes state.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private void onAppBackgrounded() {
        setCheckTimeModification(true);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private void onAppForegrounded() {
        setCheckTimeModification(true);
    }
}
