/*
 * Adds headers to outgoing requests. Every request gets the entity header, and a service request
 * also gets a token header when a token is available and the request lacks one.
 */
package unnamed;

public final class TokenHeaderInterceptor implements RequestInterceptor {
    public final GameSession tokenProvider;

    public TokenHeaderInterceptor(GameSession tokenProvider) {
        this.tokenProvider = tokenProvider;
    }

    @Override // unnamed.RequestInterceptor
    public final HttpResponse intercept(InterceptorChain chain) {
        Request3Builder request3Builder;
        ViewModelActionCoroutine action = new ViewModelActionCoroutine(this, null, (byte) 12);
        // Blocks the calling thread until the coroutine yields a token, on every request. A null
        // token skips straight to the entity-only path.
        String token = (String) InfoFormatter.blockOn(ContextFolder.INSTANCE, action);
        if (token != null) {
            Request3 request3 = ((InterceptorChainImpl) chain).request;
            RequestUrl url = request3.url;
            qz4 headers = request3.headers;
            String path = url.path();
            // The leading slash is added before the check, so a path of services/list still
            // matches. contains also matches a path such as /api/services/list.
            if (!StringUtils2.startsWith(path, "/", false)) {
                path = "/".concat(path);
            }
            // The token is only attached to service calls that don't carry one yet
            if (StringUtils2.contains(path, "/services", false) && headers.c("x-icc-token") == null) {
                request3Builder = request3.newBuilder();
                request3Builder.addHeader("x-icc-token", token);
                request3Builder.addHeader("entity", "<ENTITY_SECRET>");
                return ((InterceptorChainImpl) chain).proceed(new Request3(request3Builder));
            }
        }
        request3Builder = ((InterceptorChainImpl) chain).request.newBuilder();
        request3Builder.addHeader("entity", "<ENTITY_SECRET>");
        return ((InterceptorChainImpl) chain).proceed(new Request3(request3Builder));
    }
}
