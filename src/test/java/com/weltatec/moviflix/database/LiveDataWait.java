/*
 * Test helper that waits for a LiveData value as data changes in the background.
 */
package com.weltatec.moviflix.database;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/** Observes a LiveData and idles the main looper until a delivered value passes the check. */
public final class LiveDataWait {

    /**
     * Polls up to 500 times, idling the main looper and sleeping 10 ms each round, so it waits
     * about 5 s. Only the latest delivered value is tested, which means an earlier value that
     * matched but was then replaced is not returned.
     */
    public static <T> T await(LiveData<T> data, Predicate<T> check) throws InterruptedException {
        List<T> seen = new ArrayList<>();
        Observer<T> observer = seen::add;
        data.observeForever(observer);
        try {
            for (int i = 0; i < 500; i++) {
                shadowOf(getMainLooper()).idle();
                if (!seen.isEmpty() && check.test(seen.get(seen.size() - 1))) {
                    return seen.get(seen.size() - 1);
                }
                Thread.sleep(10);
            }
            // The failure lists every value delivered, in order, which shows what the data went
            // through instead of the expected value.
            throw new AssertionError("no matching value, saw " + seen);
        } finally {
            // The observer is removed whether the wait succeeds or fails, so later waits on the
            // same LiveData do not gather extra observers.
            data.removeObserver(observer);
        }
    }
}
