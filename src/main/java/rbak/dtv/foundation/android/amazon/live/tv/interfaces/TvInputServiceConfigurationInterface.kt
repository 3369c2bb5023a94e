/*
 * Suspending configuration load that reports success, plus a logo resource and a getter and setter
 * for the live TV input id.
 */
package rbak.dtv.foundation.android.amazon.live.tv.interfaces

interface TvInputServiceConfigurationInterface {
    suspend fun loadConfiguration(): Boolean

    val logoRes: Int
    suspend fun liveTvInputId(): String
    suspend fun liveTvInputId(inputId: String)
}
