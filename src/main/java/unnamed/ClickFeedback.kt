package unnamed

import android.content.Context
import android.media.AudioManager
import android.view.SoundEffectConstants

/** The system's click feedback for a custom tap target (the key-click sound, when the user has it on). */
fun performClickFeedback(context: Context) {
    context.getSystemService(AudioManager::class.java)?.playSoundEffect(SoundEffectConstants.CLICK)
}
