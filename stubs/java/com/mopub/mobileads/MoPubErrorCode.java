// Stand-in for the MoPub SDK: error codes (the one the app uses).
package com.mopub.mobileads;

public enum MoPubErrorCode {
    EXPIRED
}
