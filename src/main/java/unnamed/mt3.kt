package unnamed

/**
 * Elements are Any?; T appears only in the Enum bound.
 */
internal interface mt3<T : Enum<T>> : List<Any?>
