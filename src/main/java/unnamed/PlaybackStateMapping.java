/*
 * Lookup table from a PlaybackStatus ordinal to the case numbers 1 to 4, used by switches over
 * that enum. Constants not listed stay at 0.
 */
package unnamed;

public abstract class PlaybackStateMapping {
  public static final int[] $SwitchMap$unnamed$PlaybackStatus;

  static {
    int[] ordinals = new int[PlaybackStatus.values().length];
    // Catching NoSuchFieldError lets the table still load if a named constant does not exist in
    // the enum at run time.
    try {
      ordinals[PlaybackStatus.BUFFERING.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      ordinals[PlaybackStatus.PLAY.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      ordinals[PlaybackStatus.PAUSE.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    try {
      ordinals[PlaybackStatus.FINISHED.ordinal()] = 4;
    } catch (NoSuchFieldError e) {}
    $SwitchMap$unnamed$PlaybackStatus = ordinals;
  }
}
