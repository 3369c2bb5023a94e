package rbak.dtv.foundation.android.managers

/**
 * Visible only in this file; keeps the three Braze settings together.
 */
private data class BrazeConfig(val apiKey: String, val endpoint: String, val firebaseSenderId: String)
