package com.velsavo.android.oreilly.isbn9781457100161.provider;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Convenience definitions for the library content provider.
 */
public final class Library {

    public static final String AUTHORITY = "com.velsavo.android.oreilly.isbn9781457100161.provider.library";
    /**
     * Each table appends "." and a singular suffix to this prefix. For example, Books gives
     * vnd.android.cursor.item/vnd.velsavo.book.
     */
    public static final String ITEM_TYPE_PREFIX = "vnd.android.cursor.item/vnd.velsavo";
    /**
     * Each table appends "." and its PATH to this prefix. For example, Books gives
     * vnd.android.cursor.dir/vnd.velsavo.books.
     */
    public static final String DIR_TYPE_PREFIX = "vnd.android.cursor.dir/vnd.velsavo";

    private Library() {
    }

    /**
     * Picks up the URI to retrieve all labels assigned to a book.
     * @param bookId ID of the book.
     * @return URI to retrieve all labels assigned to a book.
     */
    public static final Uri getUriLabelsOnBook(long bookId) {
        return Uri.withAppendedPath(ContentUris.withAppendedId(Books.CONTENT_URI, bookId), "labels");
    }

    /**
     * Picks up the URI to retrieve all labels not assigned to a book.
     * @param bookId ID of the book.
     * @return URI to retrieve all labels not assigned to a book.
     */
    public static final Uri getUriLabelsNotOnBook(long bookId) {
        // Same base as getUriLabelsOnBook. Only the last segment selects the complement: labels
        // not assigned to the book.
        return Uri.withAppendedPath(ContentUris.withAppendedId(Books.CONTENT_URI, bookId), "otherlabels");
    }

    /**
     * Picks up the URI to retrieve all collections containing a book.
     * @param bookId ID of the book.
     * @return URI to retrieve all collections containing a book.
     */
    public static final Uri getUriCollectionsOnBook(long bookId) {
        return Uri.withAppendedPath(ContentUris.withAppendedId(Books.CONTENT_URI, bookId), "collections");
    }

    /**
     * Picks up the URI to retrieve all collections not containing a book.
     * @param bookId ID of the book.
     * @return URI to retrieve all collections not containing a book.
     */
    public static final Uri getUriCollectionsNotOnBook(long bookId) {
        // Complement of getUriCollectionsOnBook for the same book id.
        return Uri.withAppendedPath(ContentUris.withAppendedId(Books.CONTENT_URI, bookId), "othercollections");
    }

    /**
     * Picks up the URI to retrieve all books having a specific label.
     * @param labelId ID of the label.
     * @return URI to retrieve all books have a specific label.
     */
    public static final Uri getUriBooksWithLabel(long labelId) {
        return Uri.withAppendedPath(ContentUris.withAppendedId(Labels.CONTENT_URI, labelId), "books");
    }

    /**
     * Picks up the URI to retrieve all books not having a specific label.
     * @param labelId ID of the label.
     * @return URI to retrieve all books not having a specific label.
     */
    public static final Uri getUriBooksWithoutLabel(long labelId) {
        // Complement of getUriBooksWithLabel for the same label id.
        return Uri.withAppendedPath(ContentUris.withAppendedId(Labels.CONTENT_URI, labelId), "otherbooks");
    }

    /**
     * Picks up the URI to retrieve all books in a specific collection.
     * @param collectionId ID of the collection.
     * @return URI to retrieve all books in a specific collection.
     */
    public static final Uri getUriBooksWithCollection(long collectionId) {
        return Uri.withAppendedPath(ContentUris.withAppendedId(Collections.CONTENT_URI, collectionId), "books");
    }

    /**
     * Picks up the URI to retrieve all books not in a specific collection.
     * @param collectionId ID of the collection.
     * @return URI to retrieve all books not in a specific collection.
     */
    public static final Uri getUriBooksWithoutCollection(long collectionId) {
        // Complement of getUriBooksWithCollection for the same collection id.
        return Uri.withAppendedPath(ContentUris.withAppendedId(Collections.CONTENT_URI, collectionId), "otherbooks");
    }

    /**
     * Picks up the URI to retrieve all books by an author.
     * @param author Name of the author.
     * @return URI to retrieve all books by an author.
     */
    public static final Uri getUriBooksFromAuthor(String author) {
        // Author must not be null. Each double quote is doubled, so Jo "X" becomes Jo ""X"". The
        // name plus "/books" is appended as an already encoded path, so "books" becomes a separate
        // segment after the name.
        return Uri.withAppendedPath(Authors.CONTENT_URI, author.replace("\"", "\"\"") +"/books");
    }

