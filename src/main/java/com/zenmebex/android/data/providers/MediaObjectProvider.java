/*
 * Content provider for the media_objects table of one gathering, where writes replace rows with
 * conflicting keys. A single insert matches the URI, replaces the row and returns the notified row
 * URI. A bulk insert writes all rows inside one transaction.
 */
package com.zenmebex.android.data.providers;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.net.Uri;

import net.sqlcipher.DatabaseUtils;
import net.sqlcipher.database.SQLiteDatabase;

public class MediaObjectProvider extends AbstractProvider {

    public static String AUTHORITY = "com.example.conferences.MediaObjectProvider";
    public static UriMatcher URI_MATCHER;
    private static final int URI_MATCH_TYPE_DIR = 1;
    private static final int URI_MATCH_TYPE_ITEM = 2;

    static {
        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/media_objects", URI_MATCH_TYPE_DIR);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/media_objects/#", URI_MATCH_TYPE_ITEM);
    }

    public static Uri getContentUri(long gatheringId) {
        return Uri.parse("content://" + AUTHORITY + "/gatherings/" + gatheringId + "/media_objects");
    }

    public static Uri getContentUri(long gatheringId, long primaryKey) {
        return ContentUris.withAppendedId(getContentUri(gatheringId), primaryKey);
    }

    @Override
    UriMatcher getUriMatcher() {
        return URI_MATCHER;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int uriType = getUriMatcher().match(uri);
        long newRowId = replace(uriType, uri, values);
        // Only a positive row id becomes a notified URI; any other result returns null and nothing
        // is notified.
        if (newRowId > 0) {
            return notifyInserted(uriType, uri, newRowId);
        } else {
            return null;
        }
    }

    @Override
    int bulkInsert(int uriMatchType, Uri uri, ContentValues[] allValues) {
        // Only the list URI is accepted; anything else throws before a transaction starts.
        switch (uriMatchType) {
            case URI_MATCH_TYPE_DIR:
                SQLiteDatabase db = getDatabase(getGatheringId(uri));
                // The helper is bound to the table, and each replace call overwrites a row that
                // has the same key.
                DatabaseUtils.InsertHelper helper = new DatabaseUtils.InsertHelper(db, getPrimaryTableName());
                db.beginTransaction();
                try {
                    for (ContentValues values : allValues) {
                        helper.replace(values);
                    }
                    // This is reached only if no replace threw. An exception skips it, so
                    // endTransaction rolls every row back.
                    db.setTransactionSuccessful();
                    // The count is the input size, not the number of rows written. An empty array
                    // commits nothing and returns 0.
                    return allValues.length;
                } finally {
                    db.endTransaction();
                    helper.close();
                }
            default:
                throw new IllegalArgumentException("Unsupported URI for insertion: " + uri);
        }
    }

    @Override
    String getPrimaryTableName() {
        return "media_objects";
    }

}
