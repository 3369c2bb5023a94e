/*
 * Sends each written string through the FilterWriter path when passThrough is set, and otherwise
 * straight to the wrapped BitmapCacheBuilder's appendText.
 */
package unnamed;

public final class ConditionalWriter extends FilterWriter {
   public final boolean passThrough;

   public ConditionalWriter(BitmapCacheBuilder out, boolean passThrough) {
      super(out);
      this.passThrough = passThrough;
   }

   @Override
   public final void write(String text) {
      if (this.passThrough) {
         super.write(text);
      } else {
         ((BitmapCacheBuilder)this.out).appendText(text);
      }
   }
}
