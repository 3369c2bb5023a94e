/*
 * Holds one ConfigSource, fixed at construction and exposed as a public field.
 */
package unnamed;

public final class ServiceHolder3 {
    public final ConfigSource delegate;

    public ServiceHolder3(ConfigSource configSource) {
        this.delegate = configSource;
    }
}
