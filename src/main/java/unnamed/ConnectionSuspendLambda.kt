/*
 * Borrows a pooled connection and hands it, with flag and names, to handleConnection.
 */
package unnamed

internal suspend fun Database.runWithConnection(flag: Boolean, names: Array<String>) {
    connectionManager.connectionPool.useConnection(false) { connection ->
        handleConnection(connection, flag, names)
    }
}
