/*
 * Stand-in for com.babylon.certificatetransparency.CTInterceptorBuilder (certificate-transparency-android 0.x, not
 * served by any registry here; its successor lives in another package). The real interceptor checks each TLS
 * connection's certificate chain against the public certificate-transparency logs, whose list is fetched from the
 * network and can't be had here. This builder keeps the hosts it is given and builds an OkHttp network interceptor
 * that passes every request on unchanged.
 */
package com.babylon.certificatetransparency;

import java.util.LinkedHashSet;
import java.util.Set;

import okhttp3.Interceptor;

public class CTInterceptorBuilder {
    private final Set<String> hosts = new LinkedHashSet<>();

    public CTInterceptorBuilder includeHost(String pattern) {
        hosts.add(pattern);
        return this;
    }

    public Interceptor build() {
        return chain -> chain.proceed(chain.request());
    }
}
