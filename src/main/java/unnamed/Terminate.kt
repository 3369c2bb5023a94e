/*
 * Wraps one TerminableCheck in a data class, which gives it value equality and copy.
 */
package unnamed

data class Terminate(
    val checkTerminable: TerminableCheck,
)
