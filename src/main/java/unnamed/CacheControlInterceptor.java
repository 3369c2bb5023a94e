/*
 * Adds a Cache-Control header to responses that lack one, after the request has gone down the
 * chain. Responses that succeed with a body, for a method without CacheExempt, get a max-age
 * directive; all others get the no-cache directive. A response that already has its own header is
 * returned unchanged.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

public final class CacheControlInterceptor implements RequestInterceptor {
    /**
     * The constructor narrows the int to a byte, so the stored value lies in -128..127; a negative
     * value is rejected when a max-age header is built.
     */
    public final byte maxAgeSeconds;

    public CacheControlInterceptor(int maxAgeSeconds) {
        this.maxAgeSeconds = (byte) maxAgeSeconds;
    }

    @Override
    public final Response3 intercept(InterceptorChain chain) {
        InterceptorChainImpl realChain = (InterceptorChainImpl) chain;
        Request3 request = realChain.request;
        Response3 response = realChain.proceed(request);
        InvocationTag tag = (InvocationTag) request.tag(InvocationTag.class);
        int cacheable = 0;
        // A request with no InvocationTag counts as not exempt.
        int exempt = tag != null && tag.method.isAnnotationPresent(CacheExempt.class) ? 1 : 0;
        if (response.successful && response.body != null) {
            cacheable = 1;
        }
        String existing = response.headers.get("Cache-Control");
        String headerValue = null;
        // Only responses without their own Cache-Control header get one added
        if (existing == null) {
            if (exempt == 0 && cacheable != 0) {
                TimeUnit unit = TimeUnit.SECONDS;
                unit.getClass();
                byte seconds = this.maxAgeSeconds;
                if (seconds < 0) {
                    // A negative max age raises an IllegalArgumentException whose message starts
                    // with "maxAge < 0: ".
                    Dispatcher.throwIllegalArgument(ComposeErrors.describe(seconds, "maxAge < 0: "));
                    return null;
                }
                long convertedSeconds = (long) seconds;
                int maxAgeSec = convertedSeconds > 2147483647L ? Integer.MAX_VALUE : (int) convertedSeconds;
                // Only the max-age slot is set; the other flags are false, the other numeric slots
                // -1, and the extension value null.
                CacheDirectives cacheControl = new CacheDirectives(false, false, maxAgeSec, -1, false, false, false, -1, -1, false, false, false, null);
                headerValue = cacheControl.toString();
            } else {
                headerValue = CacheDirectives.NO_CACHE.toString();
            }
        }
        if (headerValue != null) {
            ResponseBuilder builder = response.newBuilder();
            HeadersBuilder headers = builder.headers;
            headers.getClass();
            // The name and value are checked before addUnchecked, which skips its own validation.
            PrimitiveSerialDescriptors.checkName("Cache-Control");
            PrimitiveSerialDescriptors.checkValue(headerValue, "Cache-Control");
            // Any existing value is removed first so the response carries exactly one
            // Cache-Control header.
            headers.removeAll("Cache-Control");
            PrimitiveSerialDescriptors.addUnchecked(headers, "Cache-Control", headerValue);
            response = builder.build();
        }
        return response;
    }
}
