/*
 * Runnable that forwards a click to onAdClicked on the adapter's h when run, and does nothing
 * while h is null.
 */
package ads.notify;

import com.mopub.mobileads.AdAdapter;

public final class ClickedNotifier implements Runnable {

	public final AdAdapter adapter;

	public ClickedNotifier(final AdAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void run() {
		if (adapter.h != null) {
			adapter.h.onAdClicked();
		}
	}
}
