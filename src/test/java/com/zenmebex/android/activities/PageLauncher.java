/*
 * Test helpers for page screens, plus a runnable test that serves as the app's start. store writes
 * the active gathering and inserts a feature row and then its page row. open builds and resumes
 * PageActivity and waits for its first tracked view, while awaitHits polls the log under
 * Tracker.TAG and idles the main looper between polls. launch reads system properties, stores and
 * opens, then prints the title, the shown HTML and the tracked view.
 */
package com.zenmebex.android.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.webkit.WebView;

import com.zenmebex.android.R;
import com.zenmebex.android.analytics.Tracker;
import com.zenmebex.android.data.Gathering;
import com.zenmebex.android.data.providers.FeatureProvider;
import com.zenmebex.android.data.providers.PageProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

/**
 * The app's start, with Robolectric as its host:
 * {@code mvn -q test -Dtest=PageLauncher -Dgathering=12 -Dfeature=34 -Dlabel=Venue -Dbody='<p>Hall A</p>'}
 * stores the feature and its page through the app's providers, makes the gathering active, opens
 * PageActivity with the feature_id extra, and prints the title, the HTML shown and the tracked view.
 */
@RunWith(RobolectricTestRunner.class)
public class PageLauncher {
    /** Gives the page's URI. */
    static Uri store(long gathering, long feature, String label, String body) {
        Application app = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so Gathering.getActive sees this id when the activity's
        // onCreate runs.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putLong(Gathering.ACTIVE_GATHERING_ID, gathering).commit();
        ContentValues values = new ContentValues();
        values.put("_id", feature);
        values.put("type", "pages");
        values.put("label", label);
        app.getContentResolver().insert(FeatureProvider.getContentUri(gathering), values);
        // A fresh ContentValues, so the page row does not carry the feature's type and label
        // columns.
        values = new ContentValues();
        values.put("feature_id", feature);
        values.put("body", body);
        // The returned URI lets tests update this page row later.
        return app.getContentResolver().insert(PageProvider.getContentUri(gathering), values);
    }

    static ActivityController<PageActivity> open(Intent intent) throws InterruptedException {
        // setup() drives the activity through create, start and resume; awaitHits(1) then waits
        // until one view has been tracked.
        ActivityController<PageActivity> controller = Robolectric.buildActivity(PageActivity.class, intent).setup();
        awaitHits(1);
        return controller;
    }

    static void awaitHits(int hits) throws InterruptedException {
        // The loader queries on a background thread and delivers on the main looper.
        for (int i = 0; i < 500 && ShadowLog.getLogsForTag(Tracker.TAG).size() < hits; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The loop polls at most 500 times at 10 ms each, about 5 seconds; this check needs the
        // exact count, so an extra tracked view fails too.
        assertEquals(hits, ShadowLog.getLogsForTag(Tracker.TAG).size());
    }

    static WebView body(PageActivity activity) {
        return activity.findViewById(R.id.page_body);
    }

    @Test
    public void launch() throws Exception {
        // Long.getLong falls back to the default when the property is missing or not a number, so
        // with nothing set this stores feature 34 in gathering 12.
        long feature = Long.getLong("feature", 34);
        store(Long.getLong("gathering", 12), feature, System.getProperty("label", "Venue"), System.getProperty("body", "<p>Hall A</p>"));

        PageActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), PageActivity.class).putExtra("feature_id", feature)).get();

        ShadowWebView.LoadDataWithBaseURL shown = shadowOf(body(activity)).getLastLoadDataWithBaseURL();
        System.out.println("title: " + activity.getTitle());
        System.out.println("html: " + (shown == null ? "(blank page)" : shown.data));
        System.out.println("tracked: " + ShadowLog.getLogsForTag(Tracker.TAG).get(0).msg);
    }
}
