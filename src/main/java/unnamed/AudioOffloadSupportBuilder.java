/*
 * Holds three offload-support flags, copied from an OffloadSupportSource, passed in directly, or
 * left false by the empty constructor, and turns them into one of two result objects. Both build
 * methods apply the same consistency rule: a secondary flag may be true only when the primary
 * format flag is also true.
 */
package unnamed;

public final class AudioOffloadSupportBuilder {
  public boolean primaryFormatSupported;
  public boolean secondaryAttributeB;
  public boolean secondaryAttributeC;

  public AudioOffloadSupportBuilder(OffloadSupportSource offloadSupportSource) {
    this.primaryFormatSupported = offloadSupportSource.primaryFormatSupported;
    this.secondaryAttributeB = offloadSupportSource.secondaryAttributeB;
    this.secondaryAttributeC = offloadSupportSource.secondaryAttributeC;
  }

  public AudioOffloadSupportBuilder(boolean primaryFormatSupported, boolean secondaryAttributeB, boolean secondaryAttributeC) {
    this.primaryFormatSupported = primaryFormatSupported;
    this.secondaryAttributeB = secondaryAttributeB;
    this.secondaryAttributeC = secondaryAttributeC;
  }

  public AudioOffloadSupportBuilder() {
  }

  public OffloadResult build() {
    // Example: primary false with attribute B true reports an error and returns null, while all
    // three false passes because no secondary flag is set.
    if (!this.primaryFormatSupported && (this.secondaryAttributeB || this.secondaryAttributeC)) {
      Errors.reportError("Secondary offload attribute fields are true but primary isFormatSupported is false");
      return null;
    }
    return new OffloadResult(this);
  }

  public boolean isOffloadSupported() {
    // True only when primary holds together with at least one secondary flag, so all-false gives
    // false.
    return (this.secondaryAttributeC || this.secondaryAttributeB) && this.primaryFormatSupported;
  }

  public LegacyOffloadResult buildLegacy() {
    if (!this.primaryFormatSupported && (this.secondaryAttributeB || this.secondaryAttributeC)) {
      Errors.reportError("Secondary offload attribute fields are true but primary isFormatSupported is false");
      return null;
    }
    return new LegacyOffloadResult(this);
  }
}
