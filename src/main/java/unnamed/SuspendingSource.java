/*
 * A source that exposes a DataFlow plus two suspending operations, each taking a lambda and a
 * continuation.
 */
package unnamed;

public interface SuspendingSource extends BaseSource {
    DataFlow getFlow();

    Object read(final CountingSuspendLambda lambda, final ContinuationImpl continuation);

    Object process(final ActivityStateLambda lambda, final ContinuationImpl continuation);
}
