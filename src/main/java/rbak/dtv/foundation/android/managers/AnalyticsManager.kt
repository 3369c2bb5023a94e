package rbak.dtv.foundation.android.managers

private const val MAX_QUEUE_CAPACITY: Int = 3000

private const val TAG = "AnalyticsManager"

/**
 * Two separate key names for language; renaming either changes the reported key.
 */
private const val LANGUAGE = "language"
private const val RB_LANGUAGE = "rb_language"

private const val PLATFORM_SUBTYPE = "platform_subtype"
private const val DEVICE_PLATFORM = "device_platform"
