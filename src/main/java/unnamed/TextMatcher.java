/*
 * Tests text against either an exact string or a regular expression, chosen by match. When match
 * is 0, value must hold a String compared for equal content. Any other value means value holds a
 * Pattern that has to match the whole input.
 */
package unnamed;

import java.io.Serializable;
import java.util.regex.Pattern;

public final class TextMatcher {

   public final byte match;
   public final Serializable value;

   public TextMatcher(Serializable value, byte match) {
      this.match = match;
      this.value = value;
   }

   public final boolean matchesSequence(CharSequence sequence) {
      byte match = this.match;
      if (match == 0) {
         // contentEquals compares characters with any CharSequence, so a StringBuilder holding the
         // same text also matches.
         return ((String)this.value).contentEquals(sequence);
      } else {
         // matches requires the entire sequence to fit the pattern; for example, a+ accepts "aaa"
         // but rejects "aab".
         return ((Pattern)this.value).matcher(sequence).matches();
      }
   }

   public final boolean matchesText(String text) {
      byte match = this.match;
      if (match == 0) {
         return ((String)this.value).equals(text);
      } else {
         return ((Pattern)this.value).matcher(text).matches();
      }
   }
}
