package ads.init;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import order.food.online.delivery.offers.deals.ads.AdsApplication;

public final class AdInitListener
implements OnInitializationCompleteListener {

	public static final AdInitListener instance = new AdInitListener();

	@Override
	public final void
	onInitializationComplete(final InitializationStatus status) {
		// Reads AdsApplication.initState and discards it; the status argument is never inspected
		// here.
		final int ignored = AdsApplication.initState;
	}
}
