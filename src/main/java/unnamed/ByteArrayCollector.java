/*
 * Collects distinct byte arrays under a String key without locks. Field b holds a single array
 * until a second array with different contents arrives, and after that it holds a byte[][] that
 * grows by copying. Each new state is published with an Unsafe compare-and-swap at the offset
 * found in the static initializer, and the work is retried when another thread changed b first.
 * Duplicates are detected by Arrays.equals on contents.
 */
package unnamed;

import java.util.Arrays;

import sun.misc.Unsafe;

public final class ByteArrayCollector implements Comparable {
   /**
    * Offset of field b used by the compare-and-swap; a failure to resolve it is rethrown unchecked
    * during class initialization.
    */
   public static final long valueOffset;
   public final String key;
   // Holds either a single byte[] or a byte[][]; looked up by name for the field offset
   public volatile Object b;

   static {
      try {
         valueOffset = UnsafeAccess.UNSAFE.objectFieldOffset(ByteArrayCollector.class.getDeclaredField("b"));
      } catch (Throwable e) {
         throw sneakyRethrow(e);
      }
   }

   public ByteArrayCollector(String key, byte[] initial) {
      super();
      this.key = key;
      this.b = initial;
   }

   public final void addValue(byte[] newValue) {
      // Entries already compared stay skipped when the CAS has to be retried
      int index = 0;
      retry:
      while(true) {
         Object current = this.b;
         byte[][] updated;
         if (!(current instanceof byte[])) {
            byte[][] values = (byte[][])current;
            int length;
            while(true) {
               length = values.length;
               if (index >= length) {
                  break;
               }

               // For example, with b holding arrays A and B, adding a copy of A returns here and
               // changes nothing.
               if (Arrays.equals(newValue, values[index])) {
                  return;
               }

               ++index;
            }

            // A one-slot-larger copy is published instead of writing into values, so a thread
            // still reading the old array never sees it change.
            updated = Arrays.copyOf(values, length + 1);
            updated[length] = newValue;
         } else {
            byte[] single = (byte[])current;
            if (Arrays.equals(newValue, single)) {
               return;
            }

            updated = new byte[2][];
            updated[0] = single;
            index = 1;
            updated[1] = newValue;
         }

         while(true) {
            Unsafe unsafe = UnsafeAccess.UNSAFE;
            long offset = valueOffset;
            if (unsafe.compareAndSwapObject(this, offset, current, updated)) {
               break;
            }

            // When the swap fails but b still holds current, only the swap is repeated; when b has
            // moved on, the outer loop rescans from index.
            if (unsafe.getObjectVolatile(this, offset) != current) {
               continue retry;
            }
         }

         return;
      }
   }

   /**
    * Compares the key with other cast to String, so other must be a String rather than another
    * collector.
    */
   @Override
   public final int compareTo(Object other) {
      return this.key.compareTo((String)other);
   }

   private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
