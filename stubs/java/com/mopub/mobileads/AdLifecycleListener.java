// Stand-in for the MoPub SDK: the listeners an ad adapter reports to (the members the app calls).
package com.mopub.mobileads;

import com.mopub.common.MoPubReward;

public interface AdLifecycleListener {

    interface LoadListener {

        void onAdLoaded();

        void onAdLoadFailed(MoPubErrorCode errorCode);
    }

    interface InteractionListener {

        void onAdClicked();

        void onAdFailed(MoPubErrorCode errorCode);

        void onAdImpression();

        void onAdShown();
    }

    interface InlineInteractionListener extends InteractionListener {

        void onAdCollapsed();

        void onAdExpanded();

        void onAdPauseAutoRefresh();

        void onAdResumeAutoRefresh();
    }

    interface FullscreenInteractionListener extends InteractionListener {

        void onAdDismissed();

        void onAdComplete(MoPubReward reward);
    }
}
