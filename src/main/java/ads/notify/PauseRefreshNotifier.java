/*
 * Runnable that, when run, asks adapter.h, cast to the inline interaction listener type, to pause
 * auto-refresh.
 */
package ads.notify;

import com.mopub.mobileads.AdAdapter;
import com.mopub.mobileads.AdLifecycleListener;

public final class PauseRefreshNotifier implements Runnable {

	public final AdAdapter adapter;

	public PauseRefreshNotifier(final AdAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void run() {
		// Nothing happens while h is null; a non-null h of another type makes the cast throw
		// ClassCastException.
		if (adapter.h != null) {
			((AdLifecycleListener.InlineInteractionListener)
			adapter.h).onAdPauseAutoRefresh();
		}
	}
}
