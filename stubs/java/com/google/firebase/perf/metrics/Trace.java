/*
 * Stand-in for com.google.firebase.perf.metrics.Trace (Firebase Performance Monitoring, not served here): a named
 * timer with string attributes. start/stop measure the elapsed time, which is written to Logcat (tag "Trace") with
 * the attributes when the trace stops.
 */
package com.google.firebase.perf.metrics;

import android.os.SystemClock;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class Trace {
    private final String name;
    private final Map<String, String> attributes = new LinkedHashMap<>();
    private long startedAt = -1;

    public Trace(String name) {
        this.name = name;
    }

    public void start() {
        startedAt = SystemClock.elapsedRealtime();
    }

    public void stop() {
        if (startedAt < 0) {
            return;
        }
        long elapsed = SystemClock.elapsedRealtime() - startedAt;
        startedAt = -1;
        Log.i("Trace", name + " " + elapsed + " ms " + attributes);
    }

    public void putAttribute(String attribute, String value) {
        attributes.put(attribute, value);
    }
}
