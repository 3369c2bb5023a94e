/*
 * Groups the string and integer values the app compares against into static nested holder classes,
 * so server fields, extra keys, menu and feed types, cast messages and login methods share one
 * spelling instead of repeated literals. The only code that runs here is the email Pattern,
 * compiled once when Patterns is first initialised from the REGEX string. Most fields are static
 * final constants, but several are declared without final, including those in IMAGE_TYPE, FONT,
 * URLS, PURCHASE_TYPE and ERROR_CODES, part of EXTRA, and MAX_DEVICES and isCastLinear; these are
 * shared mutable state that any class can reassign at runtime. Every match against these values is
 * case- and punctuation-sensitive, and several groups reuse one string under different names.
 */
package com.syrabex.create.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.regex.Pattern;

/**
 * Contains the keys that are to be shared across all activities
 *
 */
public class AppConstants {



    /**
     * The EXTRA_* strings are entry names, while Topic and Type hold the values compared against.
     * EXTRA_DATA here holds EXTRA_DATA and differs from Share.EXTRA_DATA, which holds
     * EXTRA_SHARE_DATA, so the two keys cannot be swapped.
     */
    public static class Firebase {
        public static final String EXTRA_DATA = "EXTRA_DATA";
        public static final String EXTRA_KIDSMODE = "kidsmode";
        public static final String EXTRA_TYPE = "type";
        public static final String EXTRA_ACTION = "action";

        public static class Topic {
            public static final String ADULT_ONLY = "adult";
            public static final String ALL = "all";
        }

        public static class Type {
            public static final String LOGIN = "LOGIN";
            public static final String TEXT = "TEXT";
            public static final String HOMEPAGE = "HOMEPAGE";
            public static final String REGISTRATION = "REGISTRATION";
            public static final String PROGRAMME = "PROGRAMME";
            public static final String SECTION = "SECTION";
            public static final String MEDIA = "MEDIA";
            public static final String PROMO = "PROMO";
            public static final String EXTERNAL = "EXTERNAL";
            /**
             * Unlike the other Type values, this one contains a space rather than an underscore,
             * and it differs from MENU_ITEM_TYPE.CUSTOMER_CARE (customer-care), so an incoming
             * value must match this exact spelling with String.equals.
             */
            public static final String CUSTOMER_CARE = "CUSTOMER CARE";
        }
    }

    public static class CHROMECAST {
        /**
         * Both namespaces start with urn:x-cast:, the prefix the Cast framework requires for
         * custom message channels, and a receiver must register the identical full string.
         */
        public static final String NAMESPACE = "urn:x-cast:com.dignal.create";
        public static final String CAST_AUTOPLAY = "urn:x-cast:autoplay";
        /**
         * The four request codes are distinct ints from 1 to 4 and, being final, can all serve as
         * case labels in one switch.
         */
        public static final int REQUEST_GET_ALL_TRACKS = 1;
        public static final int REQUEST_SET_ACTIVE_TRACKS = 2;
        public static final int REQUEST_FAILED = 3;
        public static final int REQUEST_ACCESS_TOKEN_CHANGE = 4;

        public static class MEDIA {
            public static final String TYPE_FONT_SIZE = "font_size";
            public static final String TYPE_AUDIO = "audio";
            public static final String TYPE_TEXT = "text";
        }
    }

    public static class Share {
        public static final String EXTRA_DATA = "EXTRA_SHARE_DATA";

        public static final String FIREBASE_APPID = "YOUR_FIREBASE_APP_ID";
    }

    public static class Patterns {
        /**
         * REGEX.EMAIL_ADDRESS is a constant string, so its value is already in place whichever
         * nested class loads first. The expression has no ^ or $ anchors: matcher(s).matches()
         * tests the whole input, while find() would also accept an address embedded in longer
         * text.
         */
        public static final Pattern EMAIL_ADDRESS = Pattern.compile(AppConstants.REGEX.EMAIL_ADDRESS);
    }

    public static class REGEX {
        public static final String EMAIL_ADDRESS = "[a-zA-Z0-9\\.\\_]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+";
    }

