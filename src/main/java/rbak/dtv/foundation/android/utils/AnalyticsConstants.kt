/*
 * Screen identifiers used as navigation source values for analytics.
 */
package rbak.dtv.foundation.android.utils

const val NAVIGATION_SOURCE_PROMO_CARD: String = "promo_card"

const val NAVIGATION_SOURCE_PARTNER_CHANNEL: String = "partner_channel"
