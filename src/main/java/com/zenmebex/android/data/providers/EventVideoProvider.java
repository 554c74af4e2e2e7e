/*
 * Content provider for the events_videos table of one gathering, reached only through its list
 * URI. Its queries are joined to the videos table.
 */
package com.zenmebex.android.data.providers;

import android.content.UriMatcher;
import android.net.Uri;

import com.zenmebex.android.data.QueryExecution;

public class EventVideoProvider extends AbstractProvider {

    public static String AUTHORITY = "com.example.conferences.EventVideoProvider";
    public static UriMatcher URI_MATCHER;
    private static final int URI_MATCH_TYPE_DIR = 1;

    static {
        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/events_videos", URI_MATCH_TYPE_DIR);
    }

    public static Uri getContentUri(long gatheringId) {
        return Uri.parse("content://" + AUTHORITY + "/gatherings/" + gatheringId + "/events_videos");
    }

    @Override
    UriMatcher getUriMatcher() {
        return URI_MATCHER;
    }

    @Override
    void prepareQuery(QueryExecution query) {
        super.prepareQuery(query);
        // The join is added after the base setup, on events_videos.video_id = videos._id, so each
        // link row can carry its video's columns in the same query.
        query.appendJoin("videos", "events_videos.video_id = videos._id");
    }

    @Override
    String getPrimaryTableName() {
        return "events_videos";
    }

}
