package com.talbeno.caidi;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/**
 * Runs the paused main looper, stepping its clock, while the server's answers come in on other threads. A
 * pull-to-refresh frame re-posts its scroll step at the same time until the clock moves, so the looper is stepped
 * rather than idled; it goes on until nothing is due, within a bound.
 */
public final class MainLooper {
    private MainLooper() {
    }

    public static void settle() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 600 && (i < 150 || !looper.isIdle()); i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(10));
            for (int task = 0; task < 50 && !looper.isIdle(); task++) {
                looper.runOneTask();
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
