package unnamed

import kotlin.coroutines.cancellation.CancellationException
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter

/**
 * Actions that wait for the user to sign in (e.g. a favourite a guest asked to add), at most one per
 * action class: a newer action of a class replaces the older one.
 */
interface ClassMapHolder {
    val pendingActions: MutableStateFlow<Map<KClass<*>, Any>>
}

/** The holder under the name the main view model uses. */
typealias PendingActionHolder = ClassMapHolder

class PendingActionHolderImpl @javax.inject.Inject constructor() : ClassMapHolder {
    override val pendingActions: MutableStateFlow<Map<KClass<*>, Any>> = MutableStateFlow(emptyMap())

    val state: MutableStateFlow<Map<KClass<*>, Any>> get() = pendingActions
}

typealias ClassMapWrapper = PendingActionHolderImpl

/** Runs the pending actions once the user has signed in. [PairedProvider] is the implementation. */
interface PendingActionHandler

/** The holder [PairedProvider] takes the pending actions from. */
val PairedProvider.registry: ClassMapHolder get() = listener

/**
 * Each time the user is signed in, takes the pending action of [actionClass] out of the holder and
 * hands it to [handler]. A cancelled handler puts the action back, unless another one was stored
 * meanwhile; other failures of the handler are ignored.
 */
suspend fun <T : Any> PairedProvider.pairedFlow(actionClass: KClass<T>, handler: suspend (T) -> Unit) {
    delegate.isLoggedIn.filter { it }.collect {
        val state = (registry as PendingActionHolderImpl).state
        var taken: Any? = null
        while (true) {
            val map = state.value
            val action = map[actionClass] ?: break
            if (state.compareAndSet(map, map - actionClass)) {
                taken = action
                break
            }
        }
        @Suppress("UNCHECKED_CAST")
        val action = taken as T? ?: return@collect
        try {
            handler(action)
        } catch (e: CancellationException) {
            while (true) {
                val map = state.value
                if (map.containsKey(actionClass) || state.compareAndSet(map, map + (actionClass to action))) break
            }
            throw e
        } catch (e: Throwable) {
            // Failures of the handler are ignored.
        }
    }
}
