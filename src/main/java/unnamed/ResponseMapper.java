/*
 * Converts one Response into a ResponseResult through a single map call.
 */
package unnamed;

public interface ResponseMapper {
    ResponseResult map(Response response);
}
