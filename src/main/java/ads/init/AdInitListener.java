/*
 * Provides one shared, stateless listener for Mobile Ads initialization completion, so callers can
 * pass instance rather than build a new object on each initialization request.
 */
package ads.init;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class AdInitListener
implements OnInitializationCompleteListener {

	public static final AdInitListener instance = new AdInitListener();

	@Override
	public final void
	onInitializationComplete(final InitializationStatus status) {
		// The status argument is never inspected here.
	}
}
