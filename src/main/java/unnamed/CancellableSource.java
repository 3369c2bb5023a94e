/*
 * Declares an operation that can be cancelled and that exposes a Source2 and a Result3.
 */
package unnamed;

public interface CancellableSource {
    void cancel();

    Source2 getSource();

    Result3 getResult();
}
