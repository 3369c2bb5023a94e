/*
 * Single-method interface that takes one boolean value and returns nothing.
 */
package unnamed;

public interface BooleanCallback {
    void onChanged(boolean value);
}
