/*
 * Property reference to PageTiming.url, usable as a getter function.
 */
package unnamed

val URL = PageTiming::url
