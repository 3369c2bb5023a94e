/*
 * Two options for removing program links: none, or the play links.
 */
package rbak.dtv.foundation.android.screens.program

enum class ProgramLinksRemoval {
    None,
    PlayLinks
}
