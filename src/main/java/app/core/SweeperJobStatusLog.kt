/*
 * Builds a log line with the sweeper job's isActive flag, which prints as null when there is no
 * job.
 */
package app.core

internal class SweeperJobStatusLog(
    private val owner: RequestFramework
) : Function0<Any> {
    override fun invoke(): Any {
        return "Kicking off request framework sweeper job " +
            owner.sweeperJob?.isActive
    }
}
