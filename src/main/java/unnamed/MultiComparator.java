/*
 * One Comparator class whose ordering is fixed by kind at construction: byte arrays, RankedEntry
 * positions, TimedEntry timestamps, or a delegated comparison for every other kind.
 */
package unnamed;

import java.util.Comparator;

public final class MultiComparator implements Comparator {
   public final byte kind;

   public MultiComparator(byte kind) {
      this.kind = kind;
   }

   @Override
   public final int compare(Object l, Object r) {
      switch (this.kind) {
         case 0: {
            // Lexicographic comparison of signed bytes; null sorts first, shorter arrays before longer ones.
            byte[] left = (byte[]) l;
            byte[] right = (byte[]) r;
            int result = 0;
            if (left != right) {
               if (left == null) {
                  result = -1;
               } else {
                  if (right != null) {
                     for (int index = 0; index < Math.min(left.length, right.length); index++) {
                        byte leftByte = left[index];
                        byte rightByte = right[index];
                        if (leftByte != rightByte) {
                           // Bytes are signed. With left {1, -128} and right {1, 5}, the loop
                           // returns -128 - 5 = -133, so a byte of 0x80 sorts before 0x05.
                           return leftByte - rightByte;
                        }
                     }
                     if (left.length != right.length) {
                        // When one array is a prefix of the other, {1, 2} against {1, 2, 3} gives
                        // 2 - 3 = -1.
                        result = left.length - right.length;
                     }
                     return result;
                  }
                  result = 1;
               }
            }
            return result;
         }
         case 1:
            // Kind 1 orders ascending by ranking position and kind 2 by timestamp. Both use the
            // library compare methods rather than subtraction.
            return Integer.compare(((RankedEntry) l).ranking.position, ((RankedEntry) r).ranking.position);
         case 2:
            return Long.compare(((TimedEntry) l).timestamp, ((TimedEntry) r).timestamp);
         default:
            return bo.app.pe0.a((bo.app.w00) l, (bo.app.w00) r);
      }
   }
}
