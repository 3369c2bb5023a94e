/*
 * Three optional replay counters for records, segments and the total raw size of the segments;
 * each may be null.
 */
package unnamed

data class ReplayStats(
  val recordsCount: Long?,
  
  val segmentsCount: Long?,
  
  val segmentsTotalRawSize: Long?
)
