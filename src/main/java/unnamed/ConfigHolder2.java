/*
 * Wraps one TransformingState in a final public config field.
 */
package unnamed;

public final class ConfigHolder2 {
    public final TransformingState config;

    public ConfigHolder2(TransformingState transformingState) {
        this.config = transformingState;
    }
}
