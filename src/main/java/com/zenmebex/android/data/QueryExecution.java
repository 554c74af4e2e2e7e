package com.zenmebex.android.data;

import android.database.Cursor;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * One query on a provider's primary table, with the caller's projection, selection, arguments and
 * sort order. Joins can be appended before it runs.
 */
public class QueryExecution {
    private final SQLiteDatabase database;
    private final StringBuilder tables;
    private final String[] projection;
    private final String selection;
    private final String[] selectionArgs;
    private final String sortOrder;

    public QueryExecution(SQLiteDatabase database, String table, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        this.database = database;
        this.tables = new StringBuilder(table);
        this.projection = projection;
        this.selection = selection;
        this.selectionArgs = selectionArgs;
        this.sortOrder = sortOrder;
    }

    public void appendJoin(String table, String on) {
        tables.append(" JOIN ").append(table).append(" ON ").append(on);
    }

    public Cursor execute() {
        return database.query(tables.toString(), projection, selection, selectionArgs, null, null, sortOrder);
    }
}
