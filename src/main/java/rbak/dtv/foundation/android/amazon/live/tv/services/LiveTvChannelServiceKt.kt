/*
 * Holds the JSON key that stores a channel's id.
 */
package rbak.dtv.foundation.android.amazon.live.tv.services

const val EXTRA_CHANNEL_ID = "channelId"
