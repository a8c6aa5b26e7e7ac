/*
 * Runnable that calls onAdLoaded on adapter.g when run, and skips the call while g is null.
 */
package ads.notify;

import com.mopub.mobileads.AdAdapter;

public final class LoadedNotifier implements Runnable {

	public final AdAdapter adapter;

	public LoadedNotifier(final AdAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void run() {
		if (adapter.g != null) adapter.g.onAdLoaded();
	}
}