    /**
     * Picks up the URI to retrieve all books not by an author.
     * @param author Name of the author.
     * @return URI to retrieve all books not by an author.
     */
    public static final Uri getUriBooksNotFromAuthor(String author) {
        // Same quoting and path handling as getUriBooksFromAuthor, ending in "otherbooks" to
        // select books not by this author.
        return Uri.withAppendedPath(Authors.CONTENT_URI, author.replace("\"", "\"\"") +"/otherbooks");
    }

    /**
     * Authors has no columns class and no BaseColumns. Authors are addressed by name, not by
     * numeric id.
     */
    public static final class Authors {
        // This class cannot be instantiated
        private Authors() {
        }

        public static final String PATH = "authors";

        /**
         * Base for the author URIs built by getUriBooksFromAuthor and getUriBooksNotFromAuthor.
         */
        public static final Uri CONTENT_URI = Uri.parse("content://"+ AUTHORITY +"/"+ PATH);

        /**
         * The MIME type of {@link #CONTENT_URI} providing a directory.
         */
        public static final String CONTENT_TYPE = Library.DIR_TYPE_PREFIX + "."+ Authors.PATH;

        /**
         * The MIME type of a {@link #CONTENT_URI} sub-directory of a single author.
         */
        public static final String CONTENT_ITEM_TYPE = Library.ITEM_TYPE_PREFIX + ".author";
    }

    /**
     * Column names of the books table. The boolean columns hold 0 or 1, which CURRENT_SELECTION
     * relies on.
     */
    public interface BooksColumns {

        /**
         * The book title.
         * <P>Type: TEXT</P>
         */
        public static final String TITLE = "title";

        /**
         * The book author (optional).
         * <P>Type: TEXT</P>
         */
        public static final String AUTHOR = "author";

        /**
         * The book publisher (optional).
         * <P>Type: TEXT</P>
         */
        public static final String PUBLISHER = "publisher";

        /**
         * The user's notes about the book (optional).
         * <P>Type: TEXT</P>
         */
        public static final String NOTE = "note";

        /**
         * The last date the book has been read (optional).
         * <P>Type: INTEGER (long from System.curentTimeMillis())</P>
         */
        public static final String LAST_DATE = "last_date";

        /**
         * The book "last position" (optional). The implementation is specific to each format.
         * <P>Type: TEXT</P>
         */
        public static final String LAST_POSITION = "last_position";

        /**
         * Relative path and filename of the downloaded file.
         * <P>Type: TEXT</P>
         */
        public static final String _DATA = "_data";

        /**
         * Relative path and filename of the cover image file.
         * <P>Type: TEXT</P>
         */
        public static final String _COVER = "_cover";

        public static final String _THUMB_COVER = "_thumb_cover";

        /**
         * Publication date (in yyyy-mm-dd).
         * <P>Type: TEXT</P>
         */
        public static final String DATE = "date";

        /**
         * Date of book creation (used to sort books in the library)
         * <P>Type: INTEGER (long from System.curentTimeMillis())</P>
         */
        public static final String CREATED_DATE = "created_date";

        /**
         * The source id. This is the book id on the web service if book has been downloaded.
         * <P>Type: INTEGER</P>
         */
        public static final String SOURCE_ID = "source_id";

        /**
         * The rating of the book from 1 (worst)to 5 (best)
         * <P>TYPE: INTEGER</P>
         */
        public static final String RATING = "rating";

        /**
         * true if the book has been started
         * <P>TYPE: INTEGER (boolean)</P>
         */
        public static final String ISSTARTED = "isstarted";

        /**
         * true if the book is the current one
         * <P>TYPE: INTEGER (boolean)</P>
         */
        public static final String ISCURRENT = "iscurrent";

        /**
         * true if the book has been finished
         * <P>TYPE: INTEGER (boolean)</P>
         */
        public static final String ISFINISHED = "isfinished";

        @Deprecated
        public static final String ISSOURCEFEEDBOOKS = "issoucefeedbooks";

        /**
         * The date when the book has been finished
         * <P>Type: INTEGER (long from System.curentTimeMillis())</P>
         */
        public static final String FINISHED_DATE = "finished_date";
    }

    /**
     * Adds _ID and _COUNT from BaseColumns to the book columns. Books.CONTENT_URI with an appended
     * id addresses one book.
     */
    public static final class Books implements BaseColumns, BooksColumns {
        // This class cannot be instantiated
        private Books() {
        }

        public static final String PATH = "books";

        /**
         * Base of all book URIs, including the label and collection sub-paths built by the helpers
         * above.
         */
        public static final Uri CONTENT_URI = Uri.parse("content://"+ AUTHORITY +"/"+ PATH);

        /**
         * The MIME type of {@link #CONTENT_URI} providing a directory.
         */
        public static final String CONTENT_TYPE = Library.DIR_TYPE_PREFIX + "."+ Books.PATH;

