/*
 * Ticks once per second, publishing the remaining count to view-model state, then clears the
 * running flag and sends a times-up event.
 */
package unnamed

import android.util.Log
import com.brarito.core.mol.molgameicc.presentation.molgame.viewmodel.MolGameViewModel
import kotlinx.coroutines.delay
import kotlin.jvm.internal.Ref

// 倒數計時協程
suspend fun countDown(viewModel: MolGameViewModel, seconds: Int) {
    viewModel.isQuestionCountDownRunning = true

    val countDown = Ref.IntRef()
    countDown.element = seconds

    // With seconds=3 it publishes 2, 1, 0; zero or less fires times-up at once.
    while (countDown.element > 0) {
        // 計時歸零前 delay 1秒
        countDown.element-- // 先減再倒數
        delay(1000)
        viewModel.setState { copy(countDown = countDown.element) }
        Log.d("MolGameViewModel", "CountDown: ${countDown.element}")
    }
    viewModel.isQuestionCountDownRunning = false
    viewModel.handleEvent(MolGameEvent(TimesUpType.TIMES_UP.value))
}
