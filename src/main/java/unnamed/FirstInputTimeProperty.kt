package unnamed

/**
 * [PageTiming.firstInputTime] getter
 */
val FirstInputTimeProperty = PageTiming::firstInputTime
