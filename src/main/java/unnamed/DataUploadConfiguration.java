/*
 * Holds upload settings: an aggregation mode, a batch limit per job, and three delays derived once
 * from the mode's interval. Equality and hashing use only the mode and the batch limit, never the
 * delays.
 */
package unnamed;

public final class DataUploadConfiguration {
  public final AggregationMode frequency;
  public final int maxBatchesPerUploadJob;
  public final long baseDelay;
  public final long longDelay;
  public final long shortDelay;

  /**
   * Each delay is a multiple of the interval. An interval of 2000 gives baseDelay 2000, shortDelay
   * 10000 and longDelay 20000. A null frequency throws here.
   */
  public DataUploadConfiguration(AggregationMode frequency, int maxBatchesPerUploadJob) {
    this.frequency = frequency;
    this.maxBatchesPerUploadJob = maxBatchesPerUploadJob;
    this.baseDelay = frequency.interval();
    this.longDelay = frequency.interval() * 10L;
    this.shortDelay = frequency.interval() * 5L;
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) {
      return true;
    } else if (!(other instanceof DataUploadConfiguration)) {
      return false;
    } else {
      DataUploadConfiguration that = (DataUploadConfiguration) other;
      if (this.frequency != that.frequency) {
        return false;
      }
      return this.maxBatchesPerUploadJob == that.maxBatchesPerUploadJob;
    }
  }

  @Override
  public final int hashCode() {
    // Mixes the same two fields that equals compares, so equal objects hash alike.
    int result = this.frequency.hashCode() * 31;
    return result + Integer.hashCode(this.maxBatchesPerUploadJob);
  }

  @Override
  public final String toString() {
    return "DataUploadConfiguration(frequency=" + this.frequency + ", maxBatchesPerUploadJob=" + this.maxBatchesPerUploadJob + ")";
  }
}
