/*
 * Holds a boolean rating that may be unset, compares and hashes by both flags, and writes itself
 * to a Bundle under base-36 keys.
 */
package unnamed;

import android.os.Bundle;

import java.util.Objects;

public final class RatingBundleable extends hd9 {
   public static final String FIELD_IS_RATED;
   public static final String FIELD_RATING;
   public final boolean isRated;
   public final boolean rating;

   /**
    * Unrated value: isRated is false, and rating is fixed to false so that every unrated instance
    * compares equal.
    */
   public RatingBundleable() {
      this.isRated = false;
      this.rating = false;
   }

   /**
    * Rated value; isRated is true whether the rating is true or false.
    */
   public RatingBundleable(boolean rating) {
      this.isRated = true;
      this.rating = rating;
   }

   public final Bundle c() {
      Bundle bundle = new Bundle();
      // Puts 0 under the key a inherited from hd9, ahead of the two field entries.
      bundle.putInt(a, 0);
      bundle.putBoolean(FIELD_IS_RATED, this.isRated);
      bundle.putBoolean(FIELD_RATING, this.rating);
      return bundle;
   }

   @Override
   public final boolean b() {
      return this.isRated;
   }

   public final int hashCode() {
      // Hashes the same two fields that equals compares, so equal instances get equal hash codes.
      return Objects.hash(this.isRated, this.rating);
   }

   @Override
   public final boolean equals(Object other) {
      if (other instanceof RatingBundleable) {
         RatingBundleable that = (RatingBundleable)other;
         if (this.rating == that.rating && this.isRated == that.isRated) {
            return true;
         }
      }

      return false;
   }

   static {
      // reading edc.a makes sure edc is initialized first
      String ignored = edc.a;
      // Base 36 turns 1 into "1" here and 2 into "2" below, so the two keys differ.
      FIELD_IS_RATED = Integer.toString(1, 36);
      FIELD_RATING = Integer.toString(2, 36);
   }
}
