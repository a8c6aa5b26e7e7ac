// Stand-in for the MoPub SDK: the adapter of an inline (banner) ad; forwards to h.
package com.mopub.mobileads;

public class InlineAdAdapter extends AdAdapter {

    public void onAdShown() {
        if (h != null) {
            h.onAdShown();
        }
    }

    public void onAdResumeAutoRefresh() {
        if (h != null) {
            ((AdLifecycleListener.InlineInteractionListener) h).onAdResumeAutoRefresh();
        }
    }
}
