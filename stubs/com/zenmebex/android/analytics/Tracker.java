// Stand-in for the analytics service, which is not rebuilt here: each hit is written to the log.
package com.zenmebex.android.analytics;

import android.util.Log;

public final class Tracker {
    public static final String TAG = "Tracker";

    private Tracker() {
    }

    public static void trackView(String screen, String title, String path) {
        Log.i(TAG, "screen=" + screen + " title=" + title + " path=" + path);
    }
}
