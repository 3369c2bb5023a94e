package unnamed

import com.google.protobuf.ByteString
import io.grpc.Metadata
import kotlin.time.Duration
import software.veldatra.kotlin.sdk.exceptions.InternalServerException
import software.veldatra.kotlin.sdk.responses.cache.GetResponse
import software.veldatra.kotlin.sdk.responses.cache.SetResponse

/**
 * Cache data client that sends get and set calls through the gRPC stub, passing the cache name
 * in the call headers.
 */
class MomentoCacheClient(credentialProvider: CacheCredentialProvider?, configuration: CacheClientConfiguration, defaultTtl: Long) : CacheDataClientBase() {
    /**
     * The default time to live
     */
    val defaultTtl: Long = defaultTtl

    /**
     * Stubs are built from the credentials and the transport's gRPC settings; close() releases
     * them.
     */
    val client = CacheStubsManager(credentialProvider, configuration.transportStrategy.grpcConfiguration)

    override fun close() {
        client.close()
    }

    /**
     * Gets a byte array value from Momento
     *
     * @param cacheName - the cache name
     * @param key       - the cache key
     * @return the get response
     */
    suspend operator fun get(cacheName: String, key: ByteString): GetResponse {
        val metadata = Metadata()
        // The cache name travels in the call metadata under CACHE_HEADER, not in the request body.
        metadata.put(CACHE_HEADER, cacheName)
        val request = GetRequest.newBuilder().setCacheKey(key).build()
        val response: GetReply
        // Any throwable from the call becomes a GetResponse.Error, so nothing is thrown to the
        // caller.
        response = try {
            client.stub().get(request, metadata)
        } catch (e: Throwable) {
            return GetResponse.Error(ErrorMapper2.convertError(e, metadata))
        }
        // Only Hit and Miss are recognised. Any other result falls through to an
        // InternalServerException error.
        when (response.result) {
            GetResult.Hit -> return GetResponse.Hit(response.value.toByteArray())
            GetResult.Miss -> return GetResponse.Miss
            else -> {
            }
        }
        return GetResponse.Error(InternalServerException("Unsupported cache Get result: " + response.result))
    }

    /**
     * Sets a byte array in Momento
     *
     * @param cacheName - the cache name
     * @param key       - the cache key
     * @param value     - the bytes to set
     * @param ttl       - how long the cache key should live in cache
     * @return the set response
     */
    suspend operator fun set(cacheName: String, key: ByteString, value: ByteString, ttl: Duration): SetResponse {
        // The TTL is truncated to whole milliseconds, so 1.9 ms is sent as 1.
        val request = SetRequest.newBuilder().setCacheKey(key).setCacheBody(value).setTtlMilliseconds(ttl.inWholeMilliseconds).build()
        val metadata = Metadata()
        metadata.put(CACHE_HEADER, cacheName)
        try {
            client.stub().set(request, metadata)
        } catch (e: Throwable) {
            return SetResponse.Error(ErrorMapper2.convertError(e, metadata))
        }
        // Success means only that the call did not throw. The reply itself is not inspected.
        return SetResponse.Success
    }
}
