/*
 * Drives the library provider through the app's ContentResolver. setUp inserts three books: one
 * whose author contains quotes, one by Ann and one with no author. It also adds two labels and two
 * collections, and associates Dune with Fun and Home and Emma with Work and Travel. The tests then
 * check plain reads and writes, each relationship URI in both directions, the author routes,
 * insert defaults, MIME types and refused URIs. They build ContentValues with values and read one
 * column into a list with column.
 */
package com.velsavo.android.oreilly.isbn9781457100161.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.velsavo.android.oreilly.isbn9781457100161.provider.Library.Authors;
import com.velsavo.android.oreilly.isbn9781457100161.provider.Library.Bookmarks;
import com.velsavo.android.oreilly.isbn9781457100161.provider.Library.Books;
import com.velsavo.android.oreilly.isbn9781457100161.provider.Library.CollectionAssociations;
import com.velsavo.android.oreilly.isbn9781457100161.provider.Library.Collections;
import com.velsavo.android.oreilly.isbn9781457100161.provider.Library.LabelAssociations;
import com.velsavo.android.oreilly.isbn9781457100161.provider.Library.Labels;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LibraryContentProviderTest {

    /**
     * An author with double quotes, to check that the doubled quotes in an author URI are halved
     * back before matching.
     */
    private static final String QUOTED = "Jo \"X\"";

    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
    private long dune;
    private long fun;
    private long home;

    private static ContentValues values(Object... pairs) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2) {
            // Every value is stored as text, e.g. the id 1 as "1". SQLite's INTEGER affinity turns
            // numeric text back into integers, so the book_id and label_id comparisons in the
            // route subqueries still match.
            values.put((String) pairs[i], String.valueOf(pairs[i + 1]));
        }
        return values;
    }

    private long insert(Uri uri, Object... pairs) {
        return ContentUris.parseId(resolver.insert(uri, values(pairs)));
    }

    private List<String> column(Uri uri, String column, String selection) {
        List<String> list = new ArrayList<>();
        // No sort order is passed, so the expected lists follow the default order of each route.
        try (Cursor cursor = resolver.query(uri, new String[] {column}, selection, null, null)) {
            while (cursor.moveToNext()) {
                list.add(cursor.getString(0));
            }
        }
        return list;
    }

    @Before
    public void setUp() {
        // One book with a quoted author, one by Ann and one without an author, so the author
        // routes see all three cases.
        dune = insert(Books.CONTENT_URI, Books.TITLE, "Dune", Books.AUTHOR, QUOTED);
        long emma = insert(Books.CONTENT_URI, Books.TITLE, "Emma", Books.AUTHOR, "Ann");
        insert(Books.CONTENT_URI, Books.TITLE, "Odyssey");
        fun = insert(Labels.CONTENT_URI, Labels.NAME, "Fun");
        long work = insert(Labels.CONTENT_URI, Labels.NAME, "Work");
        home = insert(Collections.CONTENT_URI, Collections.NAME, "Home");
        long travel = insert(Collections.CONTENT_URI, Collections.NAME, "Travel");
        // Odyssey gets no label or collection, so it shows up only in the "other" and "without"
        // lists.
        insert(LabelAssociations.CONTENT_URI, LabelAssociations.BOOK_ID, dune, LabelAssociations.LABEL_ID, fun);
        insert(LabelAssociations.CONTENT_URI, LabelAssociations.BOOK_ID, emma, LabelAssociations.LABEL_ID, work);
        insert(CollectionAssociations.CONTENT_URI, CollectionAssociations.BOOK_ID, dune,
                CollectionAssociations.COLLECTION_ID, home);
        insert(CollectionAssociations.CONTENT_URI, CollectionAssociations.BOOK_ID, emma,
                CollectionAssociations.COLLECTION_ID, travel);
    }

    @Test
    public void storesReadsUpdatesAndDeletesRows() {
        insert(Collections.CONTENT_URI, Collections.NAME, "Attic", Collections.NOTE, "Boxes");
        long bookmark = insert(Bookmarks.CONTENT_URI, Bookmarks.BOOK_ID, dune, Bookmarks.TITLE, "Start");
        Uri duneUri = ContentUris.withAppendedId(Books.CONTENT_URI, dune);
        assertEquals(List.of("Dune", "Emma", "Odyssey"), column(Books.CONTENT_URI, Books.TITLE, null));
        assertEquals(List.of("Fun"), column(ContentUris.withAppendedId(Labels.CONTENT_URI, fun), Labels.NAME, null));
        assertEquals(List.of("Boxes"), column(Collections.CONTENT_URI, Collections.NOTE, "name='Attic'"));
        assertEquals(List.of("Start"), column(Bookmarks.CONTENT_URI, Bookmarks.TITLE, null));

        // The update URI limits it to Dune's id, and "title='Emma'" adds a second condition no row
        // meets, so 0 rows change.
        assertEquals(0, resolver.update(duneUri, values(Books.TITLE, "X"), "title='Emma'", null));
        assertEquals(1, resolver.update(duneUri, values(Books.TITLE, "Zen"), null, null));
        // Dune's new title Zen moves it to the end of the sorted list.
        assertEquals(List.of("Emma", "Odyssey", "Zen"), column(Books.CONTENT_URI, Books.TITLE, null));
        assertEquals(1, resolver.delete(ContentUris.withAppendedId(Bookmarks.CONTENT_URI, bookmark), null, null));
        assertEquals(List.of(), column(Bookmarks.CONTENT_URI, Bookmarks.TITLE, null));
    }

    @Test
    public void labelsOnAndNotOnBook() {
        assertEquals(List.of("Fun"), column(Library.getUriLabelsOnBook(dune), Labels.NAME, null));
        // The "other" route uses NOT IN, so it lists every label not associated with Dune.
        assertEquals(List.of("Work"), column(Library.getUriLabelsNotOnBook(dune), Labels.NAME, null));
    }

    @Test
    public void collectionsOnAndNotOnBook() {
        assertEquals(List.of("Home"), column(Library.getUriCollectionsOnBook(dune), Collections.NAME, null));
        assertEquals(List.of("Travel"), column(Library.getUriCollectionsNotOnBook(dune), Collections.NAME, null));
    }

    @Test
    public void booksWithAndWithoutLabel() {
        assertEquals(List.of("Dune"), column(Library.getUriBooksWithLabel(fun), Books.TITLE, null));
        // Odyssey has no label at all and so falls under "without Fun" next to Emma.
        assertEquals(List.of("Emma", "Odyssey"), column(Library.getUriBooksWithoutLabel(fun), Books.TITLE, null));
    }

    @Test
    public void booksInAndNotInCollection() {
        assertEquals(List.of("Dune"), column(Library.getUriBooksWithCollection(home), Books.TITLE, null));
        assertEquals(List.of("Emma", "Odyssey"),
                column(Library.getUriBooksWithoutCollection(home), Books.TITLE, null));
    }

    @Test
    public void booksByAndNotByAuthor() {
        insert(Books.CONTENT_URI, Books.TITLE, "Persuasion", Books.AUTHOR, "Ann");
        // Ann has two books but is listed once because of DISTINCT; Odyssey's missing author is
        // left out.
        assertEquals(List.of("Ann", QUOTED), column(Authors.CONTENT_URI, Books.AUTHOR, null));
        assertEquals(List.of(QUOTED),
                column(Uri.withAppendedPath(Authors.CONTENT_URI, "Jo \"\"X\"\""), Books.AUTHOR, null));
        assertEquals(List.of("Dune"), column(Library.getUriBooksFromAuthor(QUOTED), Books.TITLE, null));
        // Odyssey is included through "author IS NULL": for a null author, "author<>?" alone would
        // not be true.
        assertEquals(List.of("Emma", "Odyssey", "Persuasion"),
                column(Library.getUriBooksNotFromAuthor(QUOTED), Books.TITLE, null));
    }

    @Test
    public void currentBook() {
        resolver.update(ContentUris.withAppendedId(Books.CONTENT_URI, dune), values(Books.ISCURRENT, 1), null, null);
        // The flag is set on Dune alone, so the current-book selection finds only Dune.
        assertEquals(List.of("Dune"), column(Books.CONTENT_URI, Books.TITLE, Books.CURRENT_SELECTION));
    }

    @Test
    public void insertDefaults() {
        long before = System.currentTimeMillis();
        long book = insert(Books.CONTENT_URI, Books.TITLE, "New");
        // A caller-given CREATED_DATE is kept: insert adds the time only when the key is absent.
        insert(Books.CONTENT_URI, Books.TITLE, "Old", Books.CREATED_DATE, 5);
        try (Cursor cursor = resolver.query(ContentUris.withAppendedId(Books.CONTENT_URI, book), null, null, null, null)) {
            cursor.moveToFirst();
            for (String flag : new String[] {Books.ISSTARTED, Books.ISCURRENT, Books.ISFINISHED, Books.ISSOURCEFEEDBOOKS}) {
                // Only a title was given, so each flag comes from its column's DEFAULT 0.
                assertEquals("0", cursor.getString(cursor.getColumnIndexOrThrow(flag)));
            }
            long created = cursor.getLong(cursor.getColumnIndexOrThrow(Books.CREATED_DATE));
            // The creation time insert added lies between the moment before the insert and now.
            assertTrue(created >= before && created <= System.currentTimeMillis());
        }
        assertEquals(List.of("5"), column(Books.CONTENT_URI, Books.CREATED_DATE, "title='Old'"));
    }

    @Test
    public void typesOfEachKindOfUri() {
        assertEquals(Books.CONTENT_TYPE, resolver.getType(Books.CONTENT_URI));
        assertEquals(Bookmarks.CONTENT_ITEM_TYPE, resolver.getType(ContentUris.withAppendedId(Bookmarks.CONTENT_URI, 1)));
        // The relationship routes report the MIME type of the table they list.
        assertEquals(Labels.CONTENT_TYPE, resolver.getType(Library.getUriLabelsNotOnBook(1)));
        assertEquals(Collections.CONTENT_TYPE, resolver.getType(Library.getUriCollectionsOnBook(1)));
        assertEquals(Books.CONTENT_TYPE, resolver.getType(Library.getUriBooksWithoutCollection(1)));
        assertEquals(Authors.CONTENT_TYPE, resolver.getType(Authors.CONTENT_URI));
        assertEquals(Authors.CONTENT_ITEM_TYPE, resolver.getType(Uri.withAppendedPath(Authors.CONTENT_URI, "Ann")));
        assertEquals(Books.CONTENT_TYPE, resolver.getType(Library.getUriBooksFromAuthor(QUOTED)));
    }

    @Test
    public void unknownUrisAreRefused() {
        // books/1/pages matches no registered pattern, so every method refuses it.
        Uri unknown = Uri.withAppendedPath(Books.CONTENT_URI, "1/pages");
        assertThrows(IllegalArgumentException.class, () -> resolver.query(unknown, null, null, null, null));
        assertThrows(IllegalArgumentException.class, () -> resolver.getType(unknown));
        assertThrows(IllegalArgumentException.class,
                () -> resolver.insert(ContentUris.withAppendedId(Books.CONTENT_URI, dune), values(Books.TITLE, "X")));
        // labels/<id>/books is route 16, beyond the 12 writable routes.
        assertThrows(IllegalArgumentException.class, () -> resolver.delete(Library.getUriBooksWithLabel(fun), null, null));
    }
}
