/*
 * Gives the fixed log text used when the required DUST field falls back to false.
 */
package app.core

internal class DustFieldDefaultMessage : () -> String {
    override fun invoke() = "Error getting required DUST enabled field. Using default of false."
}
