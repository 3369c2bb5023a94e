package rbak.dtv.foundation.android.dataloader

import android.content.Context
import androidx.work.WorkerParameters
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import java.io.IOException
import java.net.UnknownHostException
import rbak.dtv.foundation.android.interfaces.ScreenDataInterface

/**
 * A worker which loads screen data according to the requested work type,
 * retrying when a network or I/O error occurs.
 */
class ScreenDataWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted params: WorkerParameters,
    private val screenDataManager: ScreenDataInterface,
) : DataLoadingWorker(context, params) {

    /**
     * This fixed ID is shared by every ScreenDataWorker run.
     */
    override val notificationId: Int = 1001

    override suspend fun doWork(): Result {
        // Only I/O errors lead to a retry. Any other exception escapes doWork and the work fails.
        try {
            when (ScreenDataWorkType.fromString(inputData.getString(WORK_TYPE_PARAM_KEY))) {
                ScreenDataWorkType.LoadConfig -> screenDataManager.loadConfiguration()
                ScreenDataWorkType.LoadData   -> screenDataManager.loadInitialData()
                ScreenDataWorkType.LoadScreen -> loadScheduledScreenData(screenDataManager, inputData)
                // An unknown type still reports success, so it is never retried.
                null -> Unit // Missing or unknown work type, do nothing
            }

            return Result.success()

        } catch (e: UnknownHostException) {
            // host could not be resolved, retry later
            return Result.retry()
        } catch (e: IOException) {
            // other I/O failure, retry later
            return Result.retry()
        }
    }
}
