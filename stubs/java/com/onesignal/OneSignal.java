// Stand-in for the OneSignal push SDK: start-up calls, and the opened-notification handler that the
// app registers is kept so that the host can hand it an opened notification
// (handleNotificationOpen). The prompt types are public here, as prompt.PromptResponseHandler needs.
package com.onesignal;

import android.content.Context;

public final class OneSignal {

    private static String appId;
    private static OSNotificationOpenedHandler notificationOpenedHandler;

    private OneSignal() {
    }

    public static void initWithContext(Context context) {
    }

    public static void setAppId(String newAppId) {
        appId = newAppId;
    }

    public static void setNotificationOpenedHandler(OSNotificationOpenedHandler handler) {
        notificationOpenedHandler = handler;
    }

    public static void handleNotificationOpen(OSNotificationOpenedResult result) {
        if (notificationOpenedHandler != null) {
            notificationOpenedHandler.notificationOpened(result);
        }
    }

    public interface OSNotificationOpenedHandler {

        void notificationOpened(OSNotificationOpenedResult result);
    }

    public interface PromptForPushNotificationPermissionResponseHandler {

        void response(boolean accepted);
    }

    public interface OSPromptActionCompletionCallback {

        void onCompleted(PromptActionResult result);
    }

    public enum PromptActionResult {
        PERMISSION_GRANTED,
        PERMISSION_DENIED
    }
}
