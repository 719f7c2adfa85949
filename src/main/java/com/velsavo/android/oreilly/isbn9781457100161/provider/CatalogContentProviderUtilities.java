package com.velsavo.android.oreilly.isbn9781457100161.provider;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/**
 * Static helpers that wrap ContentResolver calls on CatalogEntries. Every single-entry operation
 * addresses the row by its id in the URI, so no selection is passed.
 */
public class CatalogContentProviderUtilities {
	
	private CatalogContentProviderUtilities() {
	}

	/**
	 * Gets the title of the specified catalog entry.
	 * 
	 * @param contentResolver A content resolver to use to execute the request.
	 * @param id The ID of the entry to retrieve the title from.
	 * @return The title of the specified entry, or null if there is no entry with this id.
	 */
	public static String getCatalogEntryTitle(ContentResolver contentResolver, long id) {
		return getCatalogEntryStringColumn(contentResolver, id, Catalog.CatalogEntries.TITLE);
	}

	/**
	 * Gets the URL of the specified catalog entry.
	 * 
	 * @param contentResolver A content resolver to use to execute the request.
	 * @param id The ID of the entry to retrieve the URL from.
	 * @return The URL of the specified entry, or null if there is no entry with this id.
	 */
	public static String getCatalogEntryUrl(ContentResolver contentResolver, long id) {
		return getCatalogEntryStringColumn(contentResolver, id, Catalog.CatalogEntries.URL);
	}

	/**
	 * Gets the description of the specified catalog entry.
	 * 
	 * @param contentResolver A content resolver to use to execute the request.
	 * @param id The ID of the entry to retrieve the description from.
	 * @return The description of the specified entry, or null if there is no entry with this id.
	 */
	public static String getCatalogEntryDescription(ContentResolver contentResolver, long id) {
		return getCatalogEntryStringColumn(contentResolver, id, Catalog.CatalogEntries.DESCRIPTION);
	}
	
	/**
	 * Gets the specified column value of the specified catalog entry.
	 * 
	 * @param contentResolver A content resolver to use to execute the request.
	 * @param id The ID of the entry to retrieve the value from.
	 * @param column The name of the column to retrieve.
	 * @return The value of the specified column in the specified entry, or null if there is
	 * no entry with this id.
	 */
    private static String getCatalogEntryStringColumn(ContentResolver contentResolver, long id, String column) {
    	String value = null;
    	// A null column, or any column other than title, URL or description, returns null without
    	// querying the provider.
    	if (column != null) {
			if ((column.equals(Catalog.CatalogEntries.TITLE)) ||
				(column.equals(Catalog.CatalogEntries.URL)) ||
				(column.equals(Catalog.CatalogEntries.DESCRIPTION))) {
				Uri queryURI = ContentUris.withAppendedId(Catalog.CatalogEntries.CONTENT_URI, id);
				// A null projection asks for all columns, so getColumnIndex can find whichever of
				// the three was requested.
				String[] projection = null;
				String selection = null;
				String[] selectionArgs = null;
				String sortOrder = null;
				Cursor cursor = contentResolver.query(queryURI, projection, selection, selectionArgs, sortOrder);
				if (cursor != null) {
					try {
						// An empty cursor means no entry has this id, so value stays null.
						if (cursor.moveToFirst()) {
						    int columnIndex = cursor.getColumnIndex(column);
						    value = cursor.getString(columnIndex);
						}
					} finally {
						// Closed in finally so the cursor is released even if reading the column
						// throws.
						cursor.close();
					}
				}
			}
    	}
    	return value;
    }
    
    /**
     * Creates a new catalog entry.
     * 
     * @param contentResolver A content resolver to use to execute the request.
     * @param title The title of the entry.
     * @param url The URL of the entry.
     * @param description The description of the entry (optional).
     * @return The URI of the newly created entry, or null if title or url is null.
     */
    public static Uri createCatalogEntry(ContentResolver contentResolver, String title, String url, String description) {
    	Uri uri = null;
    	// Title and URL are required, but empty strings pass here, unlike in the edit methods.
    	// TYPE is never set by this method.
    	if ((title != null) && (url != null)) {
    		ContentValues values = new ContentValues();
    		values.put(Catalog.CatalogEntries.TITLE, title);
    		values.put(Catalog.CatalogEntries.URL, url);
    		// Without a description the column is left out of the insert rather than written as
    		// null.
    		if (description != null) {
    			values.put(Catalog.CatalogEntries.DESCRIPTION, description);
    		}
        	uri = contentResolver.insert(Catalog.CatalogEntries.CONTENT_URI, values);
    	}
    	return uri;
    }
    
