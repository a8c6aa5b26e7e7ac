/*
 * Supplies one shared web-view cache listener whose onReady reads the static
 * FullscreenAdController.a into a local and does nothing with the view it is given.
 */
package ads.notify;

import com.mopub.mobileads.BaseWebView;
import com.mopub.mobileads.FullscreenAdController;
import com.mopub.mobileads.MoPubWebViewController;

public final class CacheReadyListener
implements MoPubWebViewController.WebViewCacheListener {

	public static final CacheReadyListener instance = new CacheReadyListener();

	@Override
	public final void onReady(final BaseWebView view) {
		final int ignored = FullscreenAdController.a;
	}
}
