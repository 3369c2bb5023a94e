/*
 * Holds the single load action for the content restriction menu.
 */
package rbak.dtv.foundation.android.screens.contentrestriction

sealed class ContentRestrictionMenuIntent {
    data object Load : ContentRestrictionMenuIntent()
}
