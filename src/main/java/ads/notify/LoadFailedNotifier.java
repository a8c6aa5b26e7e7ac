/*
 * Runnable that passes an error code captured at construction to onAdLoadFailed on adapter.g when
 * run; it uses g, not h like the interaction notifiers.
 */
package ads.notify;

import com.mopub.mobileads.AdAdapter;
import com.mopub.mobileads.MoPubErrorCode;

public final class LoadFailedNotifier implements Runnable {

	public final AdAdapter adapter;
	public final MoPubErrorCode errorCode;

	public LoadFailedNotifier(final AdAdapter adapter,
	                          final MoPubErrorCode errorCode) {
		this.adapter = adapter;
		this.errorCode = errorCode;
	}

	@Override
	public final void run() {
		if (adapter.g != null) adapter.g.onAdLoadFailed(errorCode);
	}
}
