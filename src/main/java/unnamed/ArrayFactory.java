package unnamed;

public final class ArrayFactory implements ko4 {
   public final byte kind;
   public final bg4[] elements;

   public ArrayFactory(bg4[] elements, byte kind) {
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
         return new CombinedValue[this.elements.length];
      }
   }
}
