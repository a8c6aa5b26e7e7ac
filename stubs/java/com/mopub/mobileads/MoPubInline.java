// Stand-in for the MoPub SDK: an inline (banner) ad.
package com.mopub.mobileads;

public class MoPubInline extends BaseAd {

    public static final String ADAPTER_NAME = "MoPubInline";
}
