/*
 * Content provider for the meetings_surveys table of one gathering, with list and single-row URIs.
 * Change notification is left to the base class, so no other provider's URI is told of changes.
 */
package com.zenmebex.android.data.providers;

import android.content.UriMatcher;
import android.net.Uri;

public final class MeetingSurveyProvider extends AbstractProvider {

    public static String AUTHORITY = "com.example.conferences.MeetingSurveyProvider";
    public static UriMatcher URI_MATCHER;
    private static final int URI_MATCH_TYPE_DIR = 1;
    private static final int URI_MATCH_TYPE_ITEM = 2;

    static {
        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
        // "#" matches one numeric segment: first the gathering id, then the row id.
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/meetings_surveys", URI_MATCH_TYPE_DIR);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/meetings_surveys/#", URI_MATCH_TYPE_ITEM);
    }

    public static Uri getContentUri(long gatheringId) {
        return Uri.parse("content://" + AUTHORITY + "/gatherings/" + gatheringId + "/meetings_surveys");
    }

    @Override
    UriMatcher getUriMatcher() {
        return URI_MATCHER;
    }

    @Override
    String getPrimaryTableName() {
        return "meetings_surveys";
    }

}
