// Stand-in for Firebase Performance Monitoring: marks a method to be traced (a marker only here).
package com.google.firebase.perf.metrics;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
public @interface AddTrace {

    String name();

    boolean enabled() default true;
}
