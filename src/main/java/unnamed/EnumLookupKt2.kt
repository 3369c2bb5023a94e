/*
 * Finds the ProfilingStatus entry whose jsonName matches exactly, and throws
 * NoSuchElementException when none does.
 */
package unnamed

fun findByName(jsonName: String): ProfilingStatus =
    ProfilingStatus.entries.first { it.jsonName == jsonName }
