/*
 * Robolectric tests of LoginActivity. Each test starts the server and builds the activity, then
 * fills email and password and clicks sign in. It waits until the activity finishes or a dialog
 * appears. It then checks the stored login state through AccessChecker and LocalDataStore, and
 * which screen was started.
 */
package com.weltatec.moviflix;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.weltatec.moviflix.database.LocalDataStore;
import com.weltatec.moviflix.server.StandInServer;
import com.weltatec.moviflix.utils.AccessChecker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private StandInServer server;
    private LoginActivity activity;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The wait stops on the first of three events: the activity finishing (success), a dialog
     * appearing (refusal or input error), or 250 rounds of 20 ms, about 5 s.
     */
    private void signIn(String email, String password) throws InterruptedException {
        ((EditText) activity.findViewById(R.id.email)).setText(email);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        activity.findViewById(R.id.signin).performClick();
        // the answer, if any, comes back on the main looper
        for (int i = 0; i < 250 && !activity.isFinishing() && ShadowDialog.getLatestDialog() == null; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * Reads the text of the latest dialog's message view; with no dialog shown, this throws a
     * NullPointerException.
     */
    private String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void signInStoresTheUserAndOpensMain() throws Exception {
        // These credentials belong to the server's user with id "2", named "Ben Cole".
        signIn("ben@example.com", "ben-pass");

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(AccessChecker.isLoggedIn(activity));
        assertEquals("2", AccessChecker.getUserId(activity));
        assertEquals("Ben Cole", new LocalDataStore(activity).getUserData().getName());
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        // A valid email with another user's password must be refused.
        signIn("ben@example.com", "asha-pass");

        assertEquals(activity.getString(R.string.login_failed), dialogMessage());
        assertFalse(AccessChecker.isLoggedIn(activity));
        // A refused sign-in stores no user id and opens no screen.
        assertNull(AccessChecker.getUserId(activity));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void emptyPasswordSendsNothing() throws Exception {
        // signIn returns as soon as the fill-in dialog appears, hence the extra wait below.
        signIn("ben@example.com", "");
        // time for an answer that must not come
        for (int i = 0; i < 15; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }

        // The message is the fill-in prompt, not login_failed, and the progress bar stays hidden.
        assertEquals(activity.getString(R.string.fill_email_password), dialogMessage());
        assertEquals(View.GONE, activity.findViewById(R.id.progress_bar).getVisibility());
        assertFalse(AccessChecker.isLoggedIn(activity));
    }
}
