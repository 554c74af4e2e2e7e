/*
 * Content provider for the videos_terms table of one gathering, reachable only through its list
 * URI. Changes it reports are also sent to the videos URI of the same gathering.
 */
package com.zenmebex.android.data.providers;

import android.content.UriMatcher;
import android.net.Uri;

public class VideoTermProvider extends AbstractProvider {

    public static String AUTHORITY = "com.example.conferences.VideoTermProvider";
    public static UriMatcher URI_MATCHER;
    private static final int URI_MATCH_TYPE_DIR = 1;

    static {
        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/videos_terms", URI_MATCH_TYPE_DIR);
    }

    public static Uri getContentUri(long gatheringId) {
        return Uri.parse("content://" + AUTHORITY + "/gatherings/" + gatheringId + "/videos_terms");
    }

    @Override
    UriMatcher getUriMatcher() {
        return URI_MATCHER;
    }

    @Override
    void notifyChange(int uriMatchType, Uri uri) {
        super.notifyChange(uriMatchType, uri);
        // After the base notification, observers of the gathering's videos are told, so they learn
        // when a video's terms change.
        getContentResolver().notifyChange(VideoProvider.getContentUri(getGatheringId(uri)), null);
    }

    @Override
    String getPrimaryTableName() {
        return "videos_terms";
    }

}
