/*
 * Base type for content slots that each act as a coroutine scope.
 */
package unnamed;

public abstract class AbstractContentSlot implements CoroutineScope {
}
