package com.weltatec.moviflix;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;
import com.weltatec.moviflix.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBuild;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The start command (not a test): runs the app on Robolectric against the stand-in server on a free port, from the
 * splash screen to the screen start-up opens. It prints what each screen shows and writes a screenshot of each under
 * target/. Run with {@code mvn -q test -Dtest=StartApp}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // an unrooted device
        ShadowBuild.setTags("release-keys");
        // Sets the app's static server URLs, so it must run before any screen or client reads
        // them.
        StandInServer server = TestServer.start();
        // the content provider the app's manifest declares, which Android starts with the app
        Robolectric.setupContentProvider(PicassoProvider.class);
        try {
            System.out.println("Stand-in server on " + server.url(""));
            Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
            show(splash, "splash");
            Intent next = null;
            // Up to 500 rounds of 20 ms, about 10 seconds. Idling runs the main-thread work, and
            // the sleep gives background network calls time to answer.
            for (int i = 0; i < 500 && next == null; i++) {
                shadowOf(getMainLooper()).idle();
                Thread.sleep(20);
                next = shadowOf(splash).getNextStartedActivity();
            }
            // Fails here rather than screenshotting the splash screen a second time.
            if (next == null) {
                throw new AssertionError("start-up opened no screen");
            }
            // The started intent only names the class, so the screen is built from it with that
            // same intent to keep its extras.
            Class<? extends Activity> screenClass = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity screen = Robolectric.buildActivity(screenClass, next).setup().get();
            // lets the screen load its content
            for (int i = 0; i < 100; i++) {
                // A fixed 100 rounds of 20 ms, about 2 seconds, with no condition to stop early.
                shadowOf(getMainLooper()).idle();
                Thread.sleep(20);
            }
            show(screen, "next");
        } finally {
            // Stops the server even when a step throws, which releases its port.
            server.stop();
        }
    }

    /** Prints the screen's title and visible texts and writes its screenshot. */
    private static void show(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getSimpleName() + " (title: " + activity.getTitle() + ")");
        System.out.println(visibleTexts(root));
        // The size comes from the laid-out decor view. A zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory must already exist, or FileOutputStream throws.
        File file = new File("target", "start-" + name + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file);
    }

    /** The texts of the visible text views under the view, one a line. */
    static String visibleTexts(View view) {
        StringBuilder texts = new StringBuilder();
        // A view that is invisible or gone hides its whole subtree, including any visible
        // children.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        // Empty text views are skipped, so no blank lines are printed.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.append(visibleTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts.toString();
    }
}
