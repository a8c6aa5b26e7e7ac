/*
 * Runnable that, when run, passes the reward captured at construction to onAdComplete on
 * adapter.h, cast to the fullscreen interaction listener type.
 */
package ads.notify;

import com.mopub.common.MoPubReward;
import com.mopub.mobileads.AdAdapter;
import com.mopub.mobileads.AdLifecycleListener;

public final class RewardCompleteNotifier implements Runnable {

	public final AdAdapter adapter;
	public final MoPubReward reward;

	public RewardCompleteNotifier(final AdAdapter adapter,
	                              final MoPubReward reward) {
		this.adapter = adapter;
		this.reward = reward;
	}

	@Override
	public final void run() {
		// Nothing happens while h is null; a non-null h of another type makes the cast throw
		// ClassCastException.
		if (adapter.h != null) {
			((AdLifecycleListener.FullscreenInteractionListener) adapter.h)
			.onAdComplete(reward);
		}
	}
}
