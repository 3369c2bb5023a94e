package unnamed

/**
 * [PageTiming.memoryAverage] getter
 */
val MemoryAverageProperty = PageTiming::memoryAverage
