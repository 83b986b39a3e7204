package com.weltatec.moviflix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;

import com.onesignal.OneSignal;
import com.weltatec.moviflix.server.StandInServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotificationExtenderExampleTest {

    private StandInServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
        OneSignal.setSubscription(true);
    }

    /** A push arrives; the system starts the service the push SDK asked for; returns what was posted. */
    private List<Notification> receive(JSONObject payload) throws Exception {
        OneSignal.receive(app, payload);
        Intent started = shadowOf(app).getNextStartedService();
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // When the SDK starts no service, nothing is posted, and the empty list returned below is
        // what the switched-off test relies on.
        if (started != null) {
            // startCommand(0, 1) delivers one start with no flags and start id 1.
            Robolectric.buildService(NotificationExtenderExample.class, started).create().startCommand(0, 1);
            // Posting can lag behind the start command, for example while the picture is fetched.
            // The loop drains the main looper in 20 ms steps until something is posted, giving up
            // after 250 rounds (about 5 s) so that a payload that never posts returns an empty
            // list instead of hanging.
            for (int i = 0; i < 250 && shadowOf(manager).getAllNotifications().isEmpty(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        }
        return shadowOf(manager).getAllNotifications();
    }

    @Test
    public void payloadWithPicturePostsBigPicture() throws Exception {
        JSONObject payload = new JSONObject().put("title", "New movie").put("body", "Arrival is here")
                .put("bigPicture", server.url("/picture"))
                .put("additionalData", new JSONObject().put("external_link", "https://example.com/arrival").put("type", "movie"));

        List<Notification> posted = receive(payload);

        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        // The template extra names the style class used, so this tells a big-picture notification
        // apart from a big-text one.
        assertEquals("android.app.Notification$BigPictureStyle", notification.extras.getString(Notification.EXTRA_TEMPLATE));
        assertNotNull(notification.extras.get(Notification.EXTRA_PICTURE));
        // the tap intent's FLAG_UPDATE_CURRENT alone is valid only for a target below Android 12
        assertTrue(app.getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.S);
        // getSavedIntent unwraps the PendingIntent, so the link target passed in additionalData
        // can be compared directly.
        Intent link = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://example.com/arrival", link.getDataString());
    }

    @Test
    public void payloadWithoutPicturePostsBigText() throws Exception {
        List<Notification> posted = receive(new JSONObject().put("title", "New movie").put("body", "Arrival is here"));

        assertEquals(1, posted.size());
        assertEquals("android.app.Notification$BigTextStyle", posted.get(0).extras.getString(Notification.EXTRA_TEMPLATE));
        assertEquals("New movie", posted.get(0).extras.getString(Notification.EXTRA_TITLE));
        // with no link, a tap opens the app
        Intent open = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        // Only the component is compared; no action or data is expected for the plain open case.
        assertEquals(SplashScreenActivity.class.getName(), open.getComponent().getClassName());
    }

    @Test
    public void notificationsSwitchedOffPostNothing() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // One click flips the switch from its starting state, and the test expects that to stop
        // delivery completely.
        settings.findViewById(R.id.notify_switch).performClick();

        assertTrue(receive(new JSONObject().put("title", "New movie").put("body", "Arrival is here")).isEmpty());
    }
}
