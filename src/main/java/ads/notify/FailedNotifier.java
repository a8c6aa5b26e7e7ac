/*
 * Runnable that holds an adapter and an error code from construction and passes that code to
 * onAdFailed on adapter.h when run and h is set.
 */
package ads.notify;

import com.mopub.mobileads.AdAdapter;
import com.mopub.mobileads.MoPubErrorCode;

public final class FailedNotifier implements Runnable {

	public final AdAdapter adapter;
	/**
	 * Passed on unchanged; the constructor does not reject null.
	 */
	public final MoPubErrorCode errorCode;

	public FailedNotifier(final AdAdapter adapter,
	                      final MoPubErrorCode errorCode) {
		this.adapter = adapter;
		this.errorCode = errorCode;
	}

	@Override
	public final void run() {
		if (adapter.h != null) {
			adapter.h.onAdFailed(errorCode);
		}
	}
}
