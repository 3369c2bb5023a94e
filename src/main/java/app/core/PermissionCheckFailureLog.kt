/*
 * Builds a failure message naming the permission whose check threw an error.
 */
package app.core

internal class PermissionCheckFailureLog(private val permission: String) : Function0<String> {
    /**
     * @return failure message
     */
    override fun invoke(): String {
        return "Failure checking permission $permission"
    }
}
