/*
 * Property reference to PlayerSettings.rtlEnabled, usable as a getter function.
 */
package unnamed

val RTL_ENABLED = PlayerSettings::rtlEnabled
