// Stand-in for the Google Mobile Ads SDK: the error a failed ad request reports.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
