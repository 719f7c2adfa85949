/*
 * Keeps catalog entries in a table of catalog.db and serves them at two URIs: the whole table, and
 * catalogEntries/<numeric id> for one row. query, update and delete pass the URI through where and
 * whereArgs. For an item URI these add an _id condition and the id from the path to the caller's
 * selection. For the table URI they pass the selection on unchanged. insert accepts only the table
 * URI. The helper made in onCreate opens the database on first use: readable for queries, writable
 * for changes.
 */
package com.velsavo.android.oreilly.isbn9781457100161.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * Serves Catalog.AUTHORITY: the catalog entries, kept in a SQLite database of their own.
 */
public class CatalogContentProvider extends ContentProvider {

    private static final String DATABASE_NAME = "catalog.db";
    private static final int DATABASE_VERSION = 1;
    /**
     * The table is named after the URI path, so one constant serves both the SQL and the matcher.
     */
    private static final String TABLE = Catalog.CatalogEntries.PATH;

    /**
     * Match codes returned by sUriMatcher; any other URI gets UriMatcher.NO_MATCH (-1) and is
     * refused by the switches below.
     */
    private static final int CATALOG_ENTRIES = 1;
    private static final int CATALOG_ENTRY_ID = 2;

    private static final UriMatcher sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    static {
        sUriMatcher.addURI(Catalog.AUTHORITY, Catalog.CatalogEntries.PATH, CATALOG_ENTRIES);
        // "#" matches only a numeric segment, so catalogEntries/abc gets NO_MATCH rather than
        // CATALOG_ENTRY_ID.
        sUriMatcher.addURI(Catalog.AUTHORITY, Catalog.CatalogEntries.PATH + "/#", CATALOG_ENTRY_ID);
    }

    private static class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // AUTOINCREMENT makes SQLite never reuse the id of a deleted row, so an old
            // catalogEntries/<id> URI cannot point at a newer entry.
            db.execSQL("CREATE TABLE " + TABLE + " ("
                    + Catalog.CatalogEntries._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + Catalog.CatalogEntries.TITLE + " TEXT,"
                    + Catalog.CatalogEntries.URL + " TEXT,"
                    + Catalog.CatalogEntries.DESCRIPTION + " TEXT,"
                    + Catalog.CatalogEntries.TYPE + " INTEGER);");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    private DatabaseHelper mOpenHelper;

    @Override
    public boolean onCreate() {
        // Building the helper does not open the database file; that waits for the first
        // getReadableDatabase or getWritableDatabase call.
        mOpenHelper = new DatabaseHelper(getContext());
        return true;
    }

    /**
     * Adds the id of a catalogEntries/<id> URI to the caller's selection; any other URI but
     * catalogEntries is refused.
     */
    private static String where(Uri uri, String selection) {
        switch (sUriMatcher.match(uri)) {
        case CATALOG_ENTRIES:
            return selection;
        case CATALOG_ENTRY_ID:
            // concatenateWhere puts each part in parentheses and joins them with AND, or returns
            // the other part alone when one is empty. For example, catalogEntries/7 with "title=?"
            // gives "(title=?) AND (_id=?)".
            return DatabaseUtils.concatenateWhere(selection, Catalog.CatalogEntries._ID + "=?");
        default:
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    private static String[] whereArgs(Uri uri, String[] selectionArgs) {
        // Must see the same URI as where, so the arguments line up with the placeholders. The
        // caller's arguments come first and the id last, matching the order where joins the
        // conditions: for the example above, {"Shelf"} becomes {"Shelf", "7"}.
        if (sUriMatcher.match(uri) != CATALOG_ENTRY_ID) {
            return selectionArgs;
        }
        return DatabaseUtils.appendSelectionArgs(selectionArgs, new String[] {uri.getLastPathSegment()});
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // A caller that gives no order gets the catalog's default order.
        String orderBy = (sortOrder == null) ? Catalog.CatalogEntries.DEFAULT_SORT_ORDER : sortOrder;
        return mOpenHelper.getReadableDatabase().query(TABLE, projection, where(uri, selection),
                whereArgs(uri, selectionArgs), null, null, orderBy);
    }

    @Override
    public String getType(Uri uri) {
        switch (sUriMatcher.match(uri)) {
        case CATALOG_ENTRIES:
            return Catalog.CatalogEntries.CONTENT_TYPE;
        case CATALOG_ENTRY_ID:
            return Catalog.CatalogEntries.CONTENT_ITEM_TYPE;
        default:
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Only the table URI is accepted, because SQLite assigns the id of a new row.
        if (sUriMatcher.match(uri) != CATALOG_ENTRIES) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        long rowId = mOpenHelper.getWritableDatabase().insert(TABLE, null, values);
        // SQLiteDatabase.insert returns -1 when the row could not be written, which is reported as
        // a null URI. Otherwise the new id is appended, e.g. row 4 gives .../catalogEntries/4.
        return (rowId < 0) ? null : ContentUris.withAppendedId(Catalog.CatalogEntries.CONTENT_URI, rowId);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // On the table URI the change hits every row that matches the caller's selection; on an
        // item URI it hits at most that one row.
        return mOpenHelper.getWritableDatabase().update(TABLE, values, where(uri, selection),
                whereArgs(uri, selectionArgs));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return mOpenHelper.getWritableDatabase().delete(TABLE, where(uri, selection),
                whereArgs(uri, selectionArgs));
    }
}
