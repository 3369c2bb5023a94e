/*
 * Hands a stored value to the live sinks of a list of requests when run as a Callable, then
 * returns that same value. Each AdRequest is dereferenced to its ValueSink, and a null sink is
 * skipped. When the remote SIGNAL_LATENCY flag is on and a timings bundle exists, the call also
 * stamps an end time and attaches the latency bundle, under keys chosen by whether the value is a
 * ClientSignals.
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

public final class ClientSignalsCallable implements Callable {
    public final ArrayList requests;
    public final Object value;
    public final boolean deliverResult;
    public final Bundle timings;
    public final Bundle latency;

    public ClientSignalsCallable(ArrayList requests, Object value, boolean deliverResult, Bundle timings, Bundle latency) {
        this.requests = requests;
        this.value = value;
        this.deliverResult = deliverResult;
        this.timings = timings;
        this.latency = latency;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws InterruptedException, ExecutionException {
        Iterator iterator = this.requests.iterator();
        while (iterator.hasNext()) {
            ValueSink valueSink = (ValueSink) ((AdRequest) iterator.next()).get();
            if (valueSink != null) {
                Object result = this.value;
                valueSink.onFailure(result);
                // With deliverResult false a sink only sees onFailure; with true it sees onFailure
                // and then onResult with the same value.
                if (this.deliverResult) {
                    valueSink.onResult(result);
                }
            }
        }
        ConfigKey configKey = ConfigKeys.SIGNAL_LATENCY;
        SimpleConfig simpleConfig = RemoteConfigHolder.instance.config;
        // A null timings bundle skips all timing even when the flag is on; the flag is unboxed, so
        // it must be a non-null Boolean.
        if (((Boolean) simpleConfig.get(configKey)).booleanValue() && this.timings != null) {
            // Throws NullPointerException if clock is unset; the timestamp itself comes from
            // System.currentTimeMillis.
            Config.clock.getClass();
            long now = System.currentTimeMillis();
            if (this.value instanceof ClientSignals) {
                this.timings.putLong(SignalTimingKey.CLIENT_SIGNALS_END.key(), now);
                this.timings.putBundle("client_sig_latency_key", this.latency);
            } else {
                this.timings.putLong(SignalTimingKey.GMS_SIGNALS_END.key(), now);
                this.timings.putBundle("gms_sig_latency_key", this.latency);
            }
        }
        return this.value;
    }
}
