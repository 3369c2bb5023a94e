/*
 * A target whose position can be set; resetPosition sets it to SpacerType.ZERO.
 */
package unnamed;

public interface SeekableTarget extends DurationCallbacks {
    void setPosition(SpacerType position);

    public static void resetPosition(SeekableTarget target) {
        target.setPosition(SpacerType.ZERO);
    }
}
