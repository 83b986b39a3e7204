// Stand-in for OneSignal 3.x's NotificationExtenderService: a service that hands each received
// payload (the intent's "json_payload" extra: title, body, bigPicture, additionalData) to
// onNotificationProcessing on a worker thread.
package com.onesignal;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class NotificationExtenderService extends Service {

    protected abstract boolean onNotificationProcessing(OSNotificationReceivedResult receivedResult);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // like the SDK's job service, the payload is processed off the main thread
        new Thread(() -> {
            process(intent);
            stopSelf(startId);
        }).start();
        return START_NOT_STICKY;
    }

    private void process(Intent intent) {
        if (intent != null && intent.hasExtra("json_payload")) {
            try {
                JSONObject json = new JSONObject(intent.getStringExtra("json_payload"));
                OSNotificationPayload payload = new OSNotificationPayload();
                payload.title = json.optString("title", null);
                payload.body = json.optString("body", null);
                payload.bigPicture = json.optString("bigPicture", null);
                payload.additionalData = json.optJSONObject("additionalData");
                OSNotificationReceivedResult result = new OSNotificationReceivedResult();
                result.payload = payload;
                // The returned value is ignored here; in OneSignal, returning false lets the SDK
                // display the notification itself.
                onNotificationProcessing(result);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
