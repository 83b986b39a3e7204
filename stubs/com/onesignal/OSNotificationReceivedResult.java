// Stand-in for OneSignal 3.x's received-notification result handed to the extender service.
package com.onesignal;

public class OSNotificationReceivedResult {
    public OSNotificationPayload payload;
}