        /**
         * The MIME type of a {@link #CONTENT_URI} sub-directory of a single book.
         */
        public static final String CONTENT_ITEM_TYPE = Library.ITEM_TYPE_PREFIX + ".book";

        /**
         * The default sort order for this table
         */
        public static final String DEFAULT_SORT_ORDER = "title ASC";

        /**
         * The sort order for this table by creation date
         */
        public static final String CREATED_DATE_SORT_ORDER = "created_date DESC";

        /**
         * The sort order for this table by rating
         */
        public static final String RATING_SORT_ORDER = "rating DESC";

        /**
         * The sort order for this table by author.
         */
        public static final String AUTHOR_SORT_ORDER = "author ASC";

        /**
         * The sort order for this table by last date.
         */
        public static final String LAST_SORT_ORDER = "last_date DESC";

        /**
         * The sort order for this table by title.
         */
        public static final String TITLE_SORT_ORDER = "title ASC";

        /**
         * The where clause to get the current book.
         */
        public static final String CURRENT_SELECTION = ISCURRENT +"=1";
    }

    /**
     * Columns of the table linking books to labels. Each row pairs one book id with one label id.
     */
    public interface LabelAssociationsColumns {
        /** The associated book's ID */
        public static final String BOOK_ID = "book_id";
        /** The associated label's ID */
        public static final String LABEL_ID = "label_id";
    }

    /**
     * Each association row has its own _ID besides the two linked ids. Rows sort by book, then
     * label.
     */
    public static final class LabelAssociations implements BaseColumns, LabelAssociationsColumns {
        // This class cannot be instantiated
        private LabelAssociations() {
        }

        public static final String PATH = "labelassociations";

        public static final Uri CONTENT_URI = Uri.parse("content://"+ AUTHORITY +"/"+ PATH);

        /**
         * The MIME type of {@link #CONTENT_URI} providing a directory.
         */
        public static final String CONTENT_TYPE = Library.DIR_TYPE_PREFIX + "."+ LabelAssociations.PATH;

        /**
         * The MIME type of a {@link #CONTENT_URI} sub-directory of a single label association.
         */
        public static final String CONTENT_ITEM_TYPE = Library.ITEM_TYPE_PREFIX + ".labelassociation";

        /**
         * The default sort order for this table
         */
        public static final String DEFAULT_SORT_ORDER = "book_id ASC, label_id ASC";
    }


    /**
     * Labels carry only a name beside _ID.
     */
    public interface LabelsColumns {
        /**
         * The label name.
         * <P>Type: TEXT</P>
         */
        public static final String NAME = "name";
    }


    /**
     * Label id with an appended path such as "books" or "otherbooks" lists the books that do or do
     * not carry the label.
     */
    public static final class Labels implements BaseColumns, LabelsColumns {
        // This class cannot be instantiated
        private Labels() {
        }

        public static final String PATH = "labels";

        public static final Uri CONTENT_URI = Uri.parse("content://"+ AUTHORITY +"/"+ PATH);

        /**
         * The MIME type of {@link #CONTENT_URI} providing a directory.
         */
        public static final String CONTENT_TYPE = Library.DIR_TYPE_PREFIX + "."+ Labels.PATH;

        /**
         * The MIME type of a {@link #CONTENT_URI} sub-directory of a single label.
         */
        public static final String CONTENT_ITEM_TYPE = Library.ITEM_TYPE_PREFIX + ".label";

        /**
         * Same text as DEFAULT_SORT_ORDER, so either sorts labels by name.
         */
        public static final String NAME_SORT_ORDER = "name ASC";

        /**
         * The default sort order for this table
         */
        public static final String DEFAULT_SORT_ORDER = LabelsColumns.NAME +" ASC";
    }

    /**
     * Columns of the table linking books to collections. Each row pairs one book id with one
     * collection id.
     */
    public interface CollectionAssociationsColumns {
        /** The associated book's ID */
        public static final String BOOK_ID = "book_id";
        /** The associated collection's ID */
        public static final String COLLECTION_ID = "collection_id";
    }

    /**
     * Each association row has its own _ID besides the two linked ids. Rows sort by book, then
     * collection.
     */
    public static final class CollectionAssociations implements BaseColumns, CollectionAssociationsColumns {
        // This class cannot be instantiated
        private CollectionAssociations() {
        }

        public static final String PATH = "collectionassociations";

        public static final Uri CONTENT_URI = Uri.parse("content://"+ AUTHORITY +"/"+ PATH);

        /**
         * The MIME type of {@link #CONTENT_URI} providing a directory.
         */
        public static final String CONTENT_TYPE = Library.DIR_TYPE_PREFIX + "."+ CollectionAssociations.PATH;

