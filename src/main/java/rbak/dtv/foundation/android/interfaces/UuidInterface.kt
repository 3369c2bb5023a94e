/*
 * Generates UUIDs as strings behind an interface.
 */
package rbak.dtv.foundation.android.interfaces

interface UuidInterface {
    fun generateUUID(): String
}
