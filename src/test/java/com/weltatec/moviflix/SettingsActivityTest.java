package com.weltatec.moviflix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.weltatec.moviflix.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private StandInServer server;
    private SettingsActivity activity;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the movie request dialog and fills its fields in order: name, email, movie name, message. */
    private AlertDialog requestDialog(String... values) {
        activity.findViewById(R.id.movieRequestLayout).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Field ids are listed in the order the values are passed. values must hold at least four
        // entries, or the loop throws.
        int[] ids = {R.id.nameEditText, R.id.emailEditText, R.id.movieNameEditText, R.id.messageEditText};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) dialog.findViewById(ids[i])).setText(values[i]);
        }
        // The request is sent before the dialog is returned, so callers only inspect the result.
        dialog.findViewById(R.id.sendButton).performClick();
        return dialog;
    }

    private String waitForToast() throws InterruptedException {
        // Polls for a toast for up to 250 rounds of 20 ms (about 5 s). It returns null if no toast
        // ever appeared.
        for (int i = 0; i < 250 && ShadowToast.getTextOfLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void movieRequestReachesServerAndShowsSuccess() throws Exception {
        // The name carries surrounding spaces, and the server is expected to receive it trimmed as
        // "Ann".
        AlertDialog dialog = requestDialog(" Ann ", "ann@example.com", "Arrival", "Please add it");

        assertEquals("Request submitted", waitForToast());
        assertFalse(dialog.isShowing());
        JsonObject request = server.getData().getAsJsonArray("movie_requests").get(0).getAsJsonObject();
        assertEquals("Ann", request.get("name").getAsString());
        assertEquals("Arrival", request.get("movie_name").getAsString());
    }

    @Test
    public void emptyFieldSendsNothing() throws Exception {
        AlertDialog dialog = requestDialog("Ann", "ann@example.com", "  ", "Please add it");

        // There is no toast to wait for here, so the looper runs for a fixed 15 rounds (about 300
        // ms). This gives any request that was sent time to show a toast.
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        // No request reached the server, so the key was never created.
        assertFalse(server.getData().has("movie_requests"));
    }

    @Test
    public void serverErrorShowsError() throws Exception {
        // The server now holds a different key than the one the app sends, so the request is
        // expected to fail with the generic error toast.
        server.getData().addProperty("api_key", "another-key");
        AlertDialog dialog = requestDialog("Ann", "ann@example.com", "Arrival", "Please add it");

        assertEquals(activity.getString(R.string.something_went_text), waitForToast());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void termsOpensAndShowsTerms() {
        activity.findViewById(R.id.tv_term).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(TermsActivity.class.getName(), intent.getComponent().getClassName());

        TermsActivity terms = Robolectric.buildActivity(TermsActivity.class, intent).setup().get();
        ArrayList<View> shown = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the given string; exactly one
        // view must show the full terms text.
        terms.getWindow().getDecorView().findViewsWithText(shown, terms.getString(R.string.terms_text),
                View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, shown.size());
    }

    @Test
    public void shareFiresChooserWithShareText() {
        activity.findViewById(R.id.share_layout).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text must carry the app's store details id.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.weltatec.moviflix"));
    }
}
