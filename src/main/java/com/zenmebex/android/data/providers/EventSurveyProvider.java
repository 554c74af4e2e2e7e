/*
 * Content provider for the events_surveys table of one gathering, whose id sits in the URI path.
 * It matches a list URI and a single-row URI. Each change it reports is also sent to the events
 * URI of the same gathering.
 */
package com.zenmebex.android.data.providers;

import android.content.UriMatcher;
import android.net.Uri;

public final class EventSurveyProvider extends AbstractProvider {

    public static String AUTHORITY = "com.example.conferences.EventSurveyProvider";
    public static UriMatcher URI_MATCHER;
    private static final int URI_MATCH_TYPE_DIR = 1;
    private static final int URI_MATCH_TYPE_ITEM = 2;

    static {
        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
        // "#" matches one numeric segment: first the gathering id, then the row id in the item
        // form.
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/events_surveys", URI_MATCH_TYPE_DIR);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/events_surveys/#", URI_MATCH_TYPE_ITEM);
    }

    public static Uri getContentUri(long gatheringId) {
        return Uri.parse("content://" + AUTHORITY + "/gatherings/" + gatheringId + "/events_surveys");
    }

    @Override
    UriMatcher getUriMatcher() {
        return URI_MATCHER;
    }

    @Override
    void notifyChange(int uriMatchType, Uri uri) {
        super.notifyChange(uriMatchType, uri);
        // The events URI is built from the gathering id parsed out of the changed URI, so event
        // observers learn of survey changes.
        getContentResolver().notifyChange(EventProvider.getContentUri(getGatheringId(uri)), null);
    }

    @Override
    String getPrimaryTableName() {
        return "events_surveys";
    }
}
