package com.velsavo.android.oreilly.isbn9781457100161.provider;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Contract for the catalog provider. Entry URIs and MIME types are built from AUTHORITY and the
 * two prefixes.
 */
public class Catalog {

    public static final String AUTHORITY = "com.velsavo.android.oreilly.isbn9781457100161.provider.catalog";
    public static final String ITEM_TYPE_PREFIX = "vnd.android.cursor.item/vnd.velsavo.catalog";
    public static final String DIR_TYPE_PREFIX = "vnd.android.cursor.dir/vnd.velsavo.catalog";
    
    private Catalog() {
    }

    public interface CatalogEntriesColumns {
        
        /**
         * The title of the entry.
         * <P>Type: TEXT</P>
         */
        public static final String TITLE = "title";
        
        /**
         * The URL of the entry.
         * <P>Type: STRING</P> 
         */
        public static final String URL = "url";
        
        /**
         * The description of the entry.
         * <P>Type: STRING</P>
         */
        public static final String DESCRIPTION = "description";
        
		/**
		 * The type of the entry (OPDS, HTML)
		 * <P>Type: INTEGER</P>
		 */
        public static final String TYPE = "type";

    }
    
    public static final class CatalogEntries implements CatalogEntriesColumns, BaseColumns {
        // This class cannot be instantiated
        private CatalogEntries() {
        }

        public static final String PATH = "catalogEntries";

        public static final Uri CONTENT_URI = Uri.parse("content://"+ AUTHORITY +"/"+ PATH);

        /**
         * The MIME type of {@link #CONTENT_URI} providing a directory.
         */
        public static final String CONTENT_TYPE = DIR_TYPE_PREFIX + "."+ CatalogEntries.PATH;

        /**
         * The MIME type of a {@link #CONTENT_URI} sub-directory of a single entry.
         */
        public static final String CONTENT_ITEM_TYPE = ITEM_TYPE_PREFIX + "."+ CatalogEntries.PATH;

        /**
         * The default sort order for this table
         */
        public static final String DEFAULT_SORT_ORDER = null;
        
        /**
         * Values stored in the TYPE column. They are not set by the helpers in
         * CatalogContentProviderUtilities.
         */
        public static final int TYPE_OPDS = 0;
        public static final int TYPE_HTML = 1;
    }
}
