package com.weltatec.moviflix.utils;

import android.view.View;

/**
 * Entry animation of list rows.
 */
public class AnimationUtils {

    private static final long DURATION = 300;

    /**
     * Fades the view in, later for later positions so rows appear one after another; a position
     * of -1 fades at once. mode 2 (fade in) is the only mode the lists use.
     */
    public static void animate(View view, int position, int mode) {
        // Starting fully transparent keeps the row hidden until its delayed fade begins.
        view.setAlpha(0f);
        // Each position waits another 100 ms (300 / 3), capped at position 10. Position 4 starts
        // at 400 ms; position 25 starts at 1000 ms.
        long delay = position == -1 ? 0 : Math.min(position, 10) * DURATION / 3;
        view.animate().alpha(1f).setStartDelay(delay).setDuration(DURATION).start();
    }
}
