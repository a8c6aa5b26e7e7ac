/*
 * Runnable that acts only when adapter.b is set and b.d() returns false: it reports an impression
 * through h, if set, then calls b.f().
 */
package ads.notify;

import com.mopub.mobileads.AdAdapter;

public final class ImpressionNotifier implements Runnable {

	public final AdAdapter adapter;

	public ImpressionNotifier(final AdAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void run() {
		if (adapter.b != null && !adapter.b.d()) {
			if (adapter.h != null) {
				adapter.h.onAdImpression();
			}
			// Called even when h is null, as long as the outer condition held.
			adapter.b.f();
		}
	}
}