    /**
     * Deletes the specified catalog entry.
     * 
     * @param contentResolver A content resolver to use to execute the request.
     * @param id The ID of the entry to delete.
     */
    public static void deleteCatalogEntry(ContentResolver contentResolver, long id) {
    	Uri uri = ContentUris.withAppendedId(Catalog.CatalogEntries.CONTENT_URI, id);
    	// Null selection and arguments, so only the row named by the id in the URI is targeted.
    	contentResolver.delete(uri, null, null);
    }

    /**
     * Edits the specified catalog entry to set the new title, URL and description.
     * 
     * @param contentResolver A content resolver to use to execute the request.
     * @param id The ID of the entry to edit.
     * @param title The new title of the entry.
     * @param url The new URL of the entry.
     * @param description The new description of the entry (optional).
     */
    public static void editCatalogEntry(ContentResolver contentResolver, long id, String title, String url, String description) {
		// A null or empty title or URL turns the whole edit into a no-op. A null description
		// leaves the stored description unchanged.
		if ((title != null) && (title.length() > 0) && (url != null) && (url.length() > 0)) {
			ContentValues values = new ContentValues();
			values.put(Catalog.CatalogEntries.TITLE, title);
			values.put(Catalog.CatalogEntries.URL, url);
			if (description != null) {
				values.put(Catalog.CatalogEntries.DESCRIPTION, description);
			}
			Uri updateURI = ContentUris.withAppendedId(Catalog.CatalogEntries.CONTENT_URI, id);
			contentResolver.update(updateURI, values, null, null);
		}
    }
    
    /**
     * Edits the specified catalog entry to set the new title.
     * 
     * @param contentResolver A content resolver to use to execute the request.
     * @param id The ID of the entry to edit.
     * @param title The new title of the entry.
     */
    public static void editCatalogEntryTitle(ContentResolver contentResolver, long id, String title) {
    	// A null or empty title is ignored, so the stored title is never cleared through this
    	// method.
    	if ((title != null)  && (title.length() != 0)) {
    		editCatalogEntryColumn(contentResolver, id, title, Catalog.CatalogEntries.TITLE);
    	}
    }

    /**
     * Edits the specified catalog entry to set the new URL.
     * 
     * @param contentResolver A content resolver to use to execute the request.
     * @param id The ID of the entry to edit.
     * @param url The new URL of the entry.
     */
    public static void editCatalogEntryUrl(ContentResolver contentResolver, long id, String url) {
    	if ((url != null)  && (url.length() != 0)) {
    		editCatalogEntryColumn(contentResolver, id, url, Catalog.CatalogEntries.URL);
    	}
    }

    /**
     * Edits the specified catalog entry to set the new description.
     * 
     * @param contentResolver A content resolver to use to execute the request.
     * @param id The ID of the entry to edit.
     * @param description The new description of the entry.
     */
    public static void editCatalogEntryDescription(ContentResolver contentResolver, long id, String description) {
		// Unlike title and URL, the value is not checked, so null or empty is sent as the new
		// description.
		editCatalogEntryColumn(contentResolver, id, description, Catalog.CatalogEntries.DESCRIPTION);
    }
    
    /**
     * Edits the specified catalog entry to set the new value of the specified column.
     * 
     * @param contentResolver A content resolver to use to execute the request.
     * @param id The ID of the entry to edit.
     * @param value The new value.
     * @param column The name of the column.
     */
    private static void editCatalogEntryColumn(ContentResolver contentResolver, long id, String value, String column) {
		// Column must not be null; callers pass the CatalogEntries constants. Names outside the
		// three editable columns do nothing.
		if ((column.equals(Catalog.CatalogEntries.TITLE)) ||
		(column.equals(Catalog.CatalogEntries.URL)) ||
		(column.equals(Catalog.CatalogEntries.DESCRIPTION))) {
			ContentValues values = new ContentValues();
			values.put(column, value);
			Uri updateURI = ContentUris.withAppendedId(Catalog.CatalogEntries.CONTENT_URI, id);
			contentResolver.update(updateURI, values, null, null);
		}
    }
}
