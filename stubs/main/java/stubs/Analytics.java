package stubs;

import android.util.Log;

/**
 * Stand-in for the analytics service, which can't be had here: each event is logged.
 */
public final class Analytics {
    public static void send(String category, String action) {
        Log.i("Analytics", category + " " + action);
    }
}
