package unnamed

/**
 * Returns the first TrafficSource entry whose jsonValue equals the given name.
 */
object ItemLookup {
    fun findByName(name: String): TrafficSource? {
        return TrafficSource.entries.first { it.jsonValue == name }
    }
}
