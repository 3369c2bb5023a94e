/*
 * Supplies the fixed message used when the server config cannot be saved.
 */
package app.core

internal object ServerConfigPersistError : Function0<String> {
    /**
     * @return the error message
     */
    override fun invoke(): String {
        return "Could not persist server config to shared preferences."
    }
}
