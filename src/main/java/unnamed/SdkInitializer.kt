package unnamed

import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Starts one SDK once the user's consent allows it. The consent manager decides, by the SDK's
 * [category] (or its [id]), and calls [init] with the answer; [enabled] and [initialized] tell
 * the result.
 */
abstract class SdkInitializer {
    /** The consent group the SDK needs. */
    abstract val category: SdkCategory

    /** The SDK's own consent id, for SDKs checked [ConsentCheckType.BY_ID]. */
    open val id: String? = null

    open val consentCheckType: ConsentCheckType = ConsentCheckType.BY_GROUP

    protected val enabledInner = MutableStateFlow(false)
    protected val initializedInner = MutableStateFlow(false)

    val enabled: StateFlow<Boolean> = enabledInner.asStateFlow()
    val initialized: StateFlow<Boolean> = initializedInner.asStateFlow()

    /** Starts the SDK when [enable] is true; false keeps it from starting. */
    abstract suspend fun init(enable: Boolean)

    /**
     * Called by the consent manager once it has the user's consent: in [FoundationsMode.DIGITAL]
     * it has checked the consent already, so the SDK is enabled.
     */
    open suspend fun initOrchestrator(context: Context, mode: FoundationsMode) {
        init(enable = mode == FoundationsMode.DIGITAL)
    }
}
