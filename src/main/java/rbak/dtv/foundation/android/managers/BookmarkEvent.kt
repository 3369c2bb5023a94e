/*
 * Events emitted by the bookmark manager after save, clear or failure.
 */
package rbak.dtv.foundation.android.managers

sealed class BookmarkEvent {
    data object Saved : BookmarkEvent()
    data object Cleared : BookmarkEvent()
    data object Error : BookmarkEvent()
}
