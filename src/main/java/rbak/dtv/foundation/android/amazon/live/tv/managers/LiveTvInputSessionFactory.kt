/*
 * Builds a LiveTvInputManager session from an input id and a configuration-loaded flag.
 */
package rbak.dtv.foundation.android.amazon.live.tv.managers

interface LiveTvInputSessionFactory {
    fun create(inputId: String, isConfigLoaded: Boolean): LiveTvInputManager
}
