/*
 * Content provider for the social_objects table of one gathering, where writes replace rows with
 * conflicting keys. A single insert returns the notified row URI or null. Bulk inserts run in one
 * transaction. Columns supplies projection expressions that say whether an object has a live like.
 */
package com.zenmebex.android.data.providers;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.net.Uri;
import android.provider.BaseColumns;

import net.sqlcipher.DatabaseUtils;
import net.sqlcipher.database.SQLiteDatabase;

public class SocialObjectProvider extends AbstractProvider {

    public static String AUTHORITY = "com.example.conferences.SocialObjectProvider";
    public static UriMatcher URI_MATCHER;
    private static final int URI_MATCH_TYPE_DIR = 1;
    private static final int URI_MATCH_TYPE_ITEM = 2;

    static {
        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/social_objects", URI_MATCH_TYPE_DIR);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/social_objects/#", URI_MATCH_TYPE_ITEM);
    }

    public static Uri getContentUri(long gatheringId) {
        return Uri.parse("content://" + AUTHORITY + "/gatherings/" + gatheringId + "/social_objects");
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
        // Only a positive row id becomes a notified URI; otherwise null is returned.
        if (newRowId > 0) {
            return notifyInserted(uriType, uri, newRowId);
        } else {
            return null;
        }
    }

    @Override
    int bulkInsert(int uriMatchType, Uri uri, ContentValues[] allValues) {
        switch (uriMatchType) {
            case URI_MATCH_TYPE_DIR:
                SQLiteDatabase db = getDatabase(getGatheringId(uri));
                DatabaseUtils.InsertHelper helper = new DatabaseUtils.InsertHelper(db, getPrimaryTableName());
                db.beginTransaction();
                // Any exception skips setTransactionSuccessful, so endTransaction rolls back every
                // row. The finally block also closes the helper.
                try {
                    for (ContentValues values : allValues) {
                        helper.replace(values);
                    }
                    db.setTransactionSuccessful();
                    // Returns the input size, not the rows written; an empty array returns 0.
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
        return "social_objects";
    }

    @SuppressWarnings("unused")
    public interface Columns extends BaseColumns {
        /**
         * This correlated subquery takes the entity_id of the first like with the same id and kind
         * whose removed_at is null. When no such like exists, liked is null. The outer query must
         * read from social_objects for the reference to resolve.
         */
        String LIKED = "(SELECT entity_id FROM likes WHERE likes.removed_at IS NULL AND likes.entity_id = social_objects._id AND likes.kind = social_objects.kind LIMIT 1) AS liked";
        /**
         * Uses the same alias for queries without the likes lookup, so readers find a "liked"
         * column either way.
         */
        String NOT_LIKED = "0 AS liked";
    }

}
