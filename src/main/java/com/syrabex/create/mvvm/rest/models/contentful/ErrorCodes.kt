/*
 * Maps each error constant to the string key held in its value property. Code that looks up an
 * error by key has to compare against value, not the enum name. Most values are the constant name
 * in PascalCase, but several differ, some start with a lowercase letter, and two constants share
 * the same value.
 */
package com.syrabex.create.mvvm.rest.models.contentful

enum class ErrorCodes(val value: String) {
    APP_INTEGRITY_ERROR("AppIntegrityError"),
    APP_NO_NETWORK("AppNoNetwork"),
    APP_MAINTENANCE("AppMaintenance"),
    SUBSCRIPTION_EXIST("SubscriptionExist"),
    PAYMENT_GENERIC_ERROR2("PaymentGenericError2"),
    PAYMENT_GENERIC_ERROR3("PaymentGenericError3"),
    PAYMENT_GENERIC_ERROR4("PaymentGenericError4"),
    PAYMENT_GENERIC_ERROR5("PaymentGenericError5"),
    APP_FORCE_UPDATE("AppForceUpdate"),
    GENERIC_NO_FAVOURITE("GenericNoFavourite"),
    ARTICLE_PAGE_FAILURE("ArticlePageFailure"),
    GENERIC_NO_DOWNLOADS("GenericNoDownloads"),
    /**
     * The value DataNotFound does not follow the constant name, so a lookup must search by value
     * and not build the key from GENERIC_NO_DATA.
     */
    GENERIC_NO_DATA("DataNotFound"),
    GENERIC_NO_SEARCH("GenericNoSearch"),
    APP_GEO_RESTRICTED("AppGeoRestricted"),
    ROOTED_DEVICE("RootedDevice"),
    SERVER_ERROR("ServerError"),
    PLAYBACK_RESTRICTED_TO_WIFI("PlaybackRestrictedToWifi"),
    PLAYBACK_ENTITLEMENT("PlaybackEntitlement"),
    PLAYBACK_DRM("PlaybackDRM"),
    PLAYBACK_FORMAT("PlaybackFormat"),
    PLAYBACK_GEORESTRICTED("PlaybackGeoRestricted"),
    PLAYBACK_CONCURRENCY("PlaybackConcurrency"),
    /**
     * The value InStreamGeoRestricted is distinct from both AppGeoRestricted and
     * PlaybackGeoRestricted, so each geo case resolves to its own constant.
     */
    CONTENT_GEO_RESTRICTED("InStreamGeoRestricted"),
    PLAYBACK_GENERIC("PlaybackGeneric"),
    LOGIN_SESSION_EXPIRE("LoginSessionExpire"),
    INVALID_COUPON("InvalidCoupon"),
    /**
     * String equality is case-sensitive, so this key and the other lowercase-initial values only
     * match when the lowercase first letter is kept.
     */
    LOGIN_UNSUPPORTED_USERTYPE("loginUnsupportedUserType"),
    USER_ACCOUNT_CREATION_FAILED("userAccountCreationFailed"),
    USER_PROFILE_SAVING_FAILED("userProfileSavingFailed"),
    LOGINUN_SUPPORTED_SUBSCRIPTION_TYPE("loginUnsupportedSubscriptionType"),
    API_ERROR("APIError"),
    GENERIC_DOWNLOAD_FAILED("GenericDownloadFailed"),
    GENERIC_DOWNLOAD_LIMIT("GenericDownloadLimit"),
    DOWNLOAD_RESTRICTED_TO_WIFI("DownloadRestrictedToWifi"),
    GENERIC_ERROR_REMOVE_FAVOURITE("GenericErrorRemoveFavourite"),
    GENERIC_ADD_FAVOURITE("GenericAddFavourite"),
    USER_LOGIN_FAILED("UserLoginFailed"),
    USER_DOES_NOT_EXIST("UserDoesnotExist"),
    LOGIN_PAGE_LOAD_FAILED("LoginPageLoadFailed"),
    PLAYER_HDCP_DRM("PlayerHdcpDRM"),
    PLAYER_HDCP_DISPLAY("PlayerHdcpDisplay"),
    PURCHASE_FAILED("PurchaseFailed"),
    PURCHASE_REQUIRED("PurchaseRequired"),
    PAYMENT_DETAILS_UPDATE("PaymentDetailsUpdate"),
    /**
     * This shares the value GenericNoPurchaseHistory with GENERIC_NO_PURCHASE_HISTORY. A
     * first-match scan over values() in declaration order returns this constant for that key and
     * never the later one.
     */
    PRODUCT_HISTORY_FAILED("GenericNoPurchaseHistory"),
    PLAYER_VPN_BLOCKED("PlayerVpnBlocked"),
    TIME_DIFFERENCE_EXCEEDED("TimeDifferenceExceeded"),
    PROFILE_CREATION_FAILED("ProfileCreationFailed"),
    PROFILE_DELETION_FAILED("ProfileDeletionFailed"),
    PROFILE_SWITCH_FAILED("ProfileSwitchFailed"),
    PROFILE_UPDATE_FAILED("ProfileUpdateFailed"),
    PROFILE_PIN_UPDATE_FAILED("ProfilePINUpdateFailed"),
    PROFILE_ERROR("ProfileError"),
    /**
     * The value EPGNoProgrammes differs from the constant name.
     */
    NO_PROGRAM_LIST("EPGNoProgrammes"),
    NO_LIVE_PROGRAMS("NoLivePrograms"),
    GENERIC_ERROR_CHANGE_SETTINGS("GenericErrorChangeSettings"),
    PIMUC_TOKEN_FAILURE_ONBOARDS("OnBoardsPumicTokenFailure"),

    NEED_TO_LOGIN_TYPE("NeedToLoginType"),
    DETAILS_SCHEDULE_EMPTY_ERROR("DetailsScheduleEmptyError"),
    DETAILS_HIGHLIGHTS_EMPTY("DetailHighlightsEmptyError"),
    GENERIC_NO_PURCHASE_HISTORY("GenericNoPurchaseHistory"),
    MANIFEST_FAILED("ManifestFailed"),
    DRM_FAILED("DrmFailed"),
    PLAYER_SEGMENT_FAILED("PlayerSegmentFailed"),
    PURCHASE_ACTION_PAUSED("PurchaseActionPaused"),
    DELETE_ACCOUNT_PROMPT("deleteAccountPrompt"),
    DELETE_ACCOUNT_SUCCESS("deleteAccountSuccess"),

}
