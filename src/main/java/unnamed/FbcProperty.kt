/*
 * Property reference to ViewUpdateEvent.fbc, usable as a getter function.
 */
package unnamed

val FBC = ViewUpdateEvent::fbc
