/*
 * Single-method callback taking a ResultOwner and a ResultPayload.
 */
package unnamed;

public interface ResultCallback5 {
    void onComplete(ResultOwner finishedDecompress, ResultPayload totalDataSize);
}
