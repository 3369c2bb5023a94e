/*
 * Holds the names sent to analytics: one value for each screen reported with the screenview event,
 * and the event names for video playback.
 */
package com.syrabex.create.constants;

/**
 * Contains the constants required for screen view analytics
 *
 *
 */
public class ScreenViewConstants {
    // Screen view analytics
    public static final String HOME = "home";
    public static final String ON_DEMAND = "on_demand";
    public static final String LIVE_TV = "live_tv";
    public static final String ARCHIVE = "archive";
    /**
     * Most values are lower snake case, but a few use camel case or a capital letter
     * (liveMap_page, changePassword_page, About_page), and each must be sent exactly as written so
     * reports group them consistently.
     */
    public static final String LIVE_MAP = "liveMap_page";
    public static final String SETTINGS = "settings";
    public static final String ON_BOARDS = "on_boards";
    public static final String LOGIN = "login_page";
    public static final String SIGN_UP = "signup_page";
    public static final String FORGOT_PASSWORD = "forgotpassword_page";
    public static final String MY_ACCOUNT = "my_account";
    public static final String SUBSCRIPTION = "subscription_page";
    public static final String SEARCH_PAGE = "search_page";
    public static final String CHANGE_PASSWORD = "changePassword_page";
    public static final String SUBSCRIPTION_HISTORY = "subscription_history_page";
    public static final String TERMS_AND_CONDITION = "tos_page";
    public static final String PRIVACY_POLICY = "privacy_page";
    public static final String LEGAL_NOTICE = "legal_notice_page";
    public static final String CONTACT_US = "contact_us";
    public static final String DETAILS_PAGE = "details_page";
    public static final String CHAMPIONSHIP = "championships_page";
    public static final String CALENDAR = "calendar";
    public static final String ARTICLE_PAGE = "article_page";
    public static final String PARTNER_ADVERTISING = "partners_advertising_page";
    public static final String ABOUT = "About_page";
    public static final String FAQ = "faq_page";
    public static final String MY_LIST = "my_list";
    public static final String DOWNLOADS = "downloads";
    public static final String TV_GUIDE = "tv_guide";
    /**
     * This value differs from MENU_ITEM_TYPE.RESULT_AND_STANDING (result_and_standings_page), so
     * menu type strings cannot be reused as screen names.
     */
    public static final String RESULT_AND_STANDING = "result_and_standing";
    public static final String TEAMS_AND_DRIVERS = "teams_and_drivers";
    public static final String EVENT = "event";
    public static final String PLAYER_SCREEN = "player_screen";

    /**
     * SCREEN_VIEW is the event name itself, not a screen, unlike the values above it.
     */
    public static final String SCREEN_VIEW = "screenview";

    // Video view analytics
    public static final String PLAY_INITIAL = "play_initial";
    public static final String PLAY = "play";
    public static final String PAUSE = "pause";
    public static final String SEEK = "seek";
    public static final String EOF = "eof";
    /**
     * POS and POS_RELATIVE are separate event names, so the two position reports are told apart
     * only by exact name.
     */
    public static final String POS = "pos";
    public static final String POS_RELATIVE = "pos_relative";
}
