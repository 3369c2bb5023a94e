/*
 * Returns a fixed blank row with asterisk borders, used for log banners.
 */
package app.core

internal class SeparatorLineMessage : Function0<String> {
    override fun invoke(): String {
        return "**                                                **"
    }
}
