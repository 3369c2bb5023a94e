/*
 * Keeps one String fixed at construction; the constructor accepts null without checking.
 */
package unnamed;

public final class StringHolder {
    public final String value;

    public StringHolder(String value) {
        this.value = value;
    }
}
