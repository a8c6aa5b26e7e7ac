/*
 * Adapts OneSignal's boolean push-permission response to the completion callback fixed at
 * construction, calling onCompleted with PERMISSION_GRANTED for true and PERMISSION_DENIED for
 * false.
 */
package prompt;

import com.onesignal.OneSignal;

public final class PromptResponseHandler
implements OneSignal.PromptForPushNotificationPermissionResponseHandler {

	public final OneSignal.OSPromptActionCompletionCallback callback;

	public PromptResponseHandler(final OneSignal.OSPromptActionCompletionCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void response(final boolean accepted) {
		callback.onCompleted(accepted
		? OneSignal.PromptActionResult.PERMISSION_GRANTED
		: OneSignal.PromptActionResult.PERMISSION_DENIED);
	}
}
