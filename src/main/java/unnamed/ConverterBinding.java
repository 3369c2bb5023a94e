/*
 * Holds a Transformer2 together with the source and target classes it converts between, all fixed
 * at construction.
 */
package unnamed;

public final class ConverterBinding {
   public final Class fromClass;
   public final Class toClass;
   public final Transformer2 converter;

   public ConverterBinding(Class fromClass, Class toClass, Transformer2 converter) {
      this.fromClass = fromClass;
      this.toClass = toClass;
      this.converter = converter;
   }
}
