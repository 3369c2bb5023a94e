package unnamed

import android.content.Context
import androidx.hilt.work.WorkerAssistedFactory
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import javax.inject.Provider
import rbak.dtv.foundation.android.dataloader.ScreenDataWorker
import rbak.dtv.foundation.android.interfaces.ScreenDataInterface

/**
 * Creates the app's workers with what they need from the app graph: the screen data loader
 * gets the screen data manager, the others come from their assisted factories, keyed by worker
 * class name. Any other class falls back to WorkManager's default creation.
 */
class AppWorkerFactory(
    private val screenDataManager: Provider<ScreenDataInterface>,
    private val assistedFactories: Map<String, Provider<WorkerAssistedFactory<out ListenableWorker>>>,
) : WorkerFactory() {
    override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters): ListenableWorker? =
        when (workerClassName) {
            ScreenDataWorker::class.java.name -> ScreenDataWorker(appContext, workerParameters, screenDataManager.get())
            else -> assistedFactories[workerClassName]?.get()?.create(appContext, workerParameters)
        }
}
