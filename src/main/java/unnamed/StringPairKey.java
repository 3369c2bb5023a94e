/*
 * Pairs two strings as a hash key, passing the first through Arrays2.normalize at construction so
 * that equality and hashing see the normalized form.
 */
package unnamed;

import java.util.Objects;

public final class StringPairKey {
   public final String first;
   public final String second;

   public StringPairKey(final String first, final String s) {
      this.first = Arrays2.normalize(first);
      this.second = s;
   }

   @Override
   public final boolean equals(final Object o) {
      if (this == o) {
         return true;
      }
      if (o == null || StringPairKey.class != o.getClass()) {
         return false;
      }
      final StringPairKey stringPairKey = (StringPairKey)o;
      return Objects.equals(this.first, stringPairKey.first) && Objects.equals(this.second, stringPairKey.second);
   }

   @Override
   public final int hashCode() {
      // second must be non-null or this throws NullPointerException, while a null first adds 0;
      // for example second "b" and first null give 98 * 31 = 3038.
      final int hashCode = this.second.hashCode();
      final String first = this.first;
      int hashCode2;
      if (first != null) {
         hashCode2 = first.hashCode();
      }
      else {
         hashCode2 = 0;
      }
      return hashCode * 31 + hashCode2;
   }

   static {
      // Values are computed only for their side effects; the results are unused.
      final String defaultText = Arrays2.DEFAULT_TEXT;
      Integer.toString(0, 36);
      Integer.toString(1, 36);
   }
}
