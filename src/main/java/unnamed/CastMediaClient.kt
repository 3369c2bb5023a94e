package unnamed

import com.google.android.gms.cast.MediaError
import com.google.android.gms.cast.CastStatusCodes
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.common.api.PendingResult
import com.google.android.gms.common.api.Result
import com.google.android.gms.common.api.ResultCallback
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.internal.Preconditions
import org.json.JSONObject

/** Main-thread checks of the Cast calls. */
object ThreadChecks {
    fun checkMainThread(message: String) = Preconditions.checkMainThread(message)
}

/** The answer of a media request to the cast device: [setResultCallback] hands it to a result callback. */
abstract class CastMediaResult {
    abstract fun setResultCallback(callback: ResultCallback<Result>)
}

/** A request that sets the active media tracks ([trackIds]) on [client]'s receiver. */
class MediaClientRequest(
    private val client: RemoteMediaClient,
    private val trackIds: LongArray,
    val requestType: Int,
) : CastMediaResult() {
    private var pending: PendingResult<RemoteMediaClient.MediaChannelResult>? = null

    internal fun send() {
        pending = client.setActiveMediaTracks(trackIds)
    }

    override fun setResultCallback(callback: ResultCallback<Result>) {
        pending?.setResultCallback(callback)
    }
}

/** Sends media requests, or answers with an error when there is no media session. */
object CastMediaClient {
    fun createErrorResult(): CastMediaResult = object : CastMediaResult() {
        override fun setResultCallback(callback: ResultCallback<Result>) {
            callback.onResult(object : RemoteMediaClient.MediaChannelResult {
                override fun getStatus() = Status(CastStatusCodes.INVALID_REQUEST, "No media session")

                override fun getMediaError(): MediaError? = null

                override fun getCustomData(): JSONObject? = null
            })
        }
    }

    fun enqueue(request: MediaClientRequest) = request.send()
}
