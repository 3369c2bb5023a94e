package unnamed

import android.content.Context
import android.content.Intent
import kotlin.system.exitProcess
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The backend environments the app knows and the one it runs against. This build knows only
 * production ("Prod Env"); choosing another one restarts the app.
 */
class EnvironmentManager(private val context: Context) {
    val environments: List<Environment> = listOf(PROD)

    private val selected = MutableStateFlow(PROD)

    /** The environment in use; it emits again after a switch. */
    val activeEnvironment: StateFlow<Environment> = selected.asStateFlow()

    /** Switches to [environment] and starts the app again from its launcher, so every client is rebuilt. */
    fun restartApplication(environment: Environment) {
        selected.value = environment
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName) ?: return
        context.startActivity(Intent.makeRestartActivityTask(intent.component))
        exitProcess(0)
    }

    companion object {
        val PROD = Environment(
            environment = "Prod Env",
            api = ApiEnvironment(baseUrl = "https://tv-api.example/", configKey = "android"),
            datadogEnvironment = "production",
        )
    }
}
