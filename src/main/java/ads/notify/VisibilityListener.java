/*
 * Visibility tracker listener that, on each change, calls f() on the base ad, then reports the ad
 * shown and resumes auto-refresh on the inline adapter.
 */
package ads.notify;

import com.mopub.mobileads.BaseAd;
import com.mopub.mobileads.InlineAdAdapter;
import com.mopub.mobileads.InlineVisibilityTracker;

public final class VisibilityListener
implements InlineVisibilityTracker.InlineVisibilityTrackerListener {

	public final InlineAdAdapter adapter;
	public final BaseAd baseAd;

	public VisibilityListener(final InlineAdAdapter adapter,
	                          final BaseAd baseAd) {
		this.adapter = adapter;
		this.baseAd = baseAd;
	}

	@Override
	public final void onVisibilityChanged() {
		// The three calls run in this order every time; nothing checks which way visibility
		// changed.
		baseAd.f();
		adapter.onAdShown();
		adapter.onAdResumeAutoRefresh();
	}
}
