/*
 * Idle, open and close states, with no data attached.
 */
package rbak.dtv.foundation.android.models.enums

enum class InfoViewState {
    IDLE,
    OPEN,
    CLOSE
}
