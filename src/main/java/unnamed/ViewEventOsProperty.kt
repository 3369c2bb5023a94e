/*
 * Property reference to ServiceInfo's os, usable as a getter function.
 */
package unnamed

val ViewEventOsProperty = ServiceInfo::os
