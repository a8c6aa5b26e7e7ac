// Stand-in for the MoPub SDK: watches an inline ad's visibility (only its listener type here).
package com.mopub.mobileads;

public class InlineVisibilityTracker {

    public interface InlineVisibilityTrackerListener {

        void onVisibilityChanged();
    }
}
