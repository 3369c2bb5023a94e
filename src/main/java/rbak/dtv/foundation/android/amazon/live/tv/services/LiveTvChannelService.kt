/*
 * Supplies the channel list and per-channel program guide by running each request in a coroutine
 * on an IO-backed scope while runBlocking holds the calling thread until the result arrives. Both
 * overrides first load the configuration and return an empty list if loading fails or anything
 * throws, except cancellation. getChannels clears the channels stored for this input after a
 * successful fetch. getProgramsForChannel reads the channel id from the channel's JSON provider
 * data and substitutes a one-hour placeholder when the guide is empty.
 */
package rbak.dtv.foundation.android.amazon.live.tv.services

import android.media.tv.TvContract
import android.net.Uri
import com.google.android.media.tv.companionlibrary.model.Channel
import com.google.android.media.tv.companionlibrary.model.Program
import dagger.hilt.android.AndroidEntryPoint
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import rbak.dtv.foundation.android.amazon.live.tv.interfaces.TvInputServiceChannelInterface
import rbak.dtv.foundation.android.amazon.live.tv.interfaces.TvInputServiceConfigurationInterface
import rbak.dtv.foundation.android.amazon.live.tv.interfaces.TvInputServiceProgramInterface
import timber.log.Timber

/**
 * Responsible for fetching
 * the EPG channels and their programs.
 */
@AndroidEntryPoint
class LiveTvChannelService : Hilt_LiveTvChannelService() {
    @Inject
    lateinit var tvInputServiceChannelManager: TvInputServiceChannelInterface

    @Inject
    lateinit var tvInputServiceConfigurationManager: TvInputServiceConfigurationInterface

    @Inject
    lateinit var tvInputServiceProgramManager: TvInputServiceProgramInterface

    /**
     * SupervisorJob keeps one failed request from cancelling the shared scope, so later calls can
     * still start work on it.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    // Deletes the channels currently stored for this TV input
    private fun removeChannels() {
        try {
            // The input id is "package/fully qualified LiveTvInputService class name", and the
            // null selection deletes every channel row under that input's URI.
            applicationContext.contentResolver.delete(
                TvContract.buildChannelsUriForInput(
                    applicationContext.packageName + "/" + LiveTvInputService::class.java.name,
                ),
                null,
                null,
            )
        } catch (e: Exception) {
            // Failures are only logged, so getChannels still returns the list it fetched.
            Timber.e(e, "Failed to remove the channels")
        }
    }

    override fun getChannels(): List<Channel> {
        return runBlocking {
            scope.async {
                try {
                    // The configuration must be loaded before either manager is queried.
                    val isConfigurationLoaded = this@LiveTvChannelService.tvInputServiceConfigurationManager.loadConfiguration()

                    if (!isConfigurationLoaded) {
                        return@async ArrayList()
                    }

                    val channelItems = this@LiveTvChannelService.tvInputServiceChannelManager.getChannels()

                    // Deletion runs only after the fetch has succeeded, so an exception from
                    // getChannels leaves the stored channels untouched.
                    this@LiveTvChannelService.removeChannels()

                    return@async channelItems.toMutableList()
                } catch (exception: Exception) {
                    // Cancellation is rethrown so that it propagates instead of being turned into
                    // an empty list.
                    if (exception is CancellationException)
                        throw exception

                    Timber.e(exception, "Failed to get the channels")

                    return@async ArrayList()
                }
            }.await()
        }
    }

    override fun getProgramsForChannel(channelUri: Uri, channel: Channel, startMs: Long, endMs: Long): List<Program> {
        return runBlocking {
            scope.async {
                try {
                    // The provider data must be UTF-8 JSON holding EXTRA_CHANNEL_ID; malformed
                    // JSON or a missing key throws JSONException, and the catch below turns that
                    // into an empty list.
                    val channelData = JSONObject(String(channel.internalProviderDataByteArray, Charsets.UTF_8))
                    val channelId = channelData.getString(EXTRA_CHANNEL_ID)

                    val isConfigurationLoaded = this@LiveTvChannelService.tvInputServiceConfigurationManager.loadConfiguration()

                    if (!isConfigurationLoaded) {
                        return@async ArrayList()
                    }

                    val programItems = this@LiveTvChannelService.tvInputServiceProgramManager.getPrograms(channelId, startMs)
                    val programs = programItems.toMutableList()

                    // For empty guides, add a one hour placeholder program titled after the channel.
                    return@async if (programs.isEmpty()) {
                        // The placeholder covers the hour from the moment of the call, for example
                        // 10:15 to 11:15, whatever startMs and endMs are.
                        val startTime: Instant = Instant.now()
                        val endTime = startTime.plus(1, ChronoUnit.HOURS)

                        val builder = Program.Builder().apply {
                            // A null display name gives an empty title.
                            setTitle(channel.displayName ?: "")

                            setStartTimeUtcMillis(startTime.toEpochMilli())
                            setEndTimeUtcMillis(endTime.toEpochMilli())
                        }

                        val program = builder.build()

                        mutableListOf(program)
                    } else {
                        programs
                    }
                } catch (exception: Exception) {
                    if (exception is CancellationException)
                        throw exception

                    Timber.e(exception, "Failed to get the programs for channel")

                    return@async ArrayList()
                }
            }.await()
        }
    }
}
