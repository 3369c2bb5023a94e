/*
 * Shares one DefaultMessage built with 0; newInstance returns a new one built with 6.
 */
package unnamed;

public abstract class DefaultInstances {

    public static final DefaultMessage DEFAULT_INSTANCE = new DefaultMessage(0);

    public static final DefaultMessage newInstance() {
        return new DefaultMessage(6);
    }
}
