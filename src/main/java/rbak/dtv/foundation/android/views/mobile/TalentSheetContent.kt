/*
 * Lists the two content modes that a talent sheet can display.
 */
package rbak.dtv.foundation.android.views.mobile

enum class TalentSheetContent {
    DESCRIPTION_ONLY,
    EXTRAS
}
