package rbak.dtv.foundation.android.managers

/**
 * Keeps the three Braze settings together.
 */
internal data class BrazeConfig(val apiKey: String, val endpoint: String, val firebaseSenderId: String)
