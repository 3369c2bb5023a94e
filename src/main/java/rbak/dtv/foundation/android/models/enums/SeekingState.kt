/*
 * Seeking is off, or moving backward or forward.
 */
package rbak.dtv.foundation.android.models.enums

enum class SeekingState {
    NOT_SEEKING,
    SEEKING_BACKWARD,
    SEEKING_FORWARD
}
