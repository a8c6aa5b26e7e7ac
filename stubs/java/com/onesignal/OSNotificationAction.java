// Stand-in for the OneSignal push SDK: how a notification was opened (tapped, or one of its buttons).
package com.onesignal;

public class OSNotificationAction {

    private final ActionType type;
    private final String actionId;

    public OSNotificationAction(ActionType type, String actionId) {
        this.type = type;
        this.actionId = actionId;
    }

    public ActionType getType() {
        return type;
    }

    public String getActionId() {
        return actionId;
    }

    public enum ActionType {
        Opened,
        ActionTaken
    }
}
