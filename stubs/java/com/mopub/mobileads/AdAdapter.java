// Stand-in for the MoPub SDK: an ad adapter, with the obfuscated fields the app reads
// (b: its ad, g: load listener, h: interaction listener).
package com.mopub.mobileads;

public class AdAdapter {

    public BaseAd b;
    public AdLifecycleListener.LoadListener g;
    public AdLifecycleListener.InteractionListener h;
}
