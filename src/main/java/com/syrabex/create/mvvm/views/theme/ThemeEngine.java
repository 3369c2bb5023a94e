/*
 * Holds process-wide theme state in a lazily created singleton and resolves which Theme a screen
 * should use. Themes come first from the Contentful data held by CreateApp, keyed by the PageId
 * strings. Failing that, they come from a theme.json asset parsed with Gson and kept after the
 * first successful load. Several page themes are cached in fields on their first non-null lookup,
 * so later lookups skip the Contentful data. Static helpers turn color code strings into ARGB ints
 * and angles into GradientDrawable orientations, which ThemeDrawable relies on when building
 * drawables.
 */
package com.syrabex.create.mvvm.views.theme;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import com.syrabex.create.CreateApp;
import com.syrabex.create.mvvm.rest.models.contentful.ContentfulData;
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme;
import com.syrabex.create.mvvm.views.models.view.Page;
import com.syrabex.create.mvvm.views.models.view.PageComponent;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class ThemeEngine {

    public static final int STATE_NORMAL = 0;
    public static final int STATE_SELECTED = 1;
    /**
     * Declared volatile so the double-checked lock in getInstance never hands out a partly built
     * instance.
     */
    private static volatile ThemeEngine sInstance;
    /**
     * Theme parsed from theme.json. It stays null until a load succeeds, so a failed load is
     * retried on the next call.
     */
    private Theme localTheme = null;
    /**
     * Public caches filled by getStaticPageTheme. Once non-null, a cached theme is returned as-is;
     * setting the field back to null makes the next lookup read the Contentful data again.
     */
    public Theme settingsTheme = null, searchTheme = null;
    public Theme appMenu = null;
    public Theme popUpTheme = null;
    /**
     * Starts as an empty Theme, so getDefaultPageTheme reaches the local theme only after this
     * field has been set to null.
     */
    private Theme defaultPageTheme = new Theme();
    private Theme defaultComponentTheme = null;
    /**
     * Cache for the DEFAULT_POPUP lookup in getStaticPageTheme.
     */
    private Theme defaulPopupTheme = null;

    /**
     * Double-checked locking: the unlocked check skips synchronization once the instance exists.
     * The second check inside the lock stops two threads that both saw null from creating two
     * instances.
     */
    public static ThemeEngine getInstance() {
        if (sInstance == null) {
            synchronized (ThemeEngine.class) {
                if (sInstance == null) {
                    sInstance = new ThemeEngine();
                }
            }
        }
        return sInstance;
    }

    /**
     * Parses theme.json on first use and returns null if the asset is missing or can't be parsed.
     */
    public Theme getLocalTheme() {
        if (localTheme == null) {
            localTheme = fetchLocalTheme();
        }
        return localTheme;
    }

    public void setDefaultPageTheme(Theme defaultPageTheme) {
        this.defaultPageTheme = defaultPageTheme;
    }

    public Theme getDefaultPageTheme() {
        if (defaultPageTheme == null) {
            defaultPageTheme = getLocalTheme();
        }
        return defaultPageTheme;
    }

    /**
     * Returns whatever was set through the setter or cached by the DEFAULT_PAGE_COMPONENT lookup
     * in getStaticPageTheme; the two share this field.
     */
    public Theme getDefaultComponentTheme() {
        return defaultComponentTheme;
    }

    public void setDefaultComponentTheme(Theme defaultComponentTheme) {
        this.defaultComponentTheme = defaultComponentTheme;
    }

    /**
     * Any exception, including Gson parse errors, is printed and turned into null. If the asset
     * can't be read, loadJSONFromAsset returns null, and Gson returns null for null input, which
     * also ends in null.
     */
    private Theme fetchLocalTheme() {
        // Loading JSON file into Variable
        try {
            Gson gson = new GsonBuilder().create();
            Theme theme = gson.fromJson(loadJSONFromAsset(), Theme.class);
            if (theme != null) {
                localTheme = theme;
                return localTheme;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private String loadJSONFromAsset() {
        String json = null;
        try {
            InputStream is = CreateApp.getsInstance().getAssets().open("theme.json");
            // Reads the asset into a buffer sized by available() and decodes the bytes as UTF-8;
            // an IOException is printed and gives null.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, StandardCharsets.UTF_8);
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }


    /**
     * Resolves a theme by page id. With Contentful data loaded, the default popup, app menu,
     * default component, search, app popup and settings themes are cached in fields on their first
     * non-null result. Login, reset password, register, downloads, my account and default page
     * themes are read fresh on every call, and unlisted ids, such as LISTING_PAGE, get the default
     * page theme. With no Contentful data, it falls back to the local theme from theme.json.
     */
    public Theme getStaticPageTheme(String pageId) {
        ContentfulData contentfulData = null;
        if ((contentfulData = CreateApp.getsInstance().getContentfulData()) != null) {
            // A switch on a String compares with equals and throws on null, so pageId must be
            // non-null whenever Contentful data is present.
            switch (pageId) {
                case PageId.DEFAULT_POPUP:
                    if (defaulPopupTheme == null) {
                        defaulPopupTheme = contentfulData.getDefaultPopupTheme();
                    }
                    return defaulPopupTheme;

                case PageId.APP_MENU:
                    if (appMenu == null) {
                        appMenu = contentfulData.getAppMenu();
                    }
                    return appMenu;

                case PageId.DEFAULT_PAGE:
                    return contentfulData.getDefaultPageTheme();

                case PageId.DEFAULT_PAGE_COMPONENT:
                    if (defaultComponentTheme == null) {
                        defaultComponentTheme = contentfulData.getDefaultComponentTheme();
                    }
                    return defaultComponentTheme;

                case PageId.SEARCH_PAGE:
                    if (searchTheme == null) {
                        searchTheme = contentfulData.getSearchTheme();
                    }
                    return searchTheme;

                case PageId.APP_POPUP:
                    if (popUpTheme == null) {
                        popUpTheme = contentfulData.getPopUpTheme();
                    }
                    return popUpTheme;

                case PageId.SETTINGS_PAGE:
                    if (settingsTheme == null) {
                        settingsTheme = contentfulData.getSettingsPageTheme();
                    }
                    return settingsTheme;
                case PageId.LOGIN:
                    return contentfulData.getLoginTheme();

                case PageId.PASSWORD_RESET:
                    return contentfulData.getResetPasswordTheme();

                case PageId.REGISTER:
                    return contentfulData.getRegisterTheme();

                case PageId.DOWNLOAD:
                    return contentfulData.getDownloadsTheme();

                case PageId.MY_ACCOUNT:
                    return contentfulData.getMyAccountTheme();

                case PageId.CONTACT_US_PAGE:
                case PageId.TOS_PAGE:
                case PageId.PP_PAGE:
                case PageId.COMPONENT_PP_PAGE:
                case PageId.COMPONENT_TOS_PAGE:
                default:
                    return contentfulData.getDefaultPageTheme();
            }
        }
        return getLocalTheme();
    }

    /**
     * Returns null when no Contentful data is loaded, as getComponentFromIdExt does too.
     */
    public Page getPageFromIdExt(String pageId) {
        ContentfulData contentfulData = null;
        if ((contentfulData = CreateApp.getsInstance().getContentfulData()) != null) {
            return contentfulData.getPage(pageId);
        }
        return null;
    }

    public PageComponent getComponentFromIdExt(String componentId) {
        ContentfulData contentfulData = null;
        if ((contentfulData = CreateApp.getsInstance().getContentfulData()) != null) {
            return contentfulData.getComponentFromExt(componentId);
        }
        return null;
    }

    /**
     * Turns a color code into an ARGB int. Codes of four characters or fewer are treated as short
     * form, with each character after the first doubled: "#fff" becomes "#ffffff" and "#1a2"
     * becomes "#11aa22". Codes containing "00000000", such as "#00000000", give 0 (fully
     * transparent) without parsing. Null gives 0, and anything else goes to Color.parseColor,
     * which throws IllegalArgumentException on formats it doesn't accept.
     */
    public static int getColor(String code) {
        int colorCode = 0;
        if (code != null && code.length() <= 4) {
            StringBuilder prefixZeroColorBuilder = new StringBuilder("#");
            for (int i = 1; i < code.length(); i++) {
                prefixZeroColorBuilder.append(code.charAt(i)).append(code.charAt(i));
            }
            colorCode = Color.parseColor(prefixZeroColorBuilder.toString());
        } else if (code != null && code.contains("00000000")) {
            colorCode = 0;
        } else if (code != null) {
            colorCode = Color.parseColor(code);
        }
        return colorCode;
    }

    /**
     * Rounds the angle and maps multiples of 45 from 0 to 315 onto the eight orientations, with
     * angles increasing counterclockwise: 0 is left to right, 90 bottom to top, 270 top to bottom.
     * Anything else, such as 30 or 360, returns BOTTOM_TOP, while 44.6 rounds to 45 and gives
     * BL_TR.
     */
    public GradientDrawable.Orientation getOrientation(float angle) {
        int angle1 = Math.round(angle);
        switch (angle1) {
            case 45:
                return GradientDrawable.Orientation.BL_TR;
            case 90:
                return GradientDrawable.Orientation.BOTTOM_TOP;
            case 135:
                return GradientDrawable.Orientation.BR_TL;
            case 180:
                return GradientDrawable.Orientation.RIGHT_LEFT;
            case 225:
                return GradientDrawable.Orientation.TR_BL;
            case 270:
                return GradientDrawable.Orientation.TOP_BOTTOM;
            case 315:
                return GradientDrawable.Orientation.TL_BR;
            case 0:
                return GradientDrawable.Orientation.LEFT_RIGHT;
        }
        return GradientDrawable.Orientation.BOTTOM_TOP;
    }

    /**
     * Page id keys. The ones named in getStaticPageTheme select a cached or Contentful theme
     * there, and the rest fall through to its default branch.
     */
    public static class PageId {
        public static final String DEFAULT_PAGE = "default_page";
        public static final String DEFAULT_PAGE_COMPONENT = "default_component";
        public static final String DEFAULT_POPUP = "default_popup";
        public static final String CONTACT_US_PAGE = "contact_page";
        public static final String TOS_PAGE = "tos_page";
        public static final String PP_PAGE = "pp_page";
        public static final String COMPONENT_PP_PAGE = "privacy_page";
        public static final String COMPONENT_TOS_PAGE = "terms_page";
        public static final String SEARCH_PAGE = "page_search";
        public static final String APP_MENU = "app_menu";
        public static final String APP_POPUP = "app_popup";
        public static final String SETTINGS_PAGE = "appsetting";
        public static final String LISTING_PAGE = "page_listing";
        public static final String LOGIN = "page_login";
        public static final String PASSWORD_RESET = "page_reset_password";
        public static final String REGISTER = "page_register";
        public static final String DOWNLOAD = "downloads";
        public static final String FAVORITES_PAGE = "favorites";
        public static final String DETAILS_PAGE = "page_media_details";
        public static final String MY_ACCOUNT = "myaccount";
        public static final String LEGAL_PAGE = "legal_notice_page";
        public static final String TV_GUIDE = "Tv_guide";
        public static final String SUBSCRIPTION_PAGES = "page_subscription";
    }

    public static class ComponentId {
        public static final String STAGE_LISTING = "component_listing_stage";
        public static final String TOURNAMENT_LISTING = "component_listing_tournament";
        public static final String MATCH_LISTING = "component_listing_match";
        public static final String SEARCH = "component_search";
        public static final String LISTING_EVENT_SPORT = "component_listing_live_sports";
        public static final String LISTING_SPORT = "component_listing_sport";
        public static final String DETAILS_PAGE_RELATED = "details_page_related";
        public static final String RELATED_MOVIES = "component_related_movies";
        public static final String RELATED_SERIES = "component_related_series";
        public static final String RELATED_SPORTS = "component_related_sports";
        public static final String RELATED_SPORTS_EVENT = "component_related_sports_event";

    }


}
