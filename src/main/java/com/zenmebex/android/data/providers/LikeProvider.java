/*
 * Content provider for the likes table of one gathering. Inserts replace any row with a
 * conflicting key. Deletes only affect rows that pass the dirty-at condition added to the caller's
 * selection.
 */
package com.zenmebex.android.data.providers;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.net.Uri;

public class LikeProvider extends AbstractProvider {

    public static String AUTHORITY = "com.example.conferences.LikeProvider";
    public static UriMatcher URI_MATCHER;
    private static final int URI_MATCH_TYPE_DIR = 1;
    private static final int URI_MATCH_TYPE_ITEM = 2;

    static {
        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
        // "#" matches one numeric segment: the gathering id, then the row id in the item form.
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/likes", URI_MATCH_TYPE_DIR);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/likes/#", URI_MATCH_TYPE_ITEM);
    }

    public static Uri getContentUri(long gatheringId) {
        return Uri.parse("content://" + AUTHORITY + "/gatherings/" + gatheringId + "/likes");
    }

    public static Uri getContentUri(long gatheringId, long primaryKey) {
        // Gathering 3 and key 9 give ".../gatherings/3/likes/9", which matches the item pattern.
        return ContentUris.withAppendedId(getContentUri(gatheringId), primaryKey);
    }

    @Override
    UriMatcher getUriMatcher() {
        return URI_MATCHER;
    }

    // Deletion is restricted by the dirty-at condition added to the selection.
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return super.delete(uri, addDirtyAtCondition(selection), selectionArgs);
    }

    // Uses replace so an existing row with the same key is overwritten.
    @Override
    long insert(int uriMatchType, Uri uri, ContentValues values) {
        // Only the list URI accepts inserts; an item URI or an unmatched one throws. replace
        // returns the new row id, or -1 when the write fails.
        switch (uriMatchType) {
            case URI_MATCH_TYPE_DIR:
                return getDatabase(getGatheringId(uri)).replace(getPrimaryTableName(), null, values);
            default:
                throw new IllegalArgumentException("Unsupported URI for insertion: " + uri);
        }
    }

    @Override
    String getPrimaryTableName() {
        return "likes";
    }
}
