/*
 * Runnable for fullscreen ad expiry: it logs an EXPIRED adapter event, reports an EXPIRED load
 * failure through fullscreen.a when that is set, then invalidates the ad.
 */
package ads.notify;

import com.mopub.common.logging.MoPubLog;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubFullscreen;

public final class FullscreenExpiryTask implements Runnable {

	public final MoPubFullscreen fullscreen;

	public FullscreenExpiryTask(final MoPubFullscreen fullscreen) {
		this.fullscreen = fullscreen;
	}

	@Override
	public final void run() {
		MoPubLog.log(MoPubLog.AdapterLogEvent.EXPIRED,
		MoPubFullscreen.ADAPTER_NAME, "time in seconds");
		if (fullscreen.a != null) {
			fullscreen.a.onAdLoadFailed(MoPubErrorCode.EXPIRED);
		}
		// Runs whether or not a was set, and always after the failure report.
		fullscreen.onInvalidate();
	}
}
