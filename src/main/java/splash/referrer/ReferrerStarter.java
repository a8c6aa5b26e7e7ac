package splash.referrer;

import com.android.installreferrer.api.InstallReferrerClient;

import order.food.online.delivery.offers.deals.view.splash.SplashActivity;

public final class ReferrerStarter implements Runnable {

	public final SplashActivity activity;
	public final InstallReferrerClient client;

	public ReferrerStarter(final SplashActivity activity,
	                       final InstallReferrerClient client) {
		this.activity = activity;
		this.client = client;
	}

	@Override
	public final void run() {
		// Connects only when run executes; SplashActivity.InstallReferrerListener
		// receives the connection callbacks, given both activity and client.
		client.startConnection(new SplashActivity.InstallReferrerListener(activity, client));
	}
}
