package com.weltatec.moviflix;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.onesignal.NotificationExtenderService;
import com.onesignal.OSNotificationPayload;
import com.onesignal.OSNotificationReceivedResult;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;

/**
 * Builds its own notification for each OneSignal push from the payload's message, title, image and
 * the "external_link" and "type" extras.
 */
public class NotificationExtenderExample extends NotificationExtenderService {
    private NotificationManager notificationManager;
    private String message, title, externalLink, type, imageUrl;
    private String channelId = "status_app";

    /**
     * Blocks on the network on the calling thread. Returns null on any IOException, and
     * decodeStream also gives null for data it cannot decode.
     * The connection is closed once the picture is read.
     */
    public static Bitmap downloadBitmap(String url) {
        try {
            URL aURL = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) aURL.openConnection();
            conn.setDoInput(true);
            conn.connect();

            InputStream is = conn.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            is.close();
            conn.disconnect();
            return bitmap;
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    protected boolean onNotificationProcessing(OSNotificationReceivedResult receivedResult) {
        // Read custom key-values from the extras field
        OSNotificationPayload data = receivedResult.payload;
        message = data.body;
        title = data.title;
        imageUrl = data.bigPicture;

        // A missing key or missing extra data is only logged. The notification is still shown.
        // The link and type of an earlier push are cleared first.
        externalLink = null;
        type = null;
        try {
            externalLink = data.additionalData.getString("external_link");
            type = receivedResult.payload.additionalData.getString("type");
        } catch (Exception e) {
            e.printStackTrace();
        }
        showNotification();
        // Return true to stop the notification from displaying.
        return true;
    }

    /*small icon*/
    private int configureSmallIcon(NotificationCompat.Builder builder) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setColor(accentColor());
        }
        return R.mipmap.ic_launcher;
    }

    private int accentColor() {
        return 0x3f51b5;
    }

    @SuppressLint("WrongConstant")
    private void showNotification() {
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Intent intent;
        // A null, blank or literal "false" link gives an ACTION_MAIN intent that opens the app.
        // Anything else is parsed as a URI and opened with ACTION_VIEW.
        if (externalLink == null || externalLink.equals("false") || externalLink.trim().isEmpty()) {
            intent = new Intent(Intent.ACTION_MAIN);
            intent.setClass(this, SplashScreenActivity.class);
        } else {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(externalLink));
        }


        // Channels exist only from Android O. Creating one with an existing id does not add a
        // second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = getResources().getString(R.string.app_name);
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel(channelId, name, importance);
            notificationManager.createNotificationChannel(mChannel);
        }


        Random random = new Random();
        // nextInt(8999) + 1000 gives 1000 to 9998. Different request codes keep
        // FLAG_UPDATE_CURRENT from rewriting the intents of most earlier notifications.
        int pendingIntentId = random.nextInt(9999 - 1000) + 1000;
        PendingIntent contentIntent = PendingIntent.getActivity(this, pendingIntentId, intent, PendingIntent.FLAG_UPDATE_CURRENT);


        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                                .setAutoCancel(true)
                                .setSound(alarmSound)
                                .setChannelId(channelId)
                                .setLights(Color.RED, 800, 800);


        builder.setSmallIcon(configureSmallIcon(builder));


        builder.setContentText(message);
        builder.setContentTitle(title);

        // The bitmap passed in can be null if the download failed.
        if (imageUrl != null) {
            builder.setStyle(

                    new NotificationCompat.BigPictureStyle().bigPicture(downloadBitmap(imageUrl)).setBigContentTitle(title)
            );
        } else {
            builder.setStyle(

                    new NotificationCompat.BigTextStyle().bigText(title)

            );
        }


        Random random2 = new Random();
        // Same 1000 to 9998 range. A fresh id usually adds a new notification rather than
        // replacing the last one.
        int notificationId = random2.nextInt(9999 - 1000) + 1000;
        builder.setContentIntent(contentIntent);


        notificationManager.notify(notificationId, builder.build());
    }

}
