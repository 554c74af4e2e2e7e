/*
 * Robolectric tests of the per-gathering content providers through a real ContentResolver. Helpers
 * build rows from key/value pairs, read one column in sorted order and record which observed URIs
 * were notified. The tests cover the shared insert, query, update and delete path with its
 * notifications and gathering isolation. They then check per-provider behaviour: replacing by key,
 * keeping dirty likes on delete, all-or-nothing bulk inserts, liked flags on social objects, track
 * column names, joins of event videos to videos and extra notifications of events and videos.
 */
package com.zenmebex.android.data.providers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProvidersTest {
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
    private final List<Uri> told = new ArrayList<>();
    private final Uri videos = VideoProvider.getContentUri(3);
    private final Uri likes = LikeProvider.getContentUri(3);

    private void observe(Uri uri) {
        // notifyForDescendants is false, so only notifications on exactly this URI are recorded,
        // not those on its item URIs.
        resolver.registerContentObserver(uri, false, new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange) {
                told.add(uri);
            }
        });
    }

    private static ContentValues row(Object... pairs) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2) {
            // Values are stored as strings; SQLite column affinity turns "5" into 5 in numeric
            // columns, so ids compare as numbers.
            values.put((String) pairs[i], String.valueOf(pairs[i + 1]));
        }
        return values;
    }

    private List<String> read(Uri uri, String column, String selection) {
        List<String> values = new ArrayList<>();
        // Sort order "1" becomes ORDER BY 1, which SQLite reads as the first result column, so the
        // list comes back sorted by the one column read, for example ["photo", "video"].
        try (Cursor cursor = resolver.query(uri, new String[]{column}, selection, null, "1")) {
            while (cursor.moveToNext()) {
                values.add(cursor.getString(0));
            }
        }
        return values;
    }

    @Test
    public void everyProviderQueriesInsertsUpdatesAndDeletesPerGathering() {
        Uri eventVideos = EventVideoProvider.getContentUri(3);
        // Video 50 is stored first because event videos are read joined to videos, and a link
        // without its video would not be returned.
        resolver.insert(videos, row("_id", 50));
        for (Uri uri : new Uri[]{PageProvider.getContentUri(3), MeetingSurveyProvider.getContentUri(3), TrackProvider.getContentUri(3),
                EventProvider.getContentUri(3), videos, likes, MediaObjectProvider.getContentUri(3), SocialObjectProvider.getContentUri(3),
                EventTrackProvider.getContentUri(3), EventSurveyProvider.getContentUri(3), eventVideos, VideoTermProvider.getContentUri(3)}) {
            // The column is qualified with the URI's last segment, which must therefore be the
            // table's name; this keeps _id unambiguous under joins.
            String id = uri.getLastPathSegment() + "._id";
            observe(uri);
            // Event videos are read joined to videos.
            assertEquals(Uri.withAppendedPath(uri, "5"), resolver.insert(uri, row("_id", 5, uri == eventVideos ? "video_id" : "_id", uri == eventVideos ? 50 : 5)));
            assertEquals(List.of("5"), read(uri, id, id + " = 5"));
            // The same URI with gathering 4 reads another database, so nothing from gathering 3
            // shows there.
            assertEquals(List.of(), read(Uri.parse(uri.toString().replace("/3/", "/4/")), id, null));
            assertEquals(1, resolver.update(uri, row("_id", 6), id + " = 5", null));
            assertEquals(1, resolver.delete(uri, id + " = 6", null));
            // Insert, update and delete each notify once; counting only this URI ignores the extra
            // notifications that other providers send to earlier URIs.
            assertEquals(3, Collections.frequency(told, uri));
        }
        Uri page = resolver.insert(PageProvider.getContentUri(3), row("feature_id", 1));
        assertEquals(List.of("1"), read(page, "feature_id", null));
        // With an item URI and a null selection, the provider's _id condition alone selects the
        // inserted row.
        assertEquals(1, resolver.delete(page, null, null));
        assertThrows(IllegalArgumentException.class, () -> resolver.query(Uri.withAppendedPath(eventVideos, "1"), null, null, null, null));
        // The test expects an insert at an item URI to throw, as getDatabaseForInsertion does for
        // any non-directory URI.
        assertThrows(IllegalArgumentException.class, () -> resolver.insert(page, row("_id", 1)));
    }

    @Test
    public void likesReplaceByKeyRefuseItemInsertsAndDeleteKeepsDirtyRows() {
        resolver.insert(likes, row("_id", 1, "kind", "event"));
        resolver.insert(likes, row("_id", 1, "kind", "video"));
        resolver.insert(likes, row("_id", 2, "kind", "photo", "dirty_at", "2026-12-17"));
        // Row _id 1 was replaced, so "event" is gone, and sorted by kind the result is photo, then
        // video.
        assertEquals(List.of("photo", "video"), read(likes, "kind", null));
        assertThrows(IllegalArgumentException.class, () -> resolver.insert(LikeProvider.getContentUri(3, 3), row("_id", 3)));

        // A null selection removes only the row without dirty_at, which is the video like.
        assertEquals(1, resolver.delete(likes, null, null));
        assertEquals(List.of("photo"), read(likes, "kind", null));
    }

    @Test
    public void mediaAndSocialObjectsReplaceAndBulkInsertAllOrNothing() {
        for (Uri uri : new Uri[]{MediaObjectProvider.getContentUri(3), SocialObjectProvider.getContentUri(3)}) {
            resolver.insert(uri, row("_id", 1));
            assertEquals(Uri.withAppendedPath(uri, "1"), resolver.insert(uri, row("_id", 1)));
            assertEquals(2, resolver.bulkInsert(uri, new ContentValues[]{row("_id", 1), row("_id", 2)}));
            // The unknown column makes the batch throw, and the rollback also drops row 3, leaving
            // rows 1 and 2.
            assertThrows(IllegalArgumentException.class, () -> resolver.bulkInsert(uri, new ContentValues[]{row("_id", 3), row("no_column", 0)}));
            assertEquals(List.of("1", "2"), read(uri, "_id", null));
        }
    }

    @Test
    public void socialObjectsAreLikedWhenALiveLikeOfTheirKindExists() {
        Uri objects = SocialObjectProvider.getContentUri(3);
        for (int id = 7; id <= 9; id++) {
            resolver.insert(objects, row("_id", id, "kind", "photo"));
        }
        resolver.insert(likes, row("entity_id", 7, "kind", "photo"));
        resolver.insert(likes, row("entity_id", 8, "kind", "photo", "removed_at", "2026-12-17"));
        resolver.insert(likes, row("entity_id", 9, "kind", "video"));

        // Of the three likes, only object 7's is live and of the matching kind: object 8's was
        // removed, and object 9's is of kind video.
        assertEquals(List.of("7"), read(objects, SocialObjectProvider.Columns.LIKED, "liked IS NOT NULL"));
        assertEquals(List.of("0", "0", "0"), read(objects, SocialObjectProvider.Columns.NOT_LIKED, null));
    }

    @Test
    public void trackColumnsWorkInProjectionsAndSelections() {
        Uri tracks = TrackProvider.getContentUri(3);
        resolver.insert(tracks, row("_id", 1, "track_id", 10, "name", "Keynotes", "color", "red", "position", 2));
        resolver.insert(tracks, row("_id", 2, "track_id", 11, "name", "Workshops", "color", "red", "position", 1));

        assertEquals(List.of("Workshops"), read(tracks, TrackProvider.Columns.NAME, TrackProvider.Columns.POSITION + " = 1"));
        assertEquals(List.of("1"), read(tracks, TrackProvider.Columns._ID, TrackProvider.Columns.TRACK_ID + " = 10 AND " + TrackProvider.Columns.COLOR + " = 'red'"));
    }

    @Test
    public void eventLinksAlsoTellTheEventsUri() {
        observe(EventProvider.getContentUri(3));
        resolver.insert(EventTrackProvider.getContentUri(3), row("event_id", 1, "track_id", 1));
        resolver.delete(resolver.insert(EventSurveyProvider.getContentUri(3), row("event_id", 1, "survey_id", 1)), null, null);
        // The three notifications are the event track insert, the event survey insert and that
        // survey's delete.
        assertEquals(3, told.size());
    }

    @Test
    public void eventVideosAreReadJoinedToVideos() {
        resolver.insert(videos, row("_id", 20));
        resolver.insert(EventVideoProvider.getContentUri(3), row("event_id", 4, "video_id", 20));
        resolver.insert(EventVideoProvider.getContentUri(3), row("event_id", 4, "video_id", 21));

        // Video 21 was never stored, so the join drops that link and only video 20 is read.
        assertEquals(List.of("20"), read(EventVideoProvider.getContentUri(3), "videos._id", "events_videos.event_id = 4"));
    }

    @Test
    public void videoTermsAlsoTellTheVideosUri() {
        observe(videos);
        resolver.insert(VideoTermProvider.getContentUri(3), row("video_id", 1, "term_id", 1));
        resolver.update(VideoTermProvider.getContentUri(3), row("term_id", 2), null, null);
        // The insert and the update each tell the videos URI once.
        assertEquals(2, told.size());
    }
}
