/*
 * Holds a reference to TimeSpan2's minute property; the class cannot be instantiated.
 */
package unnamed

class MinuteProperty private constructor() { companion object { val MINUTE = TimeSpan2::minute } }
