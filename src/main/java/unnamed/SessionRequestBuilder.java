/*
 * Collects configuration for a remote service request in two holders: requestData for identifiers
 * and settings, and parameters for handlers and filters. The setters may be called in any order
 * before build. build snapshots parameters into a RequestSnapshot, derives feature codes and names
 * from it and fills a default target config if none was set. It then returns a SessionRequest made
 * from the context, source factory, requestData, snapshot and callback.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;

public final class SessionRequestBuilder extends RequestBuilderBase {

    /**
     * The only non-final field; it stays null unless setCallback is called and is passed to
     * SessionRequest as-is.
     */
    public ServiceCallback callback;

    public final SourceFactory sourceFactory;
    public final RequestData requestData;
    public final JobHolder parameters;
    public final Context appContext;

    /**
     * Each builder owns fresh RequestData and JobHolder instances; the app key is written into
     * requestData immediately.
     */
    public SessionRequestBuilder(SourceFactory sourceFactory, Context appContext, String appKey) {
        this.requestData = new RequestData();
        this.parameters = new JobHolder();
        this.sourceFactory = sourceFactory;
        this.requestData.appKey = appKey;
        this.appContext = appContext;
    }

    @Override
    public final void setHeaderConfig(HeaderConfig headerConfig) {
        this.requestData.headerConfig = headerConfig;
    }

    @Override
    public final void setCallback(ServiceCallback serviceCallback) {
        this.callback = serviceCallback;
    }

    @Override
    public final void setFilter(ResultFilter resultFilter) {
        this.parameters.filter = resultFilter;
    }

    @Override
    public final void setSessionInfo(SessionInfo sessionInfo) {
        this.requestData.sessionInfo = sessionInfo;
        // A null sessionInfo clears the stored object but keeps any sessionId and sessionName
        // already set.
        if (sessionInfo != null) {
            this.requestData.sessionId = sessionInfo.a;
            this.requestData.sessionName = sessionInfo.b;
        }
    }

    @Override
    public final void setUserInfo(UserInfo userInfo) {
        this.requestData.userInfo = userInfo;
    }

    @Override
    public final void setRequestSource(ResultCallback7 resultCallback7) {
        this.parameters.requestSource = resultCallback7;
    }

    @Override
    public final void setTargetConfig(ServiceBinderProxy serviceBinderProxy, RequestInfo requestInfo) {
        this.parameters.serviceBinder = serviceBinderProxy;
        this.requestData.targetConfig = requestInfo;
    }

    @Override
    public final void setProvider(ProviderInfo providerInfo) {
        this.requestData.provider = providerInfo;
        if (providerInfo != null) {
            // Also writes sessionId, so whichever of setProvider or setSessionInfo runs last with
            // a non-null value decides it.
            this.requestData.sessionId = providerInfo.a;
        }
    }

    @Override
    public final void setBodyFilter(BodyFilter bodyFilter) {
        this.parameters.bodyFilter = bodyFilter;
    }

    @Override
    public final void setNetworkSettings(NetworkSettings networkSettings) {
        this.requestData.networkSettings = networkSettings;
        // Every call, even with null settings, replaces policy with the same fixed RequestPolicy
        // flags.
        this.requestData.policy = new RequestPolicy(false, true, false);
    }

    @Override
    public final void putRequestHandler(String key, RequestHandler requestHandler, ServiceResultCallback serviceResultCallback) {
        ((BinderMap) this.parameters.requestHandlers).put(key, requestHandler);
        // With a null response callback, only the request handler is registered for the key.
        if (serviceResultCallback != null) {
            ((BinderMap) this.parameters.responseHandlers).put(key, serviceResultCallback);
        }
    }

    @Override
    public final void setErrorHandler(ErrorHandler errorHandler) {
        this.parameters.errorHandler = errorHandler;
    }

    @Override
    public final RemoteService build() {
        RequestSnapshot requestSnapshot = new RequestSnapshot(this.parameters);
        RequestData requestData = this.requestData;
        ArrayList codes = new ArrayList();
        // Codes are appended in the fixed order 6, 1, 2, 3, 7 as strings; e.g. an error handler
        // plus a non-empty binder map gives ["6", "3"].
        if (requestSnapshot.errorHandler != null) {
            codes.add(Integer.toString(6));
        }
        if (requestSnapshot.requestSource != null) {
            codes.add(Integer.toString(1));
        }
        if (requestSnapshot.bodyFilter != null) {
            codes.add(Integer.toString(2));
        }
        if (!requestSnapshot.binderMap.isEmpty()) {
            codes.add(Integer.toString(3));
        }
        if (requestSnapshot.serviceBinder != null) {
            codes.add(Integer.toString(7));
        }
        requestData.featureCodes = codes;

        RequestData requestData2 = this.requestData;
        BinderMap binderMap = requestSnapshot.binderMap;
        // Feature names are the binder map keys in index order.
        ArrayList names = new ArrayList(binderMap.size);
        for (int i = 0; i < binderMap.size; i++) {
            names.add((String) binderMap.keyAt(i));
        }
        requestData2.featureNames = names;
        // A target config set through setTargetConfig is kept; otherwise the defaults are used.
        if (this.requestData.targetConfig == null) {
            this.requestData.targetConfig = RequestInfo.defaults();
        }
        return new SessionRequest(this.appContext, this.sourceFactory, this.requestData, requestSnapshot, this.callback);
    }
}
