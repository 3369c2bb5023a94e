/*
 * A float source that counts up by one on each read until current reaches max. It then sets
 * completed and keeps returning the same value.
 */
package unnamed;

public final class ProgressValue implements FloatSource {
    public float current;
    public float max;
    public boolean completed;
    public String name;
    public String description;

    @Override
    public float value() {
        // For example, with current 9 and max 10, a read returns 10. The next read sees 10 >= 10,
        // sets completed, and returns 10 again.
        if (current >= max) {
            completed = true;
        }

        if (!completed) {
            current += 1;
        }

        return current;
    }

}