    public static class ORDERS {
        public static final String STATUS_OK = "ok";
        public static final String STATUS_CLOSED = "closed";
        /**
         * The value is spelled canceled with one l although the constant name has two, so
         * comparisons must use this constant rather than a typed literal.
         */
        public static final String STATUS_CANCELLED = "canceled";
    }

    public static class VALUES {
        /**
         * Length bounds for form fields; NAME_MAX_LENGTH equals FIRST_NAME_MAX_LENGTH plus
         * LAST_NAME_MAX_LENGTH (80 + 50 = 130).
         */
        public static final int PASSWORD_MIN_LENGTH = 6;
        public static final int EMAIL_MAX_LENGTH = 128;
        public static final int PASSWORD_MAX_LENGTH = 32;
        public static final int FIRST_NAME_MAX_LENGTH = 80;
        public static final int LAST_NAME_MAX_LENGTH = 50;
        public static final int NAME_MAX_LENGTH = 130;
    }

    /**
     * These fields lack final, so they are not compile-time constants, cannot be used as switch
     * case labels, and hold whatever value was last assigned to them.
     */
    public static final class IMAGE_TYPE {
        public static String VIDEO_FRAME="video_frame";
        public static String LANDSCAPE = "LS";
        public static String SQUARE = "SQ";
        public static String POSTER = "PT";
    }

    public static final class FONT {
        /**
         * Both fields are reassignable, so any file name built from them reflects the values
         * assigned most recently.
         */
        public static String FONT_EXTENSION  = ".ttf";
        public static String FONT_FOLDER_NAME = "";
    }

    public static final class COMPONENT_TYPE {


        /**
         * Each value carries the component-type: prefix, so a received value is matched whole,
         * prefix included; HOST_RAIL's value is component-type:actor-carousel.
         */
        public static final String CAROUSEL = "component-type:carousel";
        public static final String HOST_RAIL = "component-type:actor-carousel";
        public static final String GRID = "component-type:grid";

    }

    /**
     * PAGE_ID, PAGE_TYPE, TYPE_MEDIA_ITEM and SEASON_NUMBER are final, while the other keys are
     * reassignable. A put and the matching get only agree if nothing reassigns the key between
     * them.
     */
    public static final class EXTRA{
        public static final String PAGE_ID = "pageId";
        public static final String PAGE_TYPE = "page_type";
        public static String TITLE = "extra_title";
        public static String VIEWALL = "view_all";

        public static String SUBSCRIPTION_REDIRECTION = "subscription_redirection";
        public static final  String TYPE_MEDIA_ITEM="media_item_object";
        public static final String SEASON_NUMBER = "SEASON_NUMBER";
        public static String ERCARCHIVEPAGE = "erc_archive_page";
        public static String WRCARCHIVEPAGE = "wrc_archive_page";
        public static String WRXARCHIVEPAGE = "wrx_archive_page";
    }


    public static final class KEY_TAGS {
        public static final String CHANNEL_ID = "channel_id";
        public static final String MEDIA_ID = "media_id";
        public static final String TAG_CAROUSEL_ITEM = "carousel_item";
        public static final String IS_RECENTLY_WATCHED = "recently_watched";
        public static final String HREF = "href";
        /**
         * The misspelled seassion appears in the value as well as the name, so the code that
         * writes the key and the code that reads it must both use this constant.
         */
        public static final String LOGIN_ON_SEASSION_EXPIRE = "login_on_seassion_expire";
    }

    /**
     * Alignment values are lower-case words, and equals is case-sensitive, so a value such as
     * Center matches none of them.
     */
    public static final class TITLE_ALLIGNMENT{
        public static final String LEFT = "left";
        public static final String CENTER = "center";
        public static final String RIGHT = "right";
    }

