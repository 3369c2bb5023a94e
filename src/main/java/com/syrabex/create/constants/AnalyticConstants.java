/*
 * Holds the string keys and values used to build analytics events: the top-level constants name
 * fields of an event, and the nested classes group event names, actions within an event and
 * attribute keys attached to one. Every member is a public static final String, so the text of
 * each value is what gets sent or matched, and changing it changes the event data rather than just
 * the code.
 */
package com.syrabex.create.constants;

public class AnalyticConstants {
    /**
     * EVENT_NAME is camelCase "eventName" while EVENT_ACTION is snake_case "event_action"; each
     * key has to be used exactly as written.
     */
    public static final String EVENT_NAME = "eventName";
    public static final String EVENT_ACTION = "event_action";
    public static final String ATTR_OBJ = "attrObj";
    /**
     * This BROWSER is a fixed value, "Chrome", whereas EVENT_ATTRIBUTES.BROWSER is the key
     * "browser" under which a browser value is stored; the two share only a name.
     */
    public static final String BROWSER = "Chrome";

    /**
     * Event names come in two styles: plain snake_case such as session_start, and names written as
     * underscore, group, dot, item, such as _user.profile or _content.view.
     */
    public static class EVENT_NAMES {
        public static final String SESSION_START = "session_start";
        public static final String APP_EXCEPTION = "app_exception";
        public static final String ACCCOUNT_DELETE = "account_delete";
        public static final String APP_INSTALL = "app_install";
        public static final String APP_REMOVE = "app_remove";
        public static final String APP_UPDATE = "app_update";
        public static final String OS_UPDATE = "os_update";
        public static final String FIRST_OPEN = "first_open";
        public static final String NOTIFICATION_DISMISS = "notification_dismiss";
        public static final String NOTIFICATION_FOREGROUND = "notification_foreground";
        public static final String NOTIFICATION_OPEN = "notification_open";
        public static final String NOTIFICATION_RECEIVE = "notification_receive";
        public static final String PAGE_VIEW = "page_view";
        public static final String SCREEN_VIEW = "screen_view";
        public static final String TUTORIAL_BEGIN = "tutorial_begin";
        public static final String TUTORIAL_COMPLETE = "tutorial_complete";
        public static final String USER_PROFILE = "_user.profile";
        public static final String CONTENT_VIEW = "_content.view";
        public static final String CONTENT_PLAYBACK = "_content.playback";
        public static final String CONTENT_AUDIO = "_content.audio";
        public static final String CONTENT_SUBTITLES = "_content.subtitles";
        public static final String CONTENT_LIVE_MAPS = "_content.live_maps";
        /**
         * The constant is spelled FAVORITE but the value sent is "favourite", so code matching on
         * the string must use the value's spelling.
         */
        public static final String CONTENT_FAVORITE = "_content.favourite";
        public static final String CONTENT_DOWNLOAD = "_content.download";
        public static final String CONTENT_ONBOARDS = "_content.onboards";
        public static final String SHARE = "_content.share";
        public static final String SUPPORT_FAQ = "_support.faq";
        public static final String USER_LOGIN = "_user.login";
        public static final String USER_LOGOUT = "_user.logout";
        public static final String SELECT_CONTENT = "select_content";
        public static final String USER_ENGAGEMENT = "user_engagement";
        /**
         * The EPG_ prefix appears only in the constant names of these two; their values are
         * date_select and program_select, while the next two values keep the epg_ prefix.
         */
        public static final String EPG_DATE_SELECT = "date_select";
        public static final String EPG_PROGRAM_SELECT = "program_select";
        public static final String EPG_LIVE_TIMING_CLICK = "epg_live_timing_click";
        public static final String EPG_PLAY_CLICK = "epg_play_click";
        /**
         * Same text as EVENT_ACTIONS.SEARCH, but the two are separate constants, so changing one
         * leaves the other as it was.
         */
        public static final String SEARCH = "search";
    }

    /**
     * Action values are mostly lowercase single words, but clearAll, pinForgot and pinChange are
     * camelCase, so any exact comparison must keep that case.
     */
    public static class EVENT_ACTIONS {
        public static final String CREATE = "create";
        public static final String UPDATE = "update";
        public static final String ADD = "add";
        public static final String CLEAR_ALL = "clearAll";
        public static final String REMOVE = "remove";
        public static final String START = "start";
        public static final String ERROR = "error";
        public static final String PAUSE = "pause";
        public static final String RESUME = "resume";
        public static final String COMPLETE = "complete";
        public static final String STOP = "stop";
        public static final String SEEK = "seek";
        public static final String OFF = "off";
        public static final String ON = "on";
        public static final String BUFFER = "buffer";

        public static final String PINFORGOT = "pinForgot";
        public static final String PINCHANGE = "pinChange";
        public static final String SWITCH = "switch";

        public static final String SEARCH = "search";
    }

    /**
     * Attribute keys naming the fields attached to an event, written in snake_case and kept apart
     * from the event names and actions above.
     */
    public static class EVENT_ATTRIBUTES {
        public static final String APP_VERSION = "app_version";
        public static final String APP_STORE = "app_store";
        public static final String USER_ID = "user_id";
        public static final String PROFILE_ID = "profile_id";
        public static final String USER_TYPE = "user_type";
        public static final String CURRENT_PROFILE_ID = "current_profile_id";
        public static final String PROFILE_TYPE = "profile_type";
        public static final String RECOMMENDATION_ID = "recommendation_id";
        public static final String ITEM_ID = "item_id";
        public static final String SESSION_ID = "session_id";
        public static final String CONTENT_TITLE = "content_title";
        public static final String CONTENT_ID = "content_id";
        public static final String USER_SOURCE = "user_source";
        public static final String CONTENT_TYPE = "content_type";
        public static final String UTC_OFFSET = "utc_offset";
        public static final String NOTIFICATION_ID = "notificaiton_id";
        public static final String NOTIFICATION_TYPE = "notification_type";
        public static final String PLATFORM = "platform";
        public static final String OS_VERSION = "os_version";
        public static final String PORTION = "portion";
        public static final String ERROR_CODE = "error_code";
        public static final String ERROR_MESSAGE = "error_message";
        public static final String PROGRESS = "progress";
        public static final String PAGE_URL = "page_url";
        public static final String PAGE_TITLE = "page_title";
        public static final String CONTENT_DURATION = "content_duration";
        public static final String CONTENT_STREAM_ID = "content_stream_id";
        public static final String CONTENT_OFFER_ID = "content_offer_id";
        public static final String START_TIME = "start_time";
        public static final String BROWSER = "browser";
        public static final String BROWSER_VERSION = "browser_version";
        public static final String DEVICE_BRAND = "device_brand";
        public static final String DEVICE_MODEL = "device_model";
        public static final String FAQ_CATEGORY = "faq_category";
        public static final String FAQ_ID = "faq_id";
        public static final String DEVICE_CATEGORY = "device_category";
        public static final String PLAYBACK_MODE = "playback_mode";
        public static final String SHARE_TARGET = "share_target";
        public static final String SHARE_LINK = "share_link";
        public static final String LANGUAGE = "language";
        public static final String LANGUAGE_CODE = "language_code";
        public static final String COUNTRY = "country";
        public static final String ASSET_ID = "asset_id";
        public static final String USER_EMAIL_HASH = "user_email_hash";
        public static final String TIMESTAMP = "timestamp";
        public static final String SEARCH_TERM = "search_term";
    }
}
