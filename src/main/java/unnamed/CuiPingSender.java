/*
 * Sends batched CUI ping entries over the network when this process is sampled in. The builder in
 * cuiState collects entries; run() serializes them and clears the builder in one step under
 * stateLock, then sends the bytes outside the lock so other threads can keep adding entries during
 * the network call. The sampling choice is made once and kept in a static field, so every instance
 * in the process agrees. Send failures go to the error reporter, except one zzdwe case.
 */
package unnamed;

import android.content.Context;
import android.os.Binder;

import com.google.android.gms.internal.ads.zzdwe;

import java.util.HashMap;
import java.util.List;

public final class CuiPingSender implements Runnable {
    /**
     * Guards the lazy, one-time sampling decision shared by all instances.
     */
    public static final Object samplingLock;
    public static Boolean samplingDecision;
    public static final Object stateLock;
    public static final Object sendLock;
    public final List pingHeaders;
    public final Context context;
    public final AdRenderer requestSender;
    public final SignalCache clock;
    public final CuiPingBuilder cuiState;
    public String sessionId;
    public int pingCount;
    public boolean hasPendingPing;

    static {
        samplingLock = new Object();
        stateLock = new Object();
        sendLock = new Object();
    }

    public CuiPingSender(Context context, AdRenderer requestSender, SignalCache clock, IoDispatcher2 ioDispatcher) {
        this.cuiState = CuiPingMessage.newBuilder();
        this.sessionId = "";
        this.hasPendingPing = false;
        this.context = context;
        this.requestSender = requestSender;
        this.clock = clock;
        // pingHeaders is a fresh list only when the list flag is on; otherwise it is the shared
        // empty read-only list.
        if (((Boolean) RemoteConfigHolder.instance.flags.get(ConfigKeys.CUI_LIST_ENABLED)).booleanValue()) {
            this.pingHeaders = AndroidHandlers.createList();
        }
        else {
            final ReadOnlyListIterator emptyIterator = ReadOnlyList.EMPTY_ITERATOR;
            this.pingHeaders = ArrayReadOnlyList.EMPTY;
        }
    }

    /**
     * The first call decides: false when the enabled flag is off, otherwise true with probability
     * SAMPLE_RATE, e.g. a rate of 0.25 yields true whenever Math.random() returns below 0.25.
     * Later calls return the cached result.
     */
    public static boolean shouldSample() {
        final Object samplingLock = CuiPingSender.samplingLock;
        synchronized (samplingLock) {
            if (CuiPingSender.samplingDecision == null) {
                if (!(Boolean) CuiSamplingFlags.ENABLED.value()) {
                    CuiPingSender.samplingDecision = Boolean.FALSE;
                }
                else {
                    CuiPingSender.samplingDecision = (Math.random() < (Double) CuiSamplingFlags.SAMPLE_RATE.value());
                }
            }
            return (boolean)CuiPingSender.samplingDecision;
        }
    }

    public final void submitPing(final ProtoResult protoResult) {
        AdExecutors.background.zza(new AdTask(this, protoResult, (byte)6));
    }

    @Override
    public final void run() {
        if (shouldSample()) {
            final Object stateLock = CuiPingSender.stateLock;
            synchronized (stateLock) {
                // With no queued entries, no request is built or sent.
                if (((CuiPingMessage)this.cuiState.instance).getEntryCount() == 0) {
                    return;
                }
            }
            try {
                byte[] payload;
                // Building and clearing under the same lock keeps an entry added between the two
                // steps from being wiped without being serialized.
                synchronized (stateLock) {
                    final MessageBuilder builder = this.cuiState;
                    payload = ((CuiPingMessage) builder.build()).toBytes();
                    builder.copyOnWrite();
                    CuiPingMessage.clearEntries((CuiPingMessage)builder.instance);
                }
                final String url = (String) RemoteConfigHolder.instance.flags.get(ConfigKeys.CUI_PING_URL);
                final HashMap hashMap = new HashMap();
                final PingRequest request = new PingRequest(url, 60000, hashMap, payload, "application/x-protobuf");
                final Context context = this.context;
                final String version = this.requestSender.versionString;
                Binder.getCallingUid();
                new PingClient(context, version).send(request);
            }
            catch (final Exception ex) {
                // A zzdwe whose a field equals 3 is not reported; any other exception is.
                if (!(ex instanceof zzdwe) || ((zzdwe)ex).a != 3) {
                    Config.instance.errorReporter.report("CuiMonitor.sendCuiPing", ex);
                }
            }
        }
    }
}
