/*
 * Closed set of developer settings entry kinds. Kotlin gives ordinal and values() in declaration
 * order, so adding a constant in the middle shifts every later ordinal; any code keyed on ordinals
 * would need updating.
 */
package rbak.dtv.foundation.android.models.enums

enum class DevSettingsItemType {
    ENVIRONMENT_SWITCHER,
    BRAND_SWITCHER,
    IN_APP_MESSAGING,
    ADS,
    DATADOG_DEBUG_LOGS,
    ENTITLEMENT_OVERRIDE,
    REFRESH_RATE,
    SIGNED_IN_TITLE,
    SIGN_IN_BUTTON,
    CLEAR_FAVORITES,
    CLEAR_HISTORY,
    CLEAR_BOOKMARKS,
    ANALYTICS_LOGS,
    ACCOUNTABILITY_TEST,
    REMOTE_CONFIG,
    DOWNLOADS,
    DOWNLOAD_ELIGIBILITY_OVERRIDE,
    IN_APP_REVIEW_INFO,
    ONBOARDING_TITLE,
    CLEAR_ONBOARDING_SHOWN,
    CLEAR_FREEMIUM_SHOWN,
    SHOW_ONBOARDING_MODAL,
    MODULE_TRACKING_OVERRIDE,
    MODULE_TRACKING_FLUSH_INTERVAL
}
