/*
 * Call wrapper that adds request headers and then hands the call to the wrapped observer. Every
 * start writes the primary header from the shared state. The client version and platform headers
 * are written only while the shared state's clientInfoSent flag is false, and the flag is set once
 * they are added.
 */
package unnamed;

import android.os.Build;

public final class CacheInfoLogger extends ForwardingCall {
    public final AbstractObserver delegate;
    public final ClientHeaderState sharedState;

    public CacheInfoLogger(ClientHeaderState state, AbstractObserver observer) {
        this.sharedState = state;
        this.delegate = observer;
    }

    @Override // unnamed.ForwardingCall
    public final void start(FlowUtils listener, HeaderMap headers) {
        ClientHeaderState state = this.sharedState;
        headers.put(ClientHeaderState.PRIMARY_KEY, state.primaryValue);
        if (!state.clientInfoSent) {
            AsciiMetadataKey asciiMetadataKey = ClientHeaderState.CLIENT_VERSION_KEY;
            Package pkg = CacheClient.class.getPackage();
            // The implementation version comes from the package's manifest data and may be
            // missing, in which case "unknown" is used.
            String implementationVersion = pkg == null ? null : pkg.getImplementationVersion();
            StringBuilder sb = new StringBuilder("kotlin-android:cache:");
            if (implementationVersion == null) {
                implementationVersion = "unknown";
            }
            sb.append(implementationVersion);
            headers.put(asciiMetadataKey, sb.toString());
            headers.put(ClientHeaderState.PLATFORM_KEY, "Android " + Build.VERSION.RELEASE + ", Kotlin " + KotlinVersionInfo.CURRENT + ", " + Build.MANUFACTURER + " " + Build.MODEL);
            // Because the flag lives on the shared state, later calls that use the same state skip
            // these two headers.
            state.clientInfoSent = true;
        }
        // Delegation comes last so the wrapped call starts with the completed headers.
        this.delegate.start(listener, headers);
    }

    @Override // unnamed.ForwardingCall
    public final AbstractObserver getDelegate() {
        return this.delegate;
    }
}
