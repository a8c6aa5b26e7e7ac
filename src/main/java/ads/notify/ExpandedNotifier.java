/*
 * Runnable that, when run, reports an expansion through adapter.h after casting it to the inline
 * interaction listener type.
 */
package ads.notify;

import com.mopub.mobileads.AdAdapter;
import com.mopub.mobileads.AdLifecycleListener;

public final class ExpandedNotifier implements Runnable {

	public final AdAdapter adapter;

	public ExpandedNotifier(final AdAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void run() {
		// Nothing happens while h is null; a non-null h of another type makes the cast throw
		// ClassCastException.
		if (adapter.h != null) {
			((AdLifecycleListener.InlineInteractionListener)
			adapter.h).onAdExpanded();
		}
	}
}
