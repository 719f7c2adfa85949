/*
 * Keeps six tables, built from TABLES, in library.db. ROUTES lists every URI pattern served. Its
 * index is the code sUriMatcher returns, so each method looks up its route's table, condition,
 * MIME type and default sort by that code. where joins the caller's selection with the route's
 * condition, and whereArgs supplies the id or author name from the path for that condition's "?".
 * Author routes have no table of their own: query reads them from books with DISTINCT. Only the
 * first TABLE_ROUTES routes may be written, and insert takes only those without a condition.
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
import android.provider.BaseColumns;

import com.velsavo.android.oreilly.isbn9781457100161.provider.Library.Authors;
import com.velsavo.android.oreilly.isbn9781457100161.provider.Library.Bookmarks;
import com.velsavo.android.oreilly.isbn9781457100161.provider.Library.Books;
import com.velsavo.android.oreilly.isbn9781457100161.provider.Library.CollectionAssociations;
import com.velsavo.android.oreilly.isbn9781457100161.provider.Library.Collections;
import com.velsavo.android.oreilly.isbn9781457100161.provider.Library.LabelAssociations;
import com.velsavo.android.oreilly.isbn9781457100161.provider.Library.Labels;

import java.util.List;

/**
 * Serves Library.AUTHORITY: books, labels, collections, their associations and bookmarks, kept in
 * a SQLite database of their own, and the authors of the books.
 */
public class LibraryContentProvider extends ContentProvider {

    private static final String DATABASE_NAME = "library.db";
    private static final int DATABASE_VERSION = 1;

    /** The tables, each with _id INTEGER PRIMARY KEY AUTOINCREMENT and these columns. */
    private static final String[][] TABLES = {
        {Books.PATH, "title TEXT, author TEXT, publisher TEXT, note TEXT, last_date INTEGER, last_position TEXT,"
                + " _data TEXT, _cover TEXT, _thumb_cover TEXT, date TEXT, created_date INTEGER, source_id INTEGER,"
                + " rating INTEGER, isstarted INTEGER DEFAULT 0, iscurrent INTEGER DEFAULT 0,"
                + " isfinished INTEGER DEFAULT 0, issoucefeedbooks INTEGER DEFAULT 0, finished_date INTEGER"},
        {Labels.PATH, "name TEXT"},
        {LabelAssociations.PATH, "book_id INTEGER, label_id INTEGER"},
        {Collections.PATH, "name TEXT, note TEXT"},
        {CollectionAssociations.PATH, "book_id INTEGER, collection_id INTEGER"},
        {Bookmarks.PATH, "book_id INTEGER, title TEXT, chapter TEXT, position TEXT, note TEXT, created_date INTEGER,"
                + " modified_date INTEGER, isbookmark INTEGER, spine_index INTEGER"},
    };

