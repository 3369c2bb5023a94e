package rbak.dtv.foundation.android.managers

/**
 * Key for the active-subscriptions flag, used only within this file.
 */
private const val HAS_SUBSCRIPTIONS = "has_active_subscriptions"
