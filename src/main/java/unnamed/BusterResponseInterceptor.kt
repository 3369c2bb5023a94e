/*
 * Fills a placeholder in the "buster" query parameter of matching GET requests, sends the request,
 * and reads the whole response body as text. On a successful response it parses that text for a
 * meta code and may run a follow-up task for the URL. It then rebuilds the response around a new
 * in-memory body holding the same text. The rebuild is needed because reading the body closes its
 * source, so the original body cannot be read again downstream. BusterTask and ActorClaim calls
 * run on the interceptor's thread before the response is returned.
 */
package unnamed

import android.util.Log
import com.brarito.core.mol.data.remote.model.response.BaseResponseTypeMeta
import java.nio.charset.Charset
import kotlin.coroutines.EmptyCoroutineContext

class BusterResponseInterceptor(
    val storage: EventListener3,
    val dispatchers: DispatcherProvider,
    moshi: AdapterProvider,
): InterceptorRequest {

    /**
     * Parses the response text into BaseResponseTypeMeta so that only its meta code has to be
     * inspected.
     */
    val metaConverter = moshi.adapter(BaseResponseTypeMeta::class.java, Annotations.NONE, null)

    /**
     * Runs synchronously on the calling thread. Each BlockingRunner.run call below holds that
     * thread until its task finishes.
     */
    override fun intercept(interceptorChain: InterceptorChain): Response {
        val chain = interceptorChain as RealInterceptorChain
        val request = (chain.request)
        val url = request.url.urlString()
        val buster = request.url.queryParameterNames()
        val busterPercentage = request.url.getQueryParameter("buster")

        val updatedRequest: Request
        // All four conditions must hold: a GET, a "buster" parameter, a URL known to
        // BusterUrls.forGet, and the literal value "{{BUSTER}}". Otherwise the request is copied
        // through its builder unchanged.
        if (request.method == "GET" && buster.contains("buster") && BusterUrls.forGet(url) != null && busterPercentage == "{{BUSTER}}") {
            val busterValue = BlockingRunner.run(EmptyCoroutineContext, BusterTask(this, url, null, 9.toByte())) as String
            val urlBuilder = request.url.newBuilder()
            // Only the "buster" value is replaced, and the other query parameters are kept. For
            // example, "?buster={{BUSTER}}&a=1" becomes "?buster=<computed>&a=1".
            urlBuilder.setQueryParameter("buster", busterValue)
            val newUrl = urlBuilder.build()
            val requestBuilder = request.newBuilder()
            requestBuilder.url = newUrl
            updatedRequest = Request(requestBuilder)
        } else {
            val requestBuilder = request.newBuilder()
            updatedRequest = Request(requestBuilder)
        }

        // Taken after the substitution, so the POST lookup and ActorClaim below see the URL that
        // was actually sent.
        val requestUrl = updatedRequest.url.urlString()

        val nt = chain.proceed(updatedRequest)

        val body = nt.body

        // A missing body is read as the text "null".
        val responseString = body?.string().toString()

        // Only successful responses are parsed. The body of any other response is still copied
        // into the rebuilt response.
        if (nt.isSuccessful) {
          try {
                val apiResponse = metaConverter.fromJson(responseString) as BaseResponseTypeMeta?
              if (updatedRequest.method == "POST" && BusterUrls.forPost(requestUrl) != null && apiResponse != null && apiResponse.meta?.code == 1) {
                  BusterUrls.forPost(requestUrl)?.let {
                      BlockingRunner.run(EmptyCoroutineContext, BusterTask(this, it, null, 10.toByte()))
                  }

              } else if (apiResponse != null && apiResponse.meta?.code == -555) {
                  FlowHelper.launch(ActorClaim(requestUrl, null, 4.toByte()))
              }
            } catch (e: Exception) {
                // Parse or task failures are only logged, so the caller still receives the rebuilt
                // response.
                Log.e("BusterResponseIntercept","intercept: ",e)
            }catch (e: Throwable){
                Log.e("BusterResponseIntercept","intercept: ",e)
            }

        }

        // region reponse reconstruction
        val builder = nt.newBuilder()
        // The charset and media type come from the original body. When the body was null,
        // MediaTypes.charsetAndType receives null.
        val contentTypeAndCharset = MediaTypes.charsetAndType(body?.contentType())
        val charset = contentTypeAndCharset.first as Charset
        val contentType = contentTypeAndCharset.second as MediaType?
        val buffer = Buffer2()
        val length = responseString.length
        // The two range checks use the same bounds a substring call would. The write therefore
        // covers the full string from 0 to its length.
        if (length >= 0) {
            if (length <= responseString.length) {
                // UTF-8 text is encoded straight into the buffer. Any other charset is encoded to
                // bytes first and then copied in.
                if (charset == Charsets.UTF_8) {
                    buffer.writeUtf8Range(0, length, responseString)
                } else {
                    val bytes = responseString.substring(0, length).toByteArray(charset)
                    buffer.write(bytes, 0, bytes.size)
                }
            } else {
                val message = Texts.builder(length, "endIndex > string.length: ", " > ")
                ArgumentFailures.failWith(responseString.length, message)
            }
        } else {
            ArgumentFailures.fail(Texts.joinRange(length, 0, "endIndex < beginIndex: ", " < "))
        }
        // The content length is the buffer's byte count, not the string's character count. For
        // example, "é" is 1 character but 2 bytes in UTF-8.
        builder.body = PlaybackItem(contentType, buffer.size, buffer)
        // endregion

        return builder.build()
    }

}
