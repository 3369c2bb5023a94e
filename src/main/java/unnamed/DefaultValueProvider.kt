/*
 * Supplies a default value chosen by kind each time invoke is called. Kinds 0 to 28 map to Compose
 * state holders, file and block-reading error messages, serializers for
 * PlayerControlVisibilityOption, or calls on other helpers. The mutableStateOf and
 * mutableFloatStateOf branches create a new holder on every call, so callers never share one.
 * Callers must cast the result to the type they expect for their kind.
 */
package unnamed

import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.vector.PathComponent
import com.dorrilix.player.views.accessibility.localPlayerFocusTarget
import java.util.Calendar
import rbak.dtv.foundation.android.screens.onboarding.doNothing
import rbak.dtv.foundation.android.views.shared.playerLaunchingOverlayDefault

class DefaultValueProvider(val kind: Byte) : NodeFakerQuick {
    override fun invoke() = when (kind) {
        0.toByte() -> PathComponent.a()
        1.toByte() -> Calendar.getInstance()
        2.toByte() -> doNothing()
        3.toByte() -> androidx.compose.ui.layout.a()
        // Several kinds share one message; for example, 4 and 5 both return the same read-failure
        // text.
        4.toByte(), 5.toByte() -> "Unable to read data from file."
        6.toByte(), 7.toByte() -> "Unable to write data to file."
        8.toByte() -> "Unexpected block type identifier met"
        9.toByte() -> "Number of bytes read doesn't match with expected"
        10.toByte() -> "Unexpected EOF"
        11.toByte(), 12.toByte(), 13.toByte(), 14.toByte() -> "Unable to read data from file."
        15.toByte(), 16.toByte() -> "Unable to write data to file."
        17.toByte() -> mutableStateOf(false)
        18.toByte() -> mutableStateOf(true)
        19.toByte() -> mutableFloatStateOf(0.0f.toFloat())
        // Kinds 19 and 20 both start a float state at zero.
        20.toByte() -> mutableFloatStateOf(0.0f.toFloat())
        21.toByte() -> androidx.compose.foundation.text.selection.a()
        22.toByte() -> androidx.compose.ui.platform.a()
        23.toByte() -> mutableStateOf(ThemeMode.IDLE)
        // Passes the enum's values with the serial names hidden and visible, paired by position,
        // and a null annotation array for each.
        24.toByte() -> EnumSerializers.create(
            "com.dorrilix.player.easelive.model.bridge.PlayerControlVisibilityOption",
            PlayerControlVisibilityOption.values(),
            arrayOf("hidden", "visible"),
            arrayOf<Array<Annotation>?>(null, null)
        )

        25.toByte() -> PlayerControlVisibilityOption.serializer()
        26.toByte() -> mutableStateOf(false)
        27.toByte() -> Unit.a
        28.toByte() -> {
            // Read for its side effect only; the result is null.
            localPlayerFocusTarget
            null
        }
        else -> playerLaunchingOverlayDefault()
    }
}
