/*
 * Supplies a new, empty array sized to the captured flow array, picking the element type from the
 * kind byte.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.flow.Flow;

public final class ArrayFactory implements Function0 {
   public final byte kind;
   public final Flow[] elements;

   public ArrayFactory(Flow[] elements, byte kind) {
      this.kind = kind;
      this.elements = elements;
   }

   @Override
   public final Object invoke() {
      switch(this.kind) {
      case 0:
         return new ObjectPair[this.elements.length];
      case 1:
         return new ObjectPair[this.elements.length];
      default:
         // Kinds 0 and 1 both give ObjectPair arrays; every other kind gives CombinedValue arrays,
         // e.g. three flows give a length-3 array.
         return new CombinedValue[this.elements.length];
      }
   }
}