        /**
         * The MIME type of a {@link #CONTENT_URI} sub-directory of a single collection association.
         */
        public static final String CONTENT_ITEM_TYPE = Library.ITEM_TYPE_PREFIX + ".collectionassociation";

        /**
         * The default sort order for this table
         */
        public static final String DEFAULT_SORT_ORDER = "book_id ASC, collection_id ASC";
    }

    /**
     * NOTE shares the column name "note" with BooksColumns.NOTE and BookmarksColumns.NOTE, but
     * belongs to the collections table.
     */
    public interface CollectionsColumns {
        /**
         * The collection name.
         * <P>Type: TEXT</P>
         */
        public static final String NAME = "name";

        /**
         * The collection note (optional).
         * <P>Type: TEXT</P>
         */
        public static final String NOTE = "note";
    }


    /**
     * Collection id with an appended path such as "books" or "otherbooks" lists the books inside
     * or outside the collection.
     */
    public static final class Collections implements BaseColumns, CollectionsColumns {
        // This class cannot be instantiated
        private Collections() {
        }

        public static final String PATH = "collections";

        public static final Uri CONTENT_URI = Uri.parse("content://"+ AUTHORITY +"/"+ PATH);

        /**
         * The MIME type of {@link #CONTENT_URI} providing a directory.
         */
        public static final String CONTENT_TYPE = Library.DIR_TYPE_PREFIX + "."+ Collections.PATH;

        /**
         * The MIME type of a {@link #CONTENT_URI} sub-directory of a single collection.
         */
        public static final String CONTENT_ITEM_TYPE = Library.ITEM_TYPE_PREFIX + ".collection";

        /**
         * Same text as DEFAULT_SORT_ORDER, so either sorts collections by name.
         */
        public static final String NAME_SORT_ORDER = "name ASC";

        /**
         * The default sort order for this table
         */
        public static final String DEFAULT_SORT_ORDER = CollectionsColumns.NAME +" ASC";
    }

    /**
     * Columns from the Bookmarks table.
     */
    public interface BookmarksColumns {
        /**
         * The associated book ID.
         * <P>Type: INTEGER</P>
         */
        public static final String BOOK_ID = "book_id";

        /**
         * The bookmark title.
         * <P>Type: TEXT</P>
         */
        public static final String TITLE = "title";

        /**
         * The bookmark chapter.
         * <P>Type: STRING</P>
         */
        public static final String CHAPTER = "chapter";

        /**
         * The position in the book (in %).
         * <P>Type: STRING</P>
         */
        public static final String POSITION = "position";

        /**
         * The bookmark note.
         * <P>Type: TEXT</P>
         */
        public static final String NOTE = "note";

        /**
         * The date of creation of the bookmark (optional).
         * <P>Type: INTEGER (long from System.curentTimeMillis())</P>
         */
        public static final String CREATED_DATE = "created_date";

        /**
         * The date of the last modification of the bookmark (optional).
         * <P>Type: INTEGER (long from System.curentTimeMillis())</P>
         */
        public static final String MODIFIED_DATE = "modified_date";

        /**
         * Is a bookmark or more generally an user position
         * <P>TYPE: INTEGER (boolean)</P>
         */
        public static final String ISBOOKMARK = "isbookmark";

        /**
         * The spine index of the bookmark
         * <P>TYPE: INTEGER</P>
         */
        public static final String SPINE_INDEX = "spine_index";
    }

    /**
     * Convenience definitions for the bookmarks table.
     */
    public static final class Bookmarks implements BaseColumns, BookmarksColumns {
        // This class cannot be instantiated
        private Bookmarks() {
        }

        /**
         * Bookmarks have no helper URIs. They link to a book only through the BOOK_ID column.
         */
        public static final String PATH = "bookmarks";

        /**
         * Directory URI for all bookmarks of all books. Filtering by book is done with a selection
         * on BOOK_ID.
         */
        public static final Uri CONTENT_URI = Uri.parse("content://"+ AUTHORITY +"/"+ PATH);

        /**
         * The MIME type of {@link #CONTENT_URI} providing a directory.
         */
        public static final String CONTENT_TYPE = Library.DIR_TYPE_PREFIX + "."+ Bookmarks.PATH;

        /**
         * The MIME type of a {@link #CONTENT_URI} sub-directory of a single bookmark.
         */
        public static final String CONTENT_ITEM_TYPE = Library.ITEM_TYPE_PREFIX + ".bookmark";

        /**
         * The default sort order for this table
         */
        public static final String DEFAULT_SORT_ORDER = "modified_date DESC";

        /**
         * The sort order for this table by position.
         */
        public static final String POSITION_SORT_ORDER = "spine_index ASC, position ASC";

        /**
         * The sort order for this table by modified date.
         */
        public static final String MODIFIED_DATE_SORT_ORDER = "modified_date DESC";
    }
}
