/*
 * Gives each session a random UUID identity and collects registrations keyed by type, qualifier
 * and scope qualifier. Equality and hashing use only the UUID, so the mutable collections never
 * affect them.
 */
package unnamed

import kotlin.uuid.ExperimentalUuidApi
import kotlin.uuid.Uuid

@OptIn(ExperimentalUuidApi::class)
class SessionIdentity {
    val uuid: String = Uuid.random().toString()
    val subscribers = mutableSetOf<Any>()
    val entries = mutableMapOf<String, Registration>()
    val seen = mutableSetOf<Any>()
    val history: MutableList<Any> = mutableListOf()

    fun register(registration: Registration) {
        val definition = registration.definition
        val type = definition.type
        val qualifier = definition.qualifier
        val scopeQualifier = definition.scopeQualifier
        // Key layout: "<type name>:<qualifier value or empty>:<scope qualifier>"
        val key = "${type.fullName()}:${qualifier?.value ?: ""}:$scopeQualifier"
        // A later registration with the same key replaces the earlier one.
        entries[key] = registration
    }

    override fun equals(other: Any?): Boolean = when (other) {
        is SessionIdentity -> uuid == other.uuid
        else -> false
    }

    override fun hashCode(): Int = uuid.hashCode()
}