    public static final class SUB_TYPE{
        /**
         * Values mix camel case (searchResults, episodeList, recentlyWatched) with single
         * lower-case words, so each must be compared exactly as written.
         */
        public static final String TYPE_SEARCH = "searchResults";
        public static final String TYPE_COMMERCE = "ecommerce";
        public static final String TYPE_EPG = "epg";
        public static final String TYPE_SPORTS = "sport";
        public static final String TYPE_NEWS = "news";
        public static final String TYPE_ARTICLE = "article";
        public static final String TYPE_EPISODE_LISTING = "episodeList";
        public static final String TYPE_PRODUCT="product";

        public static final String TYPE_RECENTLY_WATCHED="recentlyWatched";
    }

    public static final class OTHER_TYPE {
        /**
         * Both values end in List and differ from MENU_ITEM_TYPE.FULLREPLAY and HIGHLIGHTS, which
         * hold detail_fullreplay and details_highlights.
         */
        public static final String TYPE_FULLREPLAY = "replayList";
        public static final String TYPE_HIGHLIGHTS = "highlightsList";

    }

    public static final class MENU_ITEM_TYPE{

        public static final String CUSTOMER_CARE = "customer-care";
        public static final String TEAMS_AND_DRIVERS = "teams-and-drivers";
        public static final String RESULT_AND_STANDING = "result_and_standings_page";
        public static final String FAVOURITES = "favorites";
        public static final String ACCOUNT = "myaccount";
        public static final String SUBSCRIPTION = "subscriptions";
        public static final  String DOWNLOAD="downloads";
        public static final  String SEARCH="search";
        public static final String SETTINGS = "appsetting";
        public static final String CONTACT_PAGE = "contact_page";
        public static final String PAGE = "page";
        public static final String HIGHLIGHTS = "details_highlights";
        public static final String FULLREPLAY = "detail_fullreplay";
        public static final String LIVE_TV ="live_tv";
        /**
         * TVGUIDE and TVGUIDE2 hold two different spellings (page_tv_guide and Tv_guide), so code
         * that accepts both forms must test each one.
         */
        public static final String TVGUIDE="page_tv_guide";
        public static final String TVGUIDE2="Tv_guide";
        public static final String ARCHIVE="archive_page";
        public static final String LIVE_MAP="live_maps_page";
        public static final String DETAILS_LIVE_MAPS_WRC="detail_live_maps_wrc";
        public static final String DETAILS_LIVE_MAPS_ERC="detail_live_maps_erc";
        public static final String MENU_PROFILELIST = "menu_profile";
        public static final String ONDEMAND = "ondemand_page";;
        public static final String ONBOARDS="onboards_page";
        public static final String PAGE_SEARCH="page_search";
        public static final String FAQ_PAGE = "faq_page";

        public static final String WEBVIEW= "webview";
        public static final String EXTERNAL= "external";
        public static final String PROFILELIST= "profile_list";
        public static final String DETAILS="details";
        /**
         * CONTACT_US holds the same contact_page value as CONTACT_PAGE, so one String switch
         * cannot list both as cases, and either constant matches the same item.
         */
        public static final String CONTACT_US="contact_page";
        public static final String SYSTEM_SETTINGS="system_settings";
        public static final String SYSTEM_NOTIFICATIONS="system_notifications";
        public static final String LOGIN="login";
        public static final String LOGOUT="logout";
        public static final String PLAYER="player";
        public static final String SCHEDULE_RAIL = "details_schedule_rail";
        public static final String SCHEDULE = "detail_schedule";
        public static final String DETAILS_LIVE_TIMING = "details_live_timing";
        /**
         * SCORES is upper case, unlike the other values in this group.
         */
        public static final String SCORES = "SCORES";

        public static final String LISTING="listing";

    }
    /**
     * Service names are capitalised words, unlike most values in this class, so a lower-case mux
     * or firebase would not match.
     */
    public static final class
    ANALYTIC_SERVICE {
        public static final String MUX = "Mux";
        public static final String FIREBASE = "Firebase";
        public static final String ENGAGE = "Engage";
    }
    public static final class PROJECT_TYPE{
        public static final String ENTERTAINMENT = "Entertainment";
        public static final String SPORTS = "Sports";
    }

