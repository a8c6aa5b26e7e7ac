// Stand-in for Firebase Performance Monitoring: makes traces that log their duration.
package com.google.firebase.perf;

import com.google.firebase.perf.metrics.Trace;

/**
 * One shared instance; startTrace returns a started Trace, newTrace an unstarted one.
 */
public final class FirebasePerformance {

    private static final FirebasePerformance INSTANCE = new FirebasePerformance();

    private FirebasePerformance() {
    }

    public static FirebasePerformance getInstance() {
        return INSTANCE;
    }

    public static Trace startTrace(String name) {
        Trace trace = new Trace(name);
        trace.start();
        return trace;
    }

    public Trace newTrace(String name) {
        return new Trace(name);
    }
}
