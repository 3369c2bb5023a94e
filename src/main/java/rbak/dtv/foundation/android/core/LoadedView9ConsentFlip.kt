/*
 * Negating predicate that returns true once showBanner is false.
 */
package rbak.dtv.foundation.android.core

internal class LoadedView9ConsentFlip : suspend (Boolean) -> Boolean {
    override suspend operator fun invoke(showBanner: Boolean): Boolean {
        return !showBanner
    }
}
