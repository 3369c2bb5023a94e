/*
 * Converts one Request into an Output through a single map call.
 */
package unnamed;

public interface RequestMapper {
    Output map(Request request);
}
