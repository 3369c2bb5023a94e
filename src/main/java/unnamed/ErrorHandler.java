/*
 * Hooks for exceptions and response results, each returning a boolean outcome.
 */
package unnamed;

public interface ErrorHandler {
    boolean onException(Exception exception);

    boolean handleResult(ResponseResult result);
}
