/*
 * Holds a ValueSource, and the getClass call rejects null with NullPointerException.
 */
package unnamed;

public final class ValueWrapper extends BaseValueWrapper {

    public final ValueSource value;

    public ValueWrapper(ValueSource value) {
        value.getClass();
        this.value = value;
    }
}
