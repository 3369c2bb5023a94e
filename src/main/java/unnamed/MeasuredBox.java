package unnamed;

/**
 * Mutable holder of five float values and two object references.
 */
public final class MeasuredBox {
    /**
     * No defaults beyond Java's zero and null. Callers fill every field.
     */
    public Object content;
    public Object extra;
    public float top;
    public float left;
    public float width;
    public float height;
    public float scale;
}
