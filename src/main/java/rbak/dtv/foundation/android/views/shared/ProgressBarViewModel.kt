/*
 * Provides a cold flow that reports a product's channel progress again and again, sampling it at a
 * fixed interval.
 */
package rbak.dtv.foundation.android.views.shared

import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import rbak.dtv.foundation.android.base.BaseViewModel
import rbak.dtv.foundation.android.extensions.getProgress as channelProgress
import unnamed.ProductModel

class ProgressBarViewModel @Inject constructor() : BaseViewModel() {
    /**
     * Emits at once, then re-reads `channelProgress()` every 30 000 ms; the loop ends only when
     * the collecting coroutine is cancelled during `delay`.
     */
    fun getProgress(product: ProductModel): Flow<Float> =
        flow {
            while (true) {
                emit(product.channelProgress())
                delay(LIVE_PROGRESS_TICK_MILLIS)
            }
        }

    companion object {
        const val LIVE_PROGRESS_TICK_MILLIS = 30_000L
    }
}
