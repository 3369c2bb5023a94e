/*
 * Stand-in for com.google.firebase.perf.FirebasePerformance (Firebase Performance Monitoring, not served by any
 * registry here): hands out named traces and keeps the collection switch. Traces are measured locally (see Trace);
 * nothing is sent to Firebase.
 */
package com.google.firebase.perf;

import com.google.firebase.perf.metrics.Trace;

public class FirebasePerformance {
    private static final FirebasePerformance INSTANCE = new FirebasePerformance();
    private volatile boolean collectionEnabled = true;

    public static FirebasePerformance getInstance() {
        return INSTANCE;
    }

    public Trace newTrace(String name) {
        return new Trace(name);
    }

    public void setPerformanceCollectionEnabled(boolean enable) {
        collectionEnabled = enable;
    }

    public boolean isPerformanceCollectionEnabled() {
        return collectionEnabled;
    }
}
