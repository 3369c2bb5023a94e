/*
 * Value object for three long delay components, with equality, hashing and text all built from the
 * three fields.
 */
package unnamed;

public final class LatencyParts {
   public final long inputDelay;
   public final long processingTime;
   public final long presentationDelay;

   public LatencyParts(long inputDelay, long processingTime, long presentationDelay) {
      this.inputDelay = inputDelay;
      this.processingTime = processingTime;
      this.presentationDelay = presentationDelay;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof LatencyParts)) {
         return false;
      } else {
         LatencyParts that = (LatencyParts)other;
         if (this.inputDelay != that.inputDelay) {
            return false;
         } else if (this.processingTime != that.processingTime) {
            return false;
         } else {
            return this.presentationDelay == that.presentationDelay;
         }
      }
   }

   @Override
   public final int hashCode() {
      // Starts from inputDelay's hash times 31, folds in processingTime through
      // DimensionSpacer.combine, then adds presentationDelay's hash, so objects that are equal
      // under equals hash alike.
      return Long.hashCode(this.presentationDelay)
              + DimensionSpacer.combine(Long.hashCode(this.inputDelay) * 31, 31, this.processingTime);
   }

   @Override
   public final String toString() {
      // The text begins with the label InpSubParts rather than the class name, followed by each
      // field name and its value.
      return StringBuilderHelper.finish(
              ComposeErrors.buildPrefix(this.inputDelay, "InpSubParts(inputDelay=", ", processingTime=")
                      .append(this.processingTime),
              ", presentationDelay=",
              this.presentationDelay,
              ")");
   }
}
