// Stand-in for the MoPub SDK: the full-screen ad controller, with the obfuscated static field the
// app reads.
package com.mopub.mobileads;

public class FullscreenAdController {

    public static int a;
}
