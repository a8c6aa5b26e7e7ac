// Stand-in for the MoPub SDK: the web view controller (only its cache listener type here).
package com.mopub.mobileads;

public class MoPubWebViewController {

    public interface WebViewCacheListener {

        void onReady(BaseWebView view);
    }
}
