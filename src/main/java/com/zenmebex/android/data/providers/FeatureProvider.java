/*
 * Binds the generic provider to the "features" table, with per-gathering directory and item URIs;
 * the two-argument getContentUri builds the item URI that FeatureActivity queries for a label.
 */
package com.zenmebex.android.data.providers;

import android.content.ContentUris;
import android.content.UriMatcher;
import android.net.Uri;

/**
 * Features per gathering, each with a type and a label; FeatureActivity reads one by id.
 */
public class FeatureProvider extends AbstractProvider {

    public static String AUTHORITY = "com.example.conferences.FeatureProvider";
    public static UriMatcher URI_MATCHER;
    /**
     * These must equal AbstractProvider's codes, which its match() results are compared against.
     */
    private static final int URI_MATCH_TYPE_DIR = 1;
    private static final int URI_MATCH_TYPE_ITEM = 2;

    static {
        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/features", URI_MATCH_TYPE_DIR);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/features/#", URI_MATCH_TYPE_ITEM);
    }

    public static Uri getContentUri(long gatheringId) {
        return Uri.parse("content://" + AUTHORITY + "/gatherings/" + gatheringId + "/features");
    }

    public static Uri getContentUri(long gatheringId, long primaryKey) {
        return ContentUris.withAppendedId(getContentUri(gatheringId), primaryKey);
    }

    @Override
    UriMatcher getUriMatcher() {
        return URI_MATCHER;
    }

    @Override
    String getPrimaryTableName() {
        return "features";
    }

}
