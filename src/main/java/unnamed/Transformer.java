package unnamed;

/**
 * Maps one value to another; implementations define the types.
 */
public interface Transformer {
    Object transform(Object input);
}
