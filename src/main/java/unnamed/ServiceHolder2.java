/*
 * Thin ProtoBase subclass that only passes its pal source object to the superclass constructor.
 */
package unnamed;

public final class ServiceHolder2 extends ProtoBase {
   public ServiceHolder2(com.google.android.gms.internal.pal.e source) {
      super(source);
   }
}
