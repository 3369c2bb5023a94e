package unnamed;

/**
 * A {@link SeekTable} backed by two parallel lists of seek point values.
 */
public final class IndexSeekMap implements SeekTable {

  public final LongList positions;
  public final LongList timesUs;
  public final long durationUs;

  /**
   * Constructs an index seek map.
   *
   * @param durationUs The duration returned by {@link #getDurationUs()}.
   * @param pointsTimesUs The values stored in the first list.
   * @param pointsPositions The values stored in the searched list.
   */
  public IndexSeekMap(long durationUs, long[] pointsTimesUs, long[] pointsPositions) {
    // Both arrays must be the same length, or checkArgument rejects them before anything is
    // stored.
    MediaUtil.checkArgument(pointsTimesUs.length == pointsPositions.length);
    int pointCount = pointsPositions.length;
    // Example: positions {100, 200} with times {5, 9} become {0, 100, 200} and {0, 5, 9}.
    if (pointCount > 0 && pointsPositions[0] > 0) {
      // Prepend a zero entry to both lists when the first searched value is above zero.
      pointCount++;
      this.timesUs = new LongList((byte) 1, pointCount);
      this.positions = new LongList((byte) 1, pointCount);
      timesUs.add(0L);
      positions.add(0L);
    } else {
      this.timesUs = new LongList((byte) 1, pointCount);
      this.positions = new LongList((byte) 1, pointCount);
    }
    // The binary search assumes positions ascend. Nothing here sorts them, so callers must pass
    // them in order.
    timesUs.addAll(pointsTimesUs);
    positions.addAll(pointsPositions);
    this.durationUs = durationUs;
  }

  @Override
  public boolean isSeekable() {
    // Empty input arrays leave the map unseekable. The zero entry is added only when there is at
    // least one point.
    return positions.size > 0;
  }

  @Override
  public SeekPositions getSeekPoints(long timeUs) {
    if (positions.size == 0) {
      SeekPosition seekPoints = SeekPosition.START;
      return new SeekPositions(seekPoints, seekPoints);
    }
    String deviceInfo = DeviceUtil.INFO;
    // Binary search: take the entry equal to timeUs, else the last one below it, else the first.
    int high = positions.size - 1;
    int index = 0;
    int low = 0;
    while (low <= high) {
      // This parses as (low + high) >>> 1. The unsigned shift keeps the midpoint correct even if
      // the sum overflows int.
      int mid = low + high >>> 1;
      if (positions.get(mid) < timeUs) {
        low = mid + 1;
        continue;
      }
      high = mid - 1;
    }
    // With positions {0, 100, 200}, timeUs 150 ends with high 1, giving index 1 and the pair (100,
    // 200). timeUs 100 ends with high 0, matches at next, and gives index 1 as a single point. A
    // value below every entry leaves high at -1 and index 0.
    int next = high + 1;
    if (next < positions.size && positions.get(next) == timeUs) {
      index = next;
    } else if (high != -1) {
      index = high;
    }
    long firstValue = positions.get(index);
    SeekPosition firstSeekPoint =
        new SeekPosition(firstValue, timesUs.get(index));
    // index + 1 is read only when a later entry exists. An exact hit or the last entry returns one
    // point twice.
    if (firstValue == timeUs || index == positions.size - 1) {
      return new SeekPositions(firstSeekPoint, firstSeekPoint);
    } else {
      SeekPosition secondSeekPoint =
          new SeekPosition(positions.get(index + 1), timesUs.get(index + 1));
      return new SeekPositions(firstSeekPoint, secondSeekPoint);
    }
  }

  @Override
  public long getDurationUs() {
    return durationUs;
  }
}
