/*
 * Content provider for the pages table of one gathering, with list and single-row URIs. Page
 * screens query its list URI filtered by feature_id.
 */
package com.zenmebex.android.data.providers;

import android.content.ContentUris;
import android.content.UriMatcher;
import android.net.Uri;

public class PageProvider extends AbstractProvider {

    public static String AUTHORITY = "com.example.conferences.PageProvider";
    public static UriMatcher URI_MATCHER;
    private static final int URI_MATCH_TYPE_DIR = 1;
    private static final int URI_MATCH_TYPE_ITEM = 2;

    static {
        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
        // "#" matches only a numeric segment, so a non-numeric gathering id matches neither
        // pattern.
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/pages", URI_MATCH_TYPE_DIR);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/pages/#", URI_MATCH_TYPE_ITEM);
    }

    public static Uri getContentUri(long gatheringId) {
        return Uri.parse("content://" + AUTHORITY + "/gatherings/" + gatheringId + "/pages");
    }

    public static Uri getContentUri(long gatheringId, long primaryKey) {
        // Gathering 5 and key 2 give ".../gatherings/5/pages/2", which the item pattern matches.
        return ContentUris.withAppendedId(getContentUri(gatheringId), primaryKey);
    }

    @Override
    UriMatcher getUriMatcher() {
        return URI_MATCHER;
    }

    @Override
    String getPrimaryTableName() {
        return "pages";
    }

}