    public static final class SETTINGS_MENU_ITEM_TYPE{

        /**
         * CONTACT_US and PLAYER hold the same strings as their MENU_ITEM_TYPE namesakes, so one
         * item value can be matched against either group.
         */
        public static final String CONTACT_US="contact_page";
        public static final String LEGAL="legal_notice";
        public static final String PLAYER="player";
        public static final String FAQ="faqAppleTV";
        public static final String TOS="tos_page";
        public static final String PRIVACY="pp_page";
    }

    public static final class REVENUE_MODE {

        public static final String SVOD = "svod";
        public static final String TVOD = "tvod";
        public static final String ANONYMOUS = "anonymous";

    }

    /**
     * Every feature key is feature followed by a capitalised name, for example featureEpg.
     */
    public static final class FEATURE {
        public static final String FEATURE_CATALOG = "featureCatalog";
        public static final String FEATURE_PLAYER = "featurePlayer";
        public static final String FEATURE_INTRO = "featureIntro";
        public static final String FEATURE_USER_MANAGEMENT = "featureUserManagement";
        public static final String FEATURE_PROFILE_MANAGEMENT = "featureProfileManagement";
        public static final String FEATURE_REVENUE = "featureRevenue";
        public static final String FEATURE_ANALYTICS = "featureAnalytics";
        public static final String FEATURE_ADVERTISEMENT = "featureAdvertisement";
        public static final String FEATURE_SEARCH = "featureSearch";
        public static final String FEATURE_EPG = "featureEpg";
        public static final String FEATURE_ARTICLE = "featureArticle";
        public static final String FEATURE_SUPPORT = "featureSupport";
        public static final String FEATURE_DOWNLOADS="featureDownloads";

    }

    /**
     * Several values equal TYPE constants (movie, series, episode, liveEvent, externalUri,
     * product), so a value that equals CURATED_TYPE.MOVIE also equals TYPE.TYPE_MOVIE.
     */
    public static final class CURATED_TYPE{
        public static final String MOVIE = "movie";
        public static final String SERIES = "series";
        public static final String EPISODE = "episode";
        public static final String CHANNEL = "channel";
        public static final String MATCH = "match";
        public static final String LISTING = "listing";
        public static final String CALENDAR = "calendar";
        public static final String ARTICLE = "article";
        public static final String PAGE = "page";
        public static final String SPORTING_EVENT = "liveEvent";
        public static final String EXTERNAL_URI = "externalUri";
        public static final String PRODUCT = "product";
        public static final String INTRO = "intro";
    }
    public static final class TYPE {
        public static final String TYPE_EVENT = "event";
        public static final String TYPE_SEASON = "season";
        public static final String TYPE_MOVIE = "movie";
        public static final String TYPE_SERIES = "series";
        public static final String TYPE_EPISODE = "episode";
        public static final String TYPE_PROGRAMME = "programme";
        public static final String TYPE_TRAILER = "trailer";
        public static final String TYPE_LIVECHANNEL = "liveChannel";
        public static final String TYPE_CHANNEL = "channel";
        public static final String TYPE_MATCH = "match";
        public static final String TYPE_LISTING = "listing";
        public static final String TYPE_PREVIEW = "preview";
        public static final String TYPE_AD = "ad";
        public static final String TYPE_EXTERNAL_URI = "externalUri";

