/*
 * Declares a callback that carries a context and is resumed with a success or failure result.
 */
package unnamed

public interface Continuation<in T> {
    public val context: CoroutineContext

    public fun resumeWith(result: Result<T>)
}
