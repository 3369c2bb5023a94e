/*
 * Property reference to PlayerSettings.shouldDifferentiateWithoutColor, usable as a getter
 * function.
 */
package unnamed

val shouldDifferentiateWithoutColorReference = PlayerSettings::shouldDifferentiateWithoutColor
