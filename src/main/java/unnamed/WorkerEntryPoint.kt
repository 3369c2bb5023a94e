package unnamed

import androidx.work.WorkerFactory
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * The application component's worker factory, for code that creates workers outside injection
 * (rbak.dtv.api.android.impl.work.DelegatingWorker).
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface WorkerEntryPoint {
    fun workerFactory(): WorkerFactory
}
