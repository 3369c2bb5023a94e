/*
 * Finds the CauseSource with that value; throws NoSuchElementException when none matches.
 */
package unnamed

internal fun findCircuitBreakerBySource(circuitBreakerSource: String): CauseSource? {
    return CauseSource.entries.first { cb -> cb.value == circuitBreakerSource }
}
