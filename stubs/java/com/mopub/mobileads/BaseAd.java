// Stand-in for the MoPub SDK: an ad, with the obfuscated members the app uses
// (a: load listener, b: interaction listener, d(): impressions tracked automatically,
// f(): an impression was tracked).
package com.mopub.mobileads;

public class BaseAd {

    public AdLifecycleListener.LoadListener a;
    public AdLifecycleListener.InteractionListener b;
    public boolean automaticImpressionTracking = true;
    public int impressionsTracked;

    public boolean d() {
        return automaticImpressionTracking;
    }

    public void f() {
        impressionsTracked++;
    }
}
