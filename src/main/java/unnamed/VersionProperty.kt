package unnamed

/**
 * Holds a reference to ServiceInfo's version property; the class cannot be instantiated.
 */
class VersionProperty private constructor() { companion object { val VERSION = ServiceInfo::version } }
