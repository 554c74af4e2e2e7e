/*
 * Robolectric tests of PageActivity built on PageLauncher's helpers. Before each test, feature 34
 * and its page are stored in gathering 12; each test then opens the activity and checks its title,
 * the HTML last loaded into the page_body WebView and the lines logged under Tracker.TAG. The
 * tests also cover a missing feature id, a reload after the page row changes and WebView history
 * kept across recreation.
 */
package com.zenmebex.android.activities;

import static com.zenmebex.android.activities.PageLauncher.body;
import static com.zenmebex.android.activities.PageLauncher.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;

import com.zenmebex.android.analytics.Tracker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PageActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Intent venue = new Intent(app, PageActivity.class).putExtra("feature_id", 34L);
    private Uri page;

    @Before
    public void storeFeatureWithPage() {
        page = PageLauncher.store(12, 34, "Venue", "<p>Hall A</p>");
    }

    /**
     * Only the last loadDataWithBaseURL call is read, so after a reload it reflects the new body.
     */
    private static String shown(PageActivity activity) {
        return shadowOf(body(activity)).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void showsThePageOfTheFeatureAndTracksTheView() throws Exception {
        PageActivity activity = open(venue).get();

        assertEquals("Venue", activity.getTitle().toString());
        assertTrue(shown(activity).contains("<body><p>Hall A</p></body>"));
        assertEquals("screen=pages/show title=Venue path=/apps/2575/gatherings/12/pages/34", ShadowLog.getLogsForTag(Tracker.TAG).get(0).msg);
    }

    @Test
    public void withoutFeatureShowsBlankPageAndStillTracks() throws Exception {
        PageActivity activity = open(new Intent(app, PageActivity.class)).get();

        assertEquals("", activity.getTitle().toString());
        assertNull(shadowOf(body(activity)).getLastLoadDataWithBaseURL());
        // With no extra, the tracked path ends in 0, the label is empty and no HTML is loaded at
        // all.
        assertEquals("screen=pages/show title= path=/apps/2575/gatherings/12/pages/0", ShadowLog.getLogsForTag(Tracker.TAG).get(0).msg);
    }

    @Test
    public void reloadsWhenThePageChanges() throws Exception {
        PageActivity activity = open(venue).get();
        ContentValues values = new ContentValues();
        values.put("body", "<p>Hall B</p>");
        app.getContentResolver().update(page, values, null, null);

        // The update's change notification reloads the page, and that reload logs a second tracked
        // view, which awaitHits(2) waits for.
        PageLauncher.awaitHits(2);
        assertTrue(shown(activity).contains("<p>Hall B</p>"));
    }

    @Test
    public void keepsWebViewStateAcrossRecreation() throws Exception {
        ActivityController<PageActivity> controller = open(venue);
        shadowOf(body(controller.get())).pushEntryToHistory("about:venue");

        // Recreation goes through saved instance state, and the pushed history entry must come
        // back from it.
        controller.recreate();

        assertEquals("about:venue", body(controller.get()).getOriginalUrl());
    }
}
