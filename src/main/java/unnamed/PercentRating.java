package unnamed;

import android.os.Bundle;

import java.util.Objects;

/** A rating expressed as a percentage. */
public final class PercentRating extends Rating {

  public static final String FIELD_PERCENT;

  static {
    String deviceInfo = MediaUtil.deviceInfo;
    // Character.MAX_RADIX is 36, so the bundle key is the base-36 form of 1, which is "1".
    FIELD_PERCENT = Integer.toString(/* id= */ 1, Character.MAX_RADIX);
  }

  public final float percent;

  /** Creates a rating that sets no percentage. */
  public PercentRating() {
    // -1 marks "not rated"; the checked constructor cannot produce it, because it accepts only 0
    // to 100.
    percent = -1.0F;
  }

  /**
   * Creates a rating instance with the given percentage.
   *
   * @param percent A percentage in the range of [0, 100].
   */
  public PercentRating(float percent) {
    // Values outside [0, 100] are rejected; both ends are allowed.
    Checks.checkArgument(percent >= 0 && percent <= 100, "percent must be in the range of [0, 100]");
    this.percent = percent;
  }

  @Override
  public boolean isRated() {
    // Exact comparison is sound because -1 only ever comes from the no-argument constructor.
    return percent != -1.0F;
  }

  @Override
  public Bundle toBundle() {
    Bundle bundle = new Bundle();
    // 1 identifies the percentage rating type
    bundle.putInt(FIELD_RATING_TYPE, 1);
    bundle.putFloat(FIELD_PERCENT, percent);
    return bundle;
  }

  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof PercentRating)) {
      return false;
    }
    PercentRating other = (PercentRating) obj;
    return percent == other.percent;
  }

  @Override
  public int hashCode() {
    return Objects.hash(percent);
  }
}