    /**
     * The URIs served, matched to their index: path, table of the rows, condition on the rows with
     * the id or name of the path as parameter, MIME type, default sort order. The first
     * TABLE_ROUTES are the tables and their rows, which alone may be changed.
     */
    private static final String[][] ROUTES = {
        {Books.PATH, Books.PATH, null, Books.CONTENT_TYPE, Books.DEFAULT_SORT_ORDER},
        {Books.PATH + "/#", Books.PATH, "_id=?", Books.CONTENT_ITEM_TYPE, Books.DEFAULT_SORT_ORDER},
        {Labels.PATH, Labels.PATH, null, Labels.CONTENT_TYPE, Labels.DEFAULT_SORT_ORDER},
        {Labels.PATH + "/#", Labels.PATH, "_id=?", Labels.CONTENT_ITEM_TYPE, Labels.DEFAULT_SORT_ORDER},
        {LabelAssociations.PATH, LabelAssociations.PATH, null, LabelAssociations.CONTENT_TYPE,
                LabelAssociations.DEFAULT_SORT_ORDER},
        {LabelAssociations.PATH + "/#", LabelAssociations.PATH, "_id=?", LabelAssociations.CONTENT_ITEM_TYPE,
                LabelAssociations.DEFAULT_SORT_ORDER},
        {Collections.PATH, Collections.PATH, null, Collections.CONTENT_TYPE, Collections.DEFAULT_SORT_ORDER},
        {Collections.PATH + "/#", Collections.PATH, "_id=?", Collections.CONTENT_ITEM_TYPE,
                Collections.DEFAULT_SORT_ORDER},
        {CollectionAssociations.PATH, CollectionAssociations.PATH, null, CollectionAssociations.CONTENT_TYPE,
                CollectionAssociations.DEFAULT_SORT_ORDER},
        {CollectionAssociations.PATH + "/#", CollectionAssociations.PATH, "_id=?",
                CollectionAssociations.CONTENT_ITEM_TYPE, CollectionAssociations.DEFAULT_SORT_ORDER},
        {Bookmarks.PATH, Bookmarks.PATH, null, Bookmarks.CONTENT_TYPE, Bookmarks.DEFAULT_SORT_ORDER},
        {Bookmarks.PATH + "/#", Bookmarks.PATH, "_id=?", Bookmarks.CONTENT_ITEM_TYPE, Bookmarks.DEFAULT_SORT_ORDER},
        {"books/#/labels", Labels.PATH, "_id IN (SELECT label_id FROM labelassociations WHERE book_id=?)",
                Labels.CONTENT_TYPE, Labels.DEFAULT_SORT_ORDER},
        {"books/#/otherlabels", Labels.PATH, "_id NOT IN (SELECT label_id FROM labelassociations WHERE book_id=?)",
                Labels.CONTENT_TYPE, Labels.DEFAULT_SORT_ORDER},
        {"books/#/collections", Collections.PATH,
                "_id IN (SELECT collection_id FROM collectionassociations WHERE book_id=?)",
                Collections.CONTENT_TYPE, Collections.DEFAULT_SORT_ORDER},
        {"books/#/othercollections", Collections.PATH,
                "_id NOT IN (SELECT collection_id FROM collectionassociations WHERE book_id=?)",
                Collections.CONTENT_TYPE, Collections.DEFAULT_SORT_ORDER},
        {"labels/#/books", Books.PATH, "_id IN (SELECT book_id FROM labelassociations WHERE label_id=?)",
                Books.CONTENT_TYPE, Books.DEFAULT_SORT_ORDER},
        {"labels/#/otherbooks", Books.PATH, "_id NOT IN (SELECT book_id FROM labelassociations WHERE label_id=?)",
                Books.CONTENT_TYPE, Books.DEFAULT_SORT_ORDER},
        {"collections/#/books", Books.PATH,
                "_id IN (SELECT book_id FROM collectionassociations WHERE collection_id=?)",
                Books.CONTENT_TYPE, Books.DEFAULT_SORT_ORDER},
        {"collections/#/otherbooks", Books.PATH,
                "_id NOT IN (SELECT book_id FROM collectionassociations WHERE collection_id=?)",
                Books.CONTENT_TYPE, Books.DEFAULT_SORT_ORDER},
        {Authors.PATH, Authors.PATH, "author IS NOT NULL", Authors.CONTENT_TYPE, Books.AUTHOR_SORT_ORDER},
        {"authors/*", Authors.PATH, "author=?", Authors.CONTENT_ITEM_TYPE, Books.AUTHOR_SORT_ORDER},
        {"authors/*/books", Books.PATH, "author=?", Books.CONTENT_TYPE, Books.DEFAULT_SORT_ORDER},
        {"authors/*/otherbooks", Books.PATH, "author IS NULL OR author<>?", Books.CONTENT_TYPE,
                Books.DEFAULT_SORT_ORDER},
    };
    /**
     * With six tables this is 12: the table route and its "/#" item route for each table must come
     * first in ROUTES. A table added to TABLES without both routes at the front would shift this
     * bound onto the relationship routes.
     */
    private static final int TABLE_ROUTES = 2 * TABLES.length;

    private static final UriMatcher sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    static {
        for (int i = 0; i < ROUTES.length; i++) {
            // The code registered for each pattern is its index in ROUTES, so reordering ROUTES
            // renumbers every match. "#" matches a numeric segment and "*" any one segment, so
            // authors/Ann and authors/Ann/books match different routes by their segment count.
            sUriMatcher.addURI(Library.AUTHORITY, ROUTES[i][0], i);
        }
    }

