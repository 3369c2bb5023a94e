/*
 * Sets up a TLS channel to the credential provider's cache endpoint, attaches an interceptor built
 * from its API key, and wraps that channel in a ServiceStub; close() just calls U() on the same
 * channel.
 */
package unnamed;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Objects;

public final class GrpcClient implements Closeable {
    public final uo6 channel;
    public final ServiceStub stub;

    static {
        fk3 durationCompanion = gk3.b;
        jk3.d(1, lk3.MINUTES);
    }

    public GrpcClient(CredentialProvider credentialProvider) {
        l78 builder = un8.e(credentialProvider.cacheEndpoint);
        builder.n = j78.TLS;
        so6 delegate = builder.h;
        delegate.t = false;
        // durations below are in nanoseconds
        builder.o = 10000000000L;
        // Both max arguments are 10 seconds, so o stays 10000000000 and becomes Long.MAX_VALUE
        // only if that meets or exceeds l78.u.
        if ((builder.o = Math.max(10000000000L, 10000000000L)) >= l78.u) {
            builder.o = Long.MAX_VALUE;
        }
        builder.p = 5000000000L;
        builder.p = Math.max(5000000000L, 10000000L);
        builder.r = true;
        ArrayList interceptors = new ArrayList<>();
        interceptors.add(new vbc(credentialProvider.apiKey));
        delegate.A(interceptors);
        this.channel = (uo6) delegate.z();
        this.stub = new ServiceStub(this.channel, Objects.requireNonNull(w11.h));
    }

    @Override
    public final void close() {
        this.channel.U();
    }
}
