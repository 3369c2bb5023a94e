/*
 * Wraps one RequestJob as a un9; equality and hashing follow that job alone.
 */
package unnamed

internal data class BaseRequestDelegate(
    val job: RequestJob,
) : un9
