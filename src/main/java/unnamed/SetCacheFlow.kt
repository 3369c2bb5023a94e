/*
 * Six untyped slots are cast with `as` according to the mode byte. A slot whose type does not fit
 * its mode throws ClassCastException when a value is emitted, not at construction. Mode 0 and mode
 * 1 forward one result downstream for each value. Every other mode ignores the downstream and
 * works through onResponse.
 */
package unnamed

import java.nio.charset.Charset
import kotlin.time.Duration
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.KSerializer
import software.veldatra.kotlin.sdk.responses.cache.SetResponse
import software.veldatra.kotlin.sdk.responses.topic.TopicMessage

/**
 * A flow collector that works in one of three modes:
 * 0 forwards what [CacheRepository] loads for the stored value of the key,
 * 1 forwards a streaming decoder for UTF-8 content of the [ElementStream] type, or null otherwise,
 * 2 writes to the cache for each text message and hands the decoded result to the sink.
 */
public class SetCacheFlow private constructor(
    private val mode: Byte,
    private val target: Any?,
    private val context: Any?,
    private val name: Comparable<*>?,
    private val key: Any?,
    private val extra: Any?,
) : FlowCollector<Any?> {

    /**
     * Fixes mode 2 and places the client in target, the callback in context, the cache name in
     * name and the serializer in extra.
     */
    public constructor(
        client: CacheService,
        cacheName: String,
        key: String,
        serializer: KSerializer<*>,
        callback: MediaRouteSink,
    ) : this(2, client, callback, cacheName, key, serializer)

    /**
     * The mode comes last here but first in the primary constructor. The other arguments are
     * stored as given, to be cast later by emit.
     */
    public constructor(
        downstream: FlowCollector<Any?>,
        context: Any?,
        name: Comparable<*>,
        key: Any?,
        extra: Any?,
        mode: Byte,
    ) : this(mode, downstream, context, name, key, extra)

    /**
     * Any mode other than 0 or 1 falls through to onResponse, not only 2.
     */
    override suspend fun emit(value: Any?) {
        when (mode.toInt()) {
            0 -> {
                val downstream = target as FlowCollector<Any?>
                val snapshot = value as KeyValueSnapshot
                val repository = context as CacheRepository
                val cacheName = name as String
                val itemKey = key as String
                // This is null when the snapshot has no entry for the key, and repository.load
                // receives that null.
                val stored = snapshot.asMap()[PreferenceKeys.stringKey(key as String)]
                downstream.emit(repository.load(cacheName, itemKey, stored, extra as KSerializer<*>))
            }

            1 -> {
                val downstream = target as FlowCollector<Any?>
                val extension = value as JsonExtension
                val content = context as ContentChannel
                val charset = name as Charset
                val typeInfo = key as TypeDescriptor
                // Example: a Latin-1 charset, or a UTF-8 body whose type is not ElementStream,
                // sends null downstream.
                val decoded = if (charset == Charsets.UTF_8 && typeInfo.type == ElementStream::class) {
                    // The element serializer comes from the type argument of the requested stream
                    // type, looked up in the extension's serializers module.
                    val elementType = TypeDescriptors.argumentOf(typeInfo)
                    val elementSerializer = SerializerLookup.forType(extension.format.module, elementType)
                    DecodedStream(
                        StreamDecodeTask(extension, extra, elementSerializer, charset, null, 1),
                        ContentReaders.reader(content, charset),
                    )
                } else {
                    null
                }
                downstream.emit(decoded)
            }

            else -> onResponse(value as TopicMessage)
        }
    }

    /**
     * Only TextContent causes a write and a sink update. Errors are logged, and every other
     * message type is ignored.
     */
    private suspend fun onResponse(response: TopicMessage) {
        when (response) {
            is TextContent -> {
                val client = target as CacheService
                val cacheName = name as String
                val itemKey = key as String
                // Stores an empty value under the key unless the cache name or the default TTL is invalid
                val dataClient = client.dataClient
                val keyBytes = ByteBlock.fromUtf8(itemKey)
                val valueBytes = ByteBlock.fromUtf8("")
                val ttl = dataClient.itemDefaultTtl
                // runCatching turns a failed check into a value, so an invalid name or TTL never
                // escapes emit. For example, a cache name of "  " counts as blank and yields a
                // failure.
                val failure = runCatching {
                    if (cacheName.isBlank()) {
                        throw IllegalArgumentException("Non-empty cache name is required")
                    }
                    if (ttl <= Duration.ZERO) {
                        throw IllegalArgumentException("Cache item TTL must be positive")
                    }
                }.exceptionOrNull()
                // set runs only when both checks pass.
                if (failure == null) {
                    dataClient.set(cacheName, keyBytes, valueBytes, ttl)
                } else {
                    SetResponse.Error(CacheErrorMapper.convert(failure, null))
                }
                // This decode runs whether or not the write happened, and only a non-null result
                // reaches the sink.
                val decoded = OrderConfirmationContent.decode("", extra as KSerializer<*>)
                if (decoded != null) {
                    (context as MediaRouteSink).update(decoded)
                }
            }

            is TopicMessage.Error -> AppLog.logger.i("Topic collection error ${response.message} error code ${response.errorCode}")
            else -> Unit
        }
    }
}
