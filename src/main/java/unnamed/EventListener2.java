package unnamed;

/**
 * Single callback receiving a type, int state, offset string and enabled flag.
 */
public interface EventListener2 {
   void onEvent(String type, int state, String offsetMs, boolean enabled);
}
