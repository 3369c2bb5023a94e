/*
 * Contract exposing an environment's type label and base URL.
 */
package rbak.dtv.foundation.android.interfaces

interface EnvironmentInterface {

    val type: String

    val baseUrl: String
}
