/*
 * Maps a JSON name to its ServiceStatus; first throws when no entry matches.
 */
package unnamed

object ServiceStatusLookup {
    internal fun findByName(name: String): ServiceStatus {
        return ServiceStatus.entries.first { it.jsonValue == name }
    }
}
