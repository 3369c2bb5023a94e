/*
 * Gives implementers one read-only property: the base URL for live TV deeplinks.
 */
package rbak.dtv.foundation.android.amazon.live.tv.interfaces

interface LiveTvDeeplinkInterface {
    val deeplinkBaseUrl: String
}
