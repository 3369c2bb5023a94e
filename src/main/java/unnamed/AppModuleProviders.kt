package unnamed

import kotlinx.serialization.json.Json
import rbak.dtv.foundation.android.modules.MainModule

/**
 * The unscoped module bindings the singleton component's switching provider (ProviderFactory)
 * reads inline: the data layer's dispatchers and the app's Json.
 */
object AppModuleProviders {
    fun ioDispatcher(): DispatcherProvider = CoroutinesModule.provideDispatcherProvider()

    fun defaultDispatcher(): Json = MainModule.provideJson()
}
