/*
 * Generic ContentProvider over one table per subclass, for URIs of the form
 * .../gatherings/N/table[/id]. Each call first matches the URI through the subclass's UriMatcher
 * and then picks the gathering's database by the number after "gatherings". It narrows item URIs
 * to their _id, runs the operation and, when rows changed, notifies the URI. Subclasses supply the
 * matcher and table name, and can hook in through prepareQuery for joins, notifyChange for extra
 * URIs and the int-typed insert overload.
 */
package com.zenmebex.android.data.providers;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;

import com.zenmebex.android.R;
import com.zenmebex.android.data.QueryExecution;

import net.sqlcipher.database.SQLiteDatabase;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

/**
 * Rows of one table per gathering, reached as content://AUTHORITY/gatherings/GATHERING/TABLE[/ID].
 * Each gathering has its own database, opened once and kept.
 */
public abstract class AbstractProvider extends ContentProvider {

    /**
     * match() returns these codes, so subclass matchers must register their directory and item
     * patterns with exactly 1 and 2.
     */
    static final int URI_MATCH_TYPE_DIR = 1;
    static final int URI_MATCH_TYPE_ITEM = 2;
    /**
     * Keyed by database file path, so each gathering gets one connection per process, shared by
     * every provider subclass; access is guarded by synchronizing on the map itself.
     */
    private static final Map<String, SQLiteDatabase> DATABASES = new HashMap<>();

    abstract UriMatcher getUriMatcher();

    abstract String getPrimaryTableName();

    @Override
    public boolean onCreate() {
        // Databases are opened lazily, on the first request that names a gathering.
        return true;
    }

    ContentResolver getContentResolver() {
        return getContext().getContentResolver();
    }

    long getGatheringId(Uri uri) {
        List<String> segments = uri.getPathSegments();
        // Callers match the URI first, so the segment after "gatherings" is the number the matcher
        // required; for example, /gatherings/12/features/34 gives 12.
        return Long.parseLong(segments.get(segments.indexOf("gatherings") + 1));
    }

    SQLiteDatabase getDatabase(long gatheringId) {
        File file = getContext().getDatabasePath("gathering_" + gatheringId + ".db");
        synchronized (DATABASES) {
            SQLiteDatabase db = DATABASES.get(file.getPath());
            if (db == null) {
                file.getParentFile().mkdirs();
                SQLiteDatabase.loadLibs(getContext());
                db = SQLiteDatabase.openOrCreateDatabase(file, "", null);
                // Splits the raw schema at each ';' plus following whitespace and executes the
                // pieces in order, so a ';' inside a statement body would split it. The statements
                // run on each first open in a process, also against an existing file, so they must
                // succeed when the tables already exist.
                try (Scanner schema = new Scanner(getContext().getResources().openRawResource(R.raw.schema), "UTF-8").useDelimiter(";\\s*")) {
                    while (schema.hasNext()) {
                        db.execSQL(schema.next());
                    }
                }
                DATABASES.put(file.getPath(), db);
            }
            return db;
        }
    }

    private int match(Uri uri) {
        int uriMatchType = getUriMatcher().match(uri);
        if (uriMatchType == UriMatcher.NO_MATCH) {
            throw new IllegalArgumentException("Unknown URI: " + uri);
        }
        return uriMatchType;
    }

    // An item URI adds its _id to the selection, as the last argument.
    private String selectionFor(int uriMatchType, String selection) {
        // For example, features/34 with selection "label = ?" gives "(label = ?) AND (features._id
        // = ?)", and with no selection just the id condition. The table prefix keeps _id
        // unambiguous once prepareQuery adds joins.
        return uriMatchType == URI_MATCH_TYPE_ITEM ? DatabaseUtils.concatenateWhere(selection, getPrimaryTableName() + "._id = ?") : selection;
    }

    private String[] selectionArgsFor(int uriMatchType, Uri uri, String[] selectionArgs) {
        // The matching argument: ["Venue"] becomes ["Venue", "34"], so the id's placeholder must
        // be the last one.
        return uriMatchType == URI_MATCH_TYPE_ITEM ? DatabaseUtils.appendSelectionArgs(selectionArgs, new String[]{uri.getLastPathSegment()}) : selectionArgs;
    }

