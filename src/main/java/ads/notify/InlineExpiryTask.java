/*
 * Runnable for inline ad expiry that logs an EXPIRED adapter event and reports EXPIRED through
 * onAdFailed on the ad's b when set; unlike FullscreenExpiryTask it does not invalidate.
 */
package ads.notify;

import com.mopub.common.logging.MoPubLog;
import com.mopub.mobileads.BaseAd;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInline;

public final class InlineExpiryTask implements Runnable {

	public final MoPubInline inlineAd;

	public InlineExpiryTask(final MoPubInline inlineAd) {
		this.inlineAd = inlineAd;
	}

	@Override
	public final void run() {
		// Field access follows the static type, so b is read as seen from BaseAd, not from
		// MoPubInline.
		final BaseAd baseAd = inlineAd;
		MoPubLog.log(MoPubLog.AdapterLogEvent.EXPIRED,
		MoPubInline.ADAPTER_NAME, "time in seconds");
		if (baseAd.b != null) {
			baseAd.b.onAdFailed(MoPubErrorCode.EXPIRED);
		}
	}
}
