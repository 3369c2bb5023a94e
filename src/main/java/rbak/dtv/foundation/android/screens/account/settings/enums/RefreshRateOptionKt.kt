package rbak.dtv.foundation.android.screens.account.settings.enums

/**
 * Negative, so it cannot equal any of the positive rates RefreshRateOption lists.
 */
const val DISABLED_REFRESH_RATE = -1L