    /**
     * In this base class only the given URI is notified; uriMatchType is passed for overrides that
     * pick further URIs.
     */
    void notifyChange(int uriMatchType, Uri uri) {
        getContentResolver().notifyChange(uri, null);
    }

    Uri notifyInserted(int uriMatchType, Uri uri, long newRowId) {
        notifyChange(uriMatchType, uri);
        // Observers learn of the insert on the directory URI, while the caller gets the new row's
        // item URI; for example, .../features plus 34 gives .../features/34.
        return ContentUris.withAppendedId(uri, newRowId);
    }

    void prepareQuery(QueryExecution query) {
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        int uriMatchType = match(uri);
        QueryExecution query = new QueryExecution(getDatabase(getGatheringId(uri)), getPrimaryTableName(), projection,
                selectionFor(uriMatchType, selection), selectionArgsFor(uriMatchType, uri, selectionArgs), sortOrder);
        prepareQuery(query);
        Cursor cursor = query.execute();
        // Loaders reload when this URI, or one below it, is told of a change.
        cursor.setNotificationUri(getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        String baseType = match(uri) == URI_MATCH_TYPE_ITEM ? ContentResolver.CURSOR_ITEM_BASE_TYPE : ContentResolver.CURSOR_DIR_BASE_TYPE;
        return baseType + "/vnd.zenmebex." + getPrimaryTableName();
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int uriType = match(uri);
        long newRowId = insert(uriType, uri, values);
        // SQLiteDatabase.insert returns -1 on failure, which yields null and no notification.
        if (newRowId > 0) {
            return notifyInserted(uriType, uri, newRowId);
        } else {
            return null;
        }
    }

    long insert(int uriMatchType, Uri uri, ContentValues values) {
        return getDatabaseForInsertion(uriMatchType, uri).insert(getPrimaryTableName(), null, values);
    }

    long replace(int uriMatchType, Uri uri, ContentValues values) {
        return getDatabaseForInsertion(uriMatchType, uri).replace(getPrimaryTableName(), null, values);
    }

    // Only the directory URI takes inserts.
    private SQLiteDatabase getDatabaseForInsertion(int uriMatchType, Uri uri) {
        if (uriMatchType != URI_MATCH_TYPE_DIR) {
            throw new IllegalArgumentException("Unsupported URI for insertion: " + uri);
        }
        return getDatabase(getGatheringId(uri));
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        int uriMatchType = match(uri);
        int count = bulkInsert(uriMatchType, uri, values);
        if (count > 0) {
            notifyChange(uriMatchType, uri);
        }
        return count;
    }

    int bulkInsert(int uriMatchType, Uri uri, ContentValues[] allValues) {
        SQLiteDatabase db = getDatabase(getGatheringId(uri));
        // Each row goes through the overridable insert(int, ...), which reaches the same cached
        // connection and so runs inside this transaction. An exception from any row skips
        // setTransactionSuccessful, and endTransaction then rolls the whole batch back. The count
        // returned is the array's length, not a per-row result.
        db.beginTransaction();
        try {
            for (ContentValues values : allValues) {
                insert(uriMatchType, uri, values);
            }
            db.setTransactionSuccessful();
            return allValues.length;
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int uriMatchType = match(uri);
        int count = getDatabase(getGatheringId(uri)).update(getPrimaryTableName(), values,
                selectionFor(uriMatchType, selection), selectionArgsFor(uriMatchType, uri, selectionArgs));
        if (count > 0) {
            notifyChange(uriMatchType, uri);
        }
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int uriMatchType = match(uri);
        int count = getDatabase(getGatheringId(uri)).delete(getPrimaryTableName(),
                selectionFor(uriMatchType, selection), selectionArgsFor(uriMatchType, uri, selectionArgs));
        if (count > 0) {
            notifyChange(uriMatchType, uri);
        }
        return count;
    }

    /** Keeps rows whose dirty_at is set: they were changed here and not yet sent. */
    String addDirtyAtCondition(String selection) {
        return DatabaseUtils.concatenateWhere(selection, "dirty_at IS NULL");
    }
}
