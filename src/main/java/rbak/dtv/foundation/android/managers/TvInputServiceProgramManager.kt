package rbak.dtv.foundation.android.managers

import android.content.Context

import com.google.android.media.tv.companionlibrary.model.Program

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

import org.json.JSONObject

import rbak.dtv.foundation.android.amazon.live.tv.interfaces.TvInputServiceChannelImageCacheInterface
import rbak.dtv.foundation.android.amazon.live.tv.interfaces.TvInputServiceProgramInterface
import rbak.dtv.foundation.android.amazon.live.tv.models.ProgramGenreType
import rbak.dtv.foundation.android.extensions.headerCardLandscapeURL

import unnamed.ApiClient
import unnamed.ApiClient2
import unnamed.ChannelListingsRequest
import unnamed.CollectionModel
import unnamed.ErrorResponse
import unnamed.ImageFormat
import unnamed.ProductModel
import unnamed.ResponseSuccess

// constants
private const val HEADER_CARD_WIDTH_IN_DP: Int = 960
private const val HEADER_CARD_HEIGHT_IN_DP: Int = 540
private const val PNG_EXTENSION: String = ".png"
private const val EXTRA_CHANNEL_ID: String = "channelId"

/**
 * Implementation of [TvInputServiceProgramInterface] which provides access to a list of programs
 * for live channels.
 */
internal class TvInputServiceProgramManager(
    private val appContext: Context,
    private val apiClient: ApiClient2,
    private val channelImageCache: TvInputServiceChannelImageCacheInterface,
    private val dispatcher: CoroutineDispatcher
    ) : TvInputServiceProgramInterface {

    /**
     * Check to make sure png extension is present at the end of the imageUrl string path, and append otherwise.
     */
    private fun addPngExtensionIfNeeded(url: String): String {
        // Comparison ignores case, so "logo.PNG" stays as is, while "logo" becomes "logo.png".
        return url.takeIf{it.endsWith(PNG_EXTENSION, ignoreCase = true)} ?: "$url$PNG_EXTENSION"
    }

    /**
     * Fetch the channel current listings which contain programs as well as 
     * filter and convert them into programs
     */
    private suspend fun fetchChannelGuide(channelId: String, currentTimeMs: Long): List<Program> {
        val client = apiClient as ApiClient
        val clientModel = client.model
        val request = ChannelListingsRequest(channelId, clientModel.locale, clientModel.countryCode, clientModel.namespace, true)
        // Only the first emitted response is used. An empty flow makes first() throw, which also
        // ends in an empty list.
        val response = flow<Any?> { emit(client.executeRequest(request)) }
            .catch { emit(ErrorResponse<Any?>(it)) }
            .first()

        // Any response other than ResponseSuccess yields an empty list. Data that is not a
        // CollectionModel throws, and getPrograms turns that into an empty list.
        return (response as? ResponseSuccess<*>)
            ?.let { success -> (success.data as CollectionModel).items }
            ?.filter { product -> product.isValid(currentTimeMs) }
            ?.mapNotNull { product -> product.toProgram(channelId) }
            ?: emptyList()
    }

    /**
     * Check if ProductModel is a valid listing.
     */
    private fun ProductModel.isValid(currentTimeMs: Long): Boolean {
        // Listings missing either time are dropped. Ongoing listings are kept, but one ending
        // exactly at currentTimeMs is dropped because the comparison is strict.
        if (startTime == null || endTime == null) return false
        
        val endMs = endTime?.toInstant()?.toEpochMilli() ?: return false
        return endMs > currentTimeMs
    }

    /**
     * Converts a [ProductModel] into a program, or null if its start and end times are not valid.
     */
    private fun ProductModel.toProgram(channelId: String): Program? {
        // A null here makes mapNotNull in fetchChannelGuide skip this listing rather than fail the
        // whole guide.
        val startTimeMs = startTime?.toInstant()?.toEpochMilli() ?: return null
        val endTimeMs = endTime?.toInstant()?.toEpochMilli() ?: return null

        // Validate that end time is after start time.
        if (startTimeMs >= endTimeMs) return null

        val bgImg = channelImageCache.getChannelImageById(channelId)?.let { addPngExtensionIfNeeded(it) }
        // Every program gets the same header-card image, 960 by 540 dp PNG, whatever the listing.
        // Either image URL may end up null.
        val posterArtURI = headerCardLandscapeURL(appContext, HEADER_CARD_WIDTH_IN_DP, HEADER_CARD_HEIGHT_IN_DP, ImageFormat.PNG)?.let { addPngExtensionIfNeeded(it) }

        // Stores the product's own id under the "channelId" key, not the channelId parameter, e.g.
        // {"channelId":"<product id>"}.
        val internalId = JSONObject().apply {
            put(EXTRA_CHANNEL_ID, this@toProgram.id)
        }.toString()
        val description: String = shortDescription ?: longDescription ?: ""

        val program = Program.Builder().apply {
            setInternalProviderData(internalId.toByteArray())
            setDescription(description)
            // Every program is tagged with the sports genre regardless of the listing.
            setBroadcastGenres(arrayOf(ProgramGenreType.SPORTS.genre))
            setTitle(this@toProgram.title)
            setStartTimeUtcMillis(startTimeMs)
            setEndTimeUtcMillis(endTimeMs)
            setPosterArtUri(posterArtURI)
            setThumbnailUri(bgImg)
        }.build()

        // The caller receives this separate instance built from program, not program itself.
        val builtProgram = Program.Builder(program).build()

        // Ensure the program has defined start and end times
        if (program.startTimeUtcMillis >= program.endTimeUtcMillis) {
            throw IllegalArgumentException("This program must have defined start and end times")
        }

        return builtProgram
    }

     /**
      * Exceptions from the fetch, including the ApiClient cast and response parsing, are caught,
      * so callers get an empty list instead of an error. The fetch runs on the injected
      * dispatcher.
      */
     override suspend fun getPrograms(channelId: String, currentTimeMs: Long): List<Program> {
        val programs = flow { emit(fetchChannelGuide(channelId, currentTimeMs)) }
            .flowOn(dispatcher)
            .catch { emit(emptyList()) }
            .firstOrNull()

        return programs ?: emptyList()
     }

}
