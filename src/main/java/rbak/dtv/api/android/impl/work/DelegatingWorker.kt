/*
 * Lets WorkManager run several worker types through this one class. The real worker's class name
 * is read from input data, that worker is created through the Hilt-provided worker factory during
 * construction, and doWork forwards to it.
 */
package rbak.dtv.api.android.impl.work

import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters

import dagger.hilt.android.EntryPointAccessors

import unnamed.Errors
import unnamed.WorkerEntryPoint

/** Dispatches to the worker specified by the [RouterWorkerDelegateClassName] key.
 */
class DelegatingWorker(appContext: Context, workerParams: WorkerParameters) :
    CoroutineWorker(appContext, workerParams) {
  private val delegate: CoroutineWorker

  init {
    // A missing key becomes an empty name rather than null.
    val delegateClassName = workerParams.inputData.getString(RouterWorkerDelegateClassName).orEmpty()

    val delegateWorker = EntryPointAccessors.fromApplication(appContext, WorkerEntryPoint::class.java)
        .workerFactory()
        .createWorker(appContext, delegateClassName, workerParams)

    // A null result, or a worker that is not a CoroutineWorker, goes to Errors.fail.
    delegate = (delegateWorker as? CoroutineWorker)
               ?: run {
                 Errors.fail("Unable to find appropriate worker")
               }
  }

  override suspend fun doWork(): Result = delegate.doWork()
}

private const val RouterWorkerDelegateClassName = "RouterWorkerDelegateClassName"
