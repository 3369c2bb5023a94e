package unnamed

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.core.content.ContextCompat
import androidx.mediarouter.media.MediaRouter
import org.json.JSONObject
import com.dorrilix.player.chromecast.resolveContentType
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.cast.CastDevice as GmsCastDevice
import rbak.theme.android.themes.Theme

/** A cast device as the device list shows it. */
typealias DeviceItem = CastDevice

/** The tints of a row of the cast device list. */
object ColorResolver {
    /** The row the user tapped, while it connects. */
    @Composable
    fun selectedTint(theme: Theme): Color = theme.colors.accentFocus

    @Composable
    fun defaultTint(theme: Theme): Color = theme.colors.textPrimary

    /** The text of a highlighted (on now or next up) programme card of the guide. */
    @Composable
    fun highlightedTextColor(theme: Theme): Color = theme.colors.textPrimary
}

/**
 * A cast device (a media route), with what it plays while it is the device of the cast session.
 * [ServiceCallback] is the placeholder for no device.
 */
open class CastDevice2(val route: MediaRouter.RouteInfo?) {
    val name: String get() = route?.name.orEmpty()

    /** The placeholder, and a route that is switched off, are not shown. */
    val isHidden: Boolean get() = route?.isEnabled != true

    val currentServiceCallback: ServiceCallback get() = ServiceCallback(route)

    val currentStreamType: StreamType get() = mediaClient?.resolveContentType() ?: StreamType.NONE

    val currentImageUrl: String
        get() = mediaClient?.mediaInfo?.metadata?.images?.firstOrNull()?.url?.toString().orEmpty()

    val currentTitle: String
        get() = mediaClient?.mediaInfo?.metadata?.getString(MediaMetadata.KEY_TITLE).orEmpty()

    val currentSubtitle: String
        get() = mediaClient?.mediaInfo?.metadata?.getString(MediaMetadata.KEY_SUBTITLE).orEmpty()

    /** The media client of the cast session, while the session runs on this device. */
    private val mediaClient: RemoteMediaClient?
        get() {
            val routeDevice = route?.extras?.let { GmsCastDevice.getFromBundle(it) } ?: return null
            val session = runCatching { CastContext.getSharedInstance()?.sessionManager?.currentCastSession }.getOrNull()
            return session?.takeIf { it.castDevice?.deviceId == routeDevice.deviceId }?.remoteMediaClient
        }

    override fun equals(other: Any?): Boolean =
        other is CastDevice2 && other.javaClass == javaClass && other.route?.id == route?.id

    override fun hashCode(): Int = route?.id.hashCode()
}

/** The cast devices of the device list. */
typealias CastDeviceList = StableList<CastDevice2>
typealias ChromecastDevice = CastDevice2

/**
 * Runs [action] once the app may reach devices on the local network: from API 37 on, that takes
 * the ACCESS_LOCAL_NETWORK permission, which is asked for first when not granted.
 */
class LocalNetworkPermissionGuard(
    private val context: Context,
    private val action: () -> Unit,
    private val launcher: ActivityResultLauncher<String>,
) : () -> Unit {
    override fun invoke() {
        if (Build.VERSION.SDK_INT > 36 &&
            ContextCompat.checkSelfPermission(context, ACCESS_LOCAL_NETWORK) != PackageManager.PERMISSION_GRANTED
        ) {
            launcher.launch(ACCESS_LOCAL_NETWORK)
        } else {
            action()
        }
    }

    private companion object {
        const val ACCESS_LOCAL_NETWORK = "android.permission.ACCESS_LOCAL_NETWORK"
    }
}

/** A media item as a cast receiver reports it. */
data class PlaybackItem(
    val subtitle: String,
    val title: String,
    val description: String,
    val streamType: StreamType,
    val url: String,
    val type: String?,
    val customData: JSONObject?,
) {
    /** The item's image URL (MediaInfo.toPlaybackItem keeps it in [description]). */
    val thumbnail: String get() = description
}

/** The cast devices to pick from, under the names the casting sheets give them. */
typealias Playlist = CastDeviceList
typealias MediaRoutes = CastDeviceList
typealias MediaRouterInfo = CastDevice2
