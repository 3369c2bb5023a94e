/*
 * Wraps a mapping and, for a position, asks the delegate for a pair of points. It returns a new
 * pair in which each point's b value is raised by offset.b and each a value is unchanged.
 */
package unnamed;

public final class ShiftedTimeMapping extends il4 {
   public final lca delegate;
   public final g20 offset;

   public ShiftedTimeMapping(g20 offset, lca wrapped, lca delegate) {
      super(wrapped);
      this.offset = offset;
      this.delegate = delegate;
   }

   @Override
   public kca c(long position) {
      kca points = this.delegate.c(position);
      nca point = points.a;
      // For example, a point (a, 5000) with offset.b of 1000 becomes (a, 6000).
      nca shiftedFirst = new nca(point.a, point.b + this.offset.b);
      point = points.b;
      long secondTime = point.b;
      g20 shift = this.offset;
      return new kca(shiftedFirst, new nca(point.a, secondTime + shift.b));
   }
}
