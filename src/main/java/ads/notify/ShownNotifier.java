/*
 * Runnable that reports a show through h, then reports an impression and calls b.f() when b is
 * null or b.d() returns true.
 */
package ads.notify;

import com.mopub.mobileads.AdAdapter;

public final class ShownNotifier implements Runnable {

	public final AdAdapter adapter;

	public ShownNotifier(final AdAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void run() {
		if (adapter.h != null) {
			adapter.h.onAdShown();
		}
		// The reverse of ImpressionNotifier's test, which acts only when b.d() is false.
		if (adapter.b == null || adapter.b.d()) {
			if (adapter.h != null) {
				adapter.h.onAdImpression();
			}
			if (adapter.b != null) {
				adapter.b.f();
			}
		}
	}
}
