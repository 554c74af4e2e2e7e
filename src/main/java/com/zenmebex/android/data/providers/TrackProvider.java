/*
 * Content provider for the tracks table of one gathering, with list and single-row URIs. Its
 * Columns names the fields qualified by table name.
 */
package com.zenmebex.android.data.providers;

import android.content.UriMatcher;
import android.net.Uri;
import android.provider.BaseColumns;

public class TrackProvider extends AbstractProvider {

    public static String AUTHORITY = "com.example.conferences.TrackProvider";
    public static UriMatcher URI_MATCHER;
    private static final int URI_MATCH_TYPE_DIR = 1;
    private static final int URI_MATCH_TYPE_ITEM = 2;

    static {
        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/tracks", URI_MATCH_TYPE_DIR);
        // The item pattern takes the gathering id and then the row id, both numeric.
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/tracks/#", URI_MATCH_TYPE_ITEM);
    }

    public static Uri getContentUri(long gatheringId) {
        return Uri.parse("content://" + AUTHORITY + "/gatherings/" + gatheringId + "/tracks");
    }

    @Override
    UriMatcher getUriMatcher() {
        return URI_MATCHER;
    }

    @Override
    String getPrimaryTableName() {
        return "tracks";
    }

    @SuppressWarnings("unused")
    public interface Columns extends BaseColumns {
        /**
         * The "tracks." prefix keeps names unambiguous when a query joins another table with the
         * same columns. Within Columns it hides BaseColumns._ID.
         */
        String _ID = "tracks._id";
        String TRACK_ID = "tracks.track_id";
        String NAME = "tracks.name";
        String COLOR = "tracks.color";
        String POSITION = "tracks.position";
    }

}
