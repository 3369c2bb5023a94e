/*
 * Pushes one queued favorite add or remove to the backend, then updates the local favorite store.
 * doWork needs a current user id and an actions URL, and it requeues itself under a unique name
 * until both exist; only then does it call FavoritesService. Each error is retried, treated as
 * done, or given up on. Both ways of giving up go through applyOperation.
 */
package rbak.dtv.api.android.impl.work

import android.content.Context

import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters

import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

import java.util.concurrent.CancellationException

import retrofit2.HttpException

import rbak.dtv.api.android.impl.FavoritesService

import unnamed.AccountManager
import unnamed.ApiVersion
import unnamed.ConfigurationRepository
import unnamed.CursorUtils
import unnamed.DataStoreApi
import unnamed.EntryState
import androidx.work.ExistingWorkPolicy
import unnamed.FormatHolder
import timber.log.Timber
import unnamed.RetrofitApi
import unnamed.SettingsReader
import unnamed.SyncAction
import unnamed.SyncEvent
import unnamed.SyncEvents
import androidx.work.WorkManager
import unnamed.unwrapNull

/**
 *  syncs one local optimistic favorite change to the dtv backend.
 *
 *  inputData:
 *    productId         - the favorited product
 *    op                - "ADD" or "REMOVE"
 *    userId            - the user the change was queued for (optional)
 *    notReadyRequeues  - how often the work was requeued while not ready
 */
@HiltWorker
internal class FavoriteSyncWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted params: WorkerParameters,
    private val configurationRepository: ConfigurationRepository,
    private val accountManager: AccountManager,
    private val retrofitApi: RetrofitApi,
    private val syncEvents: SyncEvents,
    localDataStorage: DataStoreApi
) : CoroutineWorker(appContext, params) {

  private val localStore = FormatHolder(localDataStorage)

  override suspend fun doWork(): Result {
    // A missing product id or op fails the work at once, with no retry.
    val productId = inputData.getString("productId") ?: return Result.failure()
    val op = inputData.getString("op") ?: return Result.failure()

    // With no current user id the call cannot be made, so the work is requeued instead of failed.
    val expectedUserId = accountManager.profileState.value?.userId
    if (expectedUserId == null) {
      return requeueSync(productId, op)
    }
    val queuedUserId = inputData.getString("userId")
    // Work queued for another user is dropped as a success, so it is never retried against the
    // current account. Work queued without a userId runs for the current user.
    if (queuedUserId != null && queuedUserId != expectedUserId) {
      Timber.w("Dropping favorite sync for a different user")
      return Result.success()
    }

    val configuration = configurationRepository.configFlow.unwrapNull()
    val actionsUrl = configuration.actionsServiceUrl
    // A configuration with no actions URL also counts as not ready and is requeued.
    if (actionsUrl == null) {
      return requeueSync(productId, op)
    }
    val actionsService = retrofitApi.forBaseUrl(SettingsReader.toBaseUrl(actionsUrl))
        .create(FavoritesService::class.java)

    return try
    {
      when (op)
      {
        "ADD" ->
        {
          actionsService.addFavorite(
              version = ApiVersion.V3.version(),
              namespace = configuration.namespace,
              userId = expectedUserId,
              productId = productId
                                    )
          // Local state changes only after the server call returns. If the call throws, control
          // jumps to the catch blocks.
          localStore.markSynced(productId)
        }
        "REMOVE" ->
        {
          actionsService.removeFavorite(
              version = ApiVersion.V3.version(),
              namespace = configuration.namespace,
              userId = expectedUserId,
              productId = productId
                                       )
          localStore.removeEntry(productId)
        }
        else -> return Result.failure()
      }
      Result.success()
    }
    catch (throwable: CancellationException)
    {
      // Coroutine cancellation is rethrown, so stopping the worker is not handled as a failed
      // attempt.
      throw throwable
    }
    catch (throwable: Throwable)
    {
      val statusCode = (throwable as? HttpException)?.code()
      // A 404 on REMOVE means the favorite is already gone on the server, so the work succeeds.
      // The local entry is removed only if it is still PENDING_REMOVAL.
      if (op == "REMOVE" && statusCode == 404)
      {
        if (localStore.currentState(productId) == EntryState.PENDING_REMOVAL)
        {
          localStore.removeEntry(productId)
        }
        return Result.success()
      }

      Timber.e(throwable, "Favorite sync failed op=$op id=$productId attempt=$runAttemptCount")
      // Any 4xx except 408 and 429 gives up at once: a 403 stops, while a 429 retries. Errors with
      // no HTTP status have a null code and are retried.
      val permanentClientError =
          statusCode in 400..499 && statusCode != 408 && statusCode != 429
      // runAttemptCount starts at 0, so a retryable error is retried on runs 0 to 4, and the run
      // with count 5 gives up.
      if (permanentClientError || runAttemptCount >= MaxAttempts)
      {
        applyOperation(productId = productId, op = op)
        Result.failure()
      }
      else
      {
        Result.retry()
      }
    }
  }

  private suspend fun requeueSync(productId: String, op: String): Result
  {
    // A missing or non-Int value counts as 0.
    val wait = inputData.keyValueMap["notReadyRequeues"] as? Int ?: 0
    // Example: a run with a count of 19 enqueues the next run with 20, and that run gives up here.
    // At most 20 requeues happen before applyOperation.
    if (wait >= MaxNotReadyRequeues)
    {
      applyOperation(productId, op)
      return Result.failure()
    }

    // REPLACE on the name favorite-<productId> swaps any pending work for that product for this
    // request, which carries the queued userId.
    WorkManager
        .getInstance(applicationContext)
        .enqueueUniqueWork(
            "favorite-${productId}",
            ExistingWorkPolicy.REPLACE,
            CursorUtils.buildRequest(
                notReadyRequeues = wait + 1,
                productId = productId,
                op = op,
                userId = inputData.getString("userId")
                                              )
              )
    return Result.success()
  }

  /**
   * Applies the local change and emits a SyncEvent only if the entry is still UNSYNC for ADD or
   * PENDING_REMOVAL for REMOVE. An entry in any other state, or an unknown op, is left untouched
   * and sends no event.
   */
  private suspend fun applyOperation(productId: String, op: String)
  {
    val applied = when (op)
    {
      "ADD" -> transitionSyncState(
          productId = productId,
          expectedState = EntryState.UNSYNC,
          block = { localStore.markSynced(productId) }
                                   )
      "REMOVE" -> transitionSyncState(
          productId = productId,
          expectedState = EntryState.PENDING_REMOVAL,
          block = { localStore.removeEntry(productId) }
                                     )
      else -> false
    }

    if (applied)
    {
      val action = if (op == "ADD") SyncAction.ADD else SyncAction.REMOVE
      syncEvents.events.tryEmit(
          SyncEvent(productId = productId, action = action)
                    )
    }
  }

  /**
   * Runs [block] only when the entry's current state equals [expectedState]
   * and returns whether it ran.
   */
  private suspend fun transitionSyncState(
      productId: String,
      expectedState: EntryState,
      block: suspend () -> Unit
                                   ): Boolean
  {
    return if (localStore.currentState(productId) == expectedState)
    {
      block()
      true
    }
    else
    {
      false
    }
  }

  companion object {
    /**
     * Limit on runAttemptCount for retryable server or network errors.
     */
    private const val MaxAttempts = 5
    /**
     * Limit on requeues while no user id or actions URL is available.
     */
    private const val MaxNotReadyRequeues = 20
  }
}
