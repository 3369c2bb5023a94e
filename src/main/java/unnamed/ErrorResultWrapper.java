/*
 * Wraps one error cause, so resolving it yields a failure of that error whatever the request
 * context or selector.
 */
package unnamed;

public final class ErrorResultWrapper extends FlowUtils{
    public final ErrorCause error;
    public final byte selector;
    
    public ErrorResultWrapper(ErrorCause error, byte selector){
        super((byte) 11);
        this.selector = selector;
        this.error = error;
    } // constructor ErrorResultWrapper
    @java.lang.Override
    public java.lang.String toString() {
        // Only selector 0 builds a custom string naming the class and the error field; every other
        // selector uses the superclass text.
        switch (selector) {
            case 0:
                ResultCallback accumulator;
                accumulator = new ResultCallback(ErrorResultWrapper.class
                    .getSimpleName());
                accumulator.add(this.error, "error");
                return accumulator.toString();
            default:
                return super.toString();
        }  // switch (selector)
    } // toString
    @java.lang.Override
    public final ResultFailure resolve(RequestContext context) {
        // The context argument is never read here.
        switch (selector) {
            case 0:
                return ResultFailure.of(this.error);
            default:
                return ResultFailure.of(this.error);
        }  // switch (selector)
    } // resolve
} // class ErrorResultWrapper
