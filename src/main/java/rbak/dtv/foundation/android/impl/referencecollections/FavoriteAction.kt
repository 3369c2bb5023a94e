/*
 * Defines the two favorite operations that can be queued, each keyed by id.
 */
package rbak.dtv.foundation.android.impl.referencecollections

sealed class FavoriteAction {
    data class AddIfNeeded(val id: String) : FavoriteAction()
    data class Toggle(val id: String) : FavoriteAction()
}
