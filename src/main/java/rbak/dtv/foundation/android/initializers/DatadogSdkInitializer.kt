/*
 * Initializes Datadog only when enabled, and initialized holds the manager's init result.
 * Disabling updates only the enabled flag and leaves initialized unchanged.
 */
package rbak.dtv.foundation.android.initializers

import rbak.dtv.foundation.android.interfaces.DatadogInterface
import unnamed.SdkCategory
import unnamed.SdkInitializer

class DatadogSdkInitializer(private val datadogManager: DatadogInterface) : SdkInitializer() {

    override val category = SdkCategory.Performance

    override suspend fun init(enable: Boolean) {
        if (enable) {
            initializedInner.value = datadogManager.init()
        }
        enabledInner.value = enable
    }
}
