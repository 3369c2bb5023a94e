package unnamed

import android.app.PendingIntent
import android.app.RemoteAction
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Icon
import android.os.Build
import androidx.annotation.DrawableRes
import androidx.annotation.RequiresApi
import androidx.annotation.StringRes
import com.dorrilix.player.R

/**
 * The buttons of the picture-in-picture window. Each one sends the app-internal "pip_controls"
 * broadcast naming itself, which the player screen's [ConnectivityReceiver] acts on.
 */
enum class PipAction(@DrawableRes val iconRes: Int, @StringRes val titleRes: Int) {
    PLAY(R.drawable.ic_play, R.string.accessibility_play),
    PAUSE(R.drawable.ic_pause, R.string.accessibility_pause),
    BACKWARD(R.drawable.ic_backward_10, R.string.accessibility_rewind),
    FORWARD(R.drawable.ic_forward_10, R.string.accessibility_fast_forward);

    @RequiresApi(Build.VERSION_CODES.O)
    fun toRemoteAction(context: Context): RemoteAction {
        val intent = Intent(ACTION).setPackage(context.packageName).putExtra(EXTRA_ACTION, name)
        // One request code per action, so the four pending intents stay apart.
        val pendingIntent = PendingIntent.getBroadcast(context, ordinal, intent, PendingIntent.FLAG_IMMUTABLE)
        val title = context.getString(titleRes)
        return RemoteAction(Icon.createWithResource(context, iconRes), title, title, pendingIntent)
    }

    companion object {
        const val ACTION = "pip_controls"
        const val EXTRA_ACTION = "pip_action"

        fun from(intent: Intent?): PipAction? =
            intent?.getStringExtra(EXTRA_ACTION)?.let { name -> entries.firstOrNull { it.name == name } }
    }
}
