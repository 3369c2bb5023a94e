package unnamed

import android.content.Context
import android.content.Intent
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlin.system.exitProcess

/** Starts the app again from its launcher (after a developer setting changed what it is built on). */
interface AppRestarter {
    suspend fun restart()
}

/** The restarter the component hands to the developer settings and the main view model. */
class DevSettingsStore @Inject constructor(
    @ApplicationContext private val context: Context,
) : AppRestarter {
    override suspend fun restart() {
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName) ?: return
        context.startActivity(Intent.makeRestartActivityTask(intent.component))
        exitProcess(0)
    }
}
