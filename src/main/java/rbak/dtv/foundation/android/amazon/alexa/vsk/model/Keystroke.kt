package rbak.dtv.foundation.android.amazon.alexa.vsk.model

import kotlinx.serialization.Serializable

/*
 * Navigation keystrokes that a voice command may request.
 */
@Serializable
enum class Keystroke {
    /**
     * Serialized by constant name, so renaming one breaks decoding existing input.
     */
    UP, DOWN, LEFT, RIGHT, SELECT, INFO, UNKNOWN
}
