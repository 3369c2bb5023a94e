/*
 * Takes a SizedHolder plus MapperOptions and returns a SizedHolder.
 */
package unnamed;

public interface Transformer2 {
    SizedHolder transform(SizedHolder holder, MapperOptions selection);
}
