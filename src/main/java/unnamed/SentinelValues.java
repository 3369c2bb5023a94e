/*
 * Three shared ProcessingResult marker objects, NULL, UNINITIALIZED and DONE, created once when
 * the class loads so that every user sees the same instances.
 */
package unnamed;

public abstract class SentinelValues {
  public static final ProcessingResult nullMarker;
  public static final ProcessingResult uninitializedMarker;
  public static final ProcessingResult doneMarker;

  static {
    nullMarker = new ProcessingResult("NULL", (byte) 1);
    uninitializedMarker = new ProcessingResult("UNINITIALIZED", (byte) 1);
    doneMarker = new ProcessingResult("DONE", (byte) 1);
  }
}
