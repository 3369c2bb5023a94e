/*
 * Holds two bytes; the constructor keeps only the low eight bits of each int argument.
 */
package unnamed;

public final class BytePair {
   public final byte first;
   public final byte second;

   public BytePair(int first, int second) {
      this.first = (byte)first;
      this.second = (byte)second;
   }
}
