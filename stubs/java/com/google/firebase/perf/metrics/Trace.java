// Stand-in for Firebase Performance Monitoring: a named trace; stop() logs its name and the
// milliseconds since start() (tag FirebasePerformance).
package com.google.firebase.perf.metrics;

import android.os.SystemClock;
import android.util.Log;

public class Trace {

    private final String name;
    private long startMs = SystemClock.elapsedRealtime();

    public Trace(String name) {
        this.name = name;
    }

    public void start() {
        startMs = SystemClock.elapsedRealtime();
    }

    public void stop() {
        Log.d("FirebasePerformance", "trace " + name + " " + (SystemClock.elapsedRealtime() - startMs) + " ms");
    }
}