    private static class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            for (String[] table : TABLES) {
                // Each table gets the _id column before its own columns. The Labels entry, for
                // example, yields "CREATE TABLE <path> (_id INTEGER PRIMARY KEY AUTOINCREMENT,
                // name TEXT);". The route conditions name labelassociations and
                // collectionassociations literally, so those tables must carry these names.
                db.execSQL("CREATE TABLE " + table[0] + " (" + BaseColumns._ID
                        + " INTEGER PRIMARY KEY AUTOINCREMENT, " + table[1] + ");");
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    private DatabaseHelper mOpenHelper;

    @Override
    public boolean onCreate() {
        mOpenHelper = new DatabaseHelper(getContext());
        return true;
    }

    private static int match(Uri uri, int routes) {
        int match = sUriMatcher.match(uri);
        // A negative code is NO_MATCH; a code at or above routes lies beyond the routes allowed
        // for this method. For example, delete on labels/3/books matches 16, which is at least
        // TABLE_ROUTES (12), so it is refused.
        if (match < 0 || match >= routes) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return match;
    }

    /** The caller's selection and the condition of the route. */
    private static String where(int match, String selection) {
        // Table routes have a null condition, so the caller's selection passes unchanged. For
        // books/5 with "title='Emma'" the result is "(title='Emma') AND (_id=?)", which matches no
        // row.
        return DatabaseUtils.concatenateWhere(selection, ROUTES[match][2]);
    }

    /**
     * The caller's arguments and the id or author name of the path. The helpers double each
     * double quote of a name: it is undone here (an id has none).
     */
    private static String[] whereArgs(Uri uri, String[] selectionArgs) {
        // Every route with a "?" carries its parameter as segment 1, and the routes without one
        // have fewer than two segments. The caller's arguments stay first, matching where's order.
        // For example, books/5/labels adds "5", and authors/Jo ""X""/books adds Jo "X".
        List<String> segments = uri.getPathSegments();
        if (segments.size() < 2) {
            return selectionArgs;
        }
        return DatabaseUtils.appendSelectionArgs(selectionArgs,
                new String[] {segments.get(1).replace("\"\"", "\"")});
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Reading may use every route, including the relationship and author routes.
        int match = match(uri, ROUTES.length);
        // Authors are the distinct authors of the books.
        boolean authors = Authors.PATH.equals(ROUTES[match][1]);
        // For author routes the rows come from books as DISTINCT over the projected columns.
        // Without a projection only the author column is read, so each author appears once, while
        // "author IS NOT NULL" drops books that have no author. Other routes read their table
        // without DISTINCT.
        return mOpenHelper.getReadableDatabase().query(authors, authors ? Books.PATH : ROUTES[match][1],
                (authors && projection == null) ? new String[] {Books.AUTHOR} : projection,
                where(match, selection), whereArgs(uri, selectionArgs), null, null,
                (sortOrder == null) ? ROUTES[match][4] : sortOrder, null);
    }

    @Override
    public String getType(Uri uri) {
        // Relationship routes report the type of the table they list, e.g. books/1/labels has the
        // labels list type.
        return ROUTES[match(uri, ROUTES.length)][3];
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int match = match(uri, TABLE_ROUTES);
        // Within the first TABLE_ROUTES routes, only the item routes have a condition; refusing
        // them leaves the six table URIs.
        if (ROUTES[match][2] != null) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        // The caller's ContentValues are copied before the creation time is added, so the caller's
        // object is not changed. A caller that sets CREATED_DATE keeps its own value.
        if (Books.PATH.equals(ROUTES[match][1]) && !values.containsKey(Books.CREATED_DATE)) {
            values = new ContentValues(values);
            values.put(Books.CREATED_DATE, System.currentTimeMillis());
        }
        long rowId = mOpenHelper.getWritableDatabase().insert(ROUTES[match][1], null, values);
        // The new id is appended to the table URI given, e.g. books plus row 4 is books/4. A
        // failed insert returns -1 and yields null.
        return (rowId < 0) ? null : ContentUris.withAppendedId(uri, rowId);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int match = match(uri, TABLE_ROUTES);
        // On a table route, every row matching the caller's selection is updated; on an item
        // route, only that id.
        return mOpenHelper.getWritableDatabase().update(ROUTES[match][1], values, where(match, selection),
                whereArgs(uri, selectionArgs));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int match = match(uri, TABLE_ROUTES);
        return mOpenHelper.getWritableDatabase().delete(ROUTES[match][1], where(match, selection),
                whereArgs(uri, selectionArgs));
    }
}
