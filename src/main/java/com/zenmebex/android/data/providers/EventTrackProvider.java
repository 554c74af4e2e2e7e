/*
 * Content provider for the events_tracks table of one gathering, reachable only through its list
 * URI. Changes are also sent to the events URI of the same gathering.
 */
package com.zenmebex.android.data.providers;

import android.content.UriMatcher;
import android.net.Uri;

public class EventTrackProvider extends AbstractProvider {

    public static String AUTHORITY = "com.example.conferences.EventTrackProvider";
    public static UriMatcher URI_MATCHER;
    private static final int URI_MATCH_TYPE_DIR = 1;

    static {
        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
        // No row-id pattern is registered, so a URI with an id appended does not match.
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/events_tracks", URI_MATCH_TYPE_DIR);
    }

    public static Uri getContentUri(long gatheringId) {
        return Uri.parse("content://" + AUTHORITY + "/gatherings/" + gatheringId + "/events_tracks");
    }

    @Override
    UriMatcher getUriMatcher() {
        return URI_MATCHER;
    }

    @Override
    void notifyChange(int uriMatchType, Uri uri) {
        super.notifyChange(uriMatchType, uri);
        // After the base notification, observers of the gathering's events are told as well.
        getContentResolver().notifyChange(EventProvider.getContentUri(getGatheringId(uri)), null);
    }

    @Override
    String getPrimaryTableName() {
        return "events_tracks";
    }

}