        /**
         * TYPE_VIDEO is the plural videos, while TYPE_ARTICLES is the singular article, the same
         * value as SUB_TYPE.TYPE_ARTICLE.
         */
        public static final String TYPE_VIDEO = "videos";
        public static final String TYPE_ARTICLES = "article";
        public static final String TYPE_ACTOR = "actor";
        public static final String TYPE_DIRECTOR = "director";
        public static final String TYPE_GENRE = "genre";
        public static final String TYPE_CAST = "cast";
        public static final String TYPE_COUNTRY = "country";
        public static final String PAGE = "page";
        public static final String NEWS = "news";
        public static final String CALENDAR = "calendar";
        public static final String SPORT= "sport";
        /**
         * EVENT and TYPE_EVENT both hold event, and CALENDAR and TYPE_CALANDAR both hold calendar,
         * so only one constant from each pair can be a case label in a String switch.
         */
        public static final String EVENT = "event";
        public static final String SHOP = "commerce";
        public static final String TYPE_CALANDAR = "calendar";
        public static final String TYPE_SPORTING_EVENT = "liveEvent";
        /**
         * TYPE_NEWS is upper-case NEWS, while NEWS above is news; String.equals treats them as
         * different values.
         */
        public static final String TYPE_NEWS = "NEWS";
        public static final String TYPE_SHOW = "Show";
        public static final String TYPE_TOURNAMENT="tournament";
        public static final String TYPE_PRODUCT = "product";
    }

    public static final class KEYS {
        public static final String KEY_COUNTRY = "originCountries";
        public static final String KEY_PROFILE_DETAIL_LANGUAGE = "language_preference";
        public static final String KEY_AUDIO_LANGUAGE = "audioLanguages";
        public static final String KEY_SUBTITLE_LANGUAGE = "subtitlesLanguages";
    }

    public static final class URLS {
        public static String HOTSPOT_DATA_HEAD = "hotspot://";
        public static String HOTSPOT_SHOW_DATA_HEAD = "show://";
        public static String HOTSPOT_MOVIE_DATA_HEAD = "movie://";
        public static String HOTSPOT_PROGRAMME_DATA_HEAD="programme://";
        public static String HOTSPOT_SERIES_DATA_HEAD="series://";
        public static String HOTSPOT_HTTP_DATA_HEAD="http://";
        public static String HOTSPOT_HTTPS_DATA_HEAD="https://";
        public static String FILTER_DATA_HEAD = "filter://";
    }

    /**
     * MAX_DEVICES can be changed at runtime. isCastLinear is a boxed Boolean, so it can be set to
     * null, which throws NullPointerException wherever it is unboxed, as in an if condition.
     */
    public static int MAX_DEVICES=5;
    public static Boolean isCastLinear =false;

    public static final class METADATA_ITEM_TYPES {
        public static final String NONE = "none";

        public static final String PRIVACY = "privacy";
        public static final String WITHDRAWAL = "withdrawal";
        public static final String TOS = "tos";
        /**
         * The _title_desc and _score_desc suffixes are part of the values and must be matched
         * whole.
         */
        public static final String COUNTRY = "originCountries_title_desc";
        public static final String GENRE = "genres_title_desc";
        public static final String ACTOR = "actors_score_desc";
        public static final String DIRECTOR = "directors_score_desc";
        public static final String COMPONENT_TOS = "component_tos";
        public static final String COMPONENT_PRIVACY = "component_pp";

        /**
         * This marker annotation is kept only in source and has no elements, so reflection cannot
         * read it at runtime and it does not limit which strings are passed.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface MetadataItemType {
        }

    }

    public static final class PURCHASE_TYPE{
        public static String ENTITLEMENT_TYPE_SINGLE = "single";
    }

    public static final class PACKAGE {
        public static final String PACKAGE_FREE = "FREE";
    }




    public static final class ERROR_CODES {
        /**
         * These codes lack final, so they are not constant expressions and cannot appear as switch
         * case labels.
         */
        public static int LOG_IN_INVALID_USERNAME_ERROR_CODE = 1101;
        public static int LOG_IN_INVALID_PASSWORD_ERROR_CODE = 1102;
        public static int LOG_IN_NO_ACCOUNT_ERROR_CODE = 1140;

    }

    public static final class LOGIN_METHOD {
        public static final String COGNITO = "cognito";
        public static final String VDT = "vdt";
        public static final String FACEBOOK = "facebook";
        public static final String GOOGLE = "google";
        public static final String GUEST = "guest";
        public static final String MPX = "mpx";
        public static final String APPLE = "apple";
    }


    public static class DB {
        public static final String TABLE_MEDIA_DOWNLOADS = "MediaDownloads";
    }

}
