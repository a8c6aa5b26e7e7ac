/*
 * Runnable that, when run, reports a dismissal through adapter.h after casting it to the
 * fullscreen interaction listener type.
 */
package ads.notify;

import com.mopub.mobileads.AdAdapter;
import com.mopub.mobileads.AdLifecycleListener;

public final class DismissedNotifier implements Runnable {

	public final AdAdapter adapter;

	public DismissedNotifier(final AdAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void run() {
		// Nothing happens while h is null; a non-null h of another type makes the cast throw
		// ClassCastException.
		if (adapter.h != null) {
			((AdLifecycleListener.FullscreenInteractionListener) adapter.h)
			.onAdDismissed();
		}
	}
}
