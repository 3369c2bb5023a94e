/*
 * Flow collector that maps each emitted Preferences snapshot before passing it on: mode 0 forwards
 * the raw value at request.key, and other modes parse the string at request.userIdKey as a User,
 * emitting null when it is absent.
 */
package unnamed

import androidx.datastore.preferences.core.Preferences
import com.brarito.core.mol.business.domain.model.auth.User
import kotlinx.coroutines.flow.FlowCollector

class UserIdMapper(val next: FlowCollector<Any?>, val request: GameSession, val mode: Byte) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (mode.toInt()) {
            0 -> next.emit((value as Preferences)[request.key])
            else -> {
                val s = (value as Preferences)[request.userIdKey] as String?
                next.emit(s?.let { request.json.adapter<User>(User::class.java, emptySet(), null).fromJson(it) })
            }
        }
    }
}
