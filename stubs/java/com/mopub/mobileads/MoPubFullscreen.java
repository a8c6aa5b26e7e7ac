// Stand-in for the MoPub SDK: a full-screen ad.
package com.mopub.mobileads;

public class MoPubFullscreen extends BaseAd {

    public static final String ADAPTER_NAME = "MoPubFullscreen";

    public boolean invalidated;

    public void onInvalidate() {
        invalidated = true;
    }
}
