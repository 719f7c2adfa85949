/*
 * Exercises the catalog provider through CatalogContentProviderUtilities and the app's
 * ContentResolver. One test creates, reads, edits and deletes entries. The other checks the
 * helpers' rules: entries without a title or URL are refused, an empty title leaves an entry
 * unchanged, and a null description keeps the old one.
 */
package com.velsavo.android.oreilly.isbn9781457100161.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CatalogContentProviderTest {

    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    private long create(String title, String url, String description) {
        // parseId takes the id from the last segment of the URI the helper returns, e.g. .../7
        // gives 7.
        return ContentUris.parseId(CatalogContentProviderUtilities.createCatalogEntry(resolver, title, url, description));
    }

    private void assertEntry(long id, String title, String url, String description) {
        // The getters return null for an id with no row, so assertEntry with three nulls checks
        // that the row is gone.
        assertEquals(title, CatalogContentProviderUtilities.getCatalogEntryTitle(resolver, id));
        assertEquals(url, CatalogContentProviderUtilities.getCatalogEntryUrl(resolver, id));
        assertEquals(description, CatalogContentProviderUtilities.getCatalogEntryDescription(resolver, id));
    }

    @Test
    public void createsReadsEditsAndDeletesEntries() {
        long first = create("Shelf", "http://shelf.test/opds", "Free books");
        long second = create("Store", "http://store.test", null);
        assertEntry(first, "Shelf", "http://shelf.test/opds", "Free books");
        assertEntry(second, "Store", "http://store.test", null);

        CatalogContentProviderUtilities.editCatalogEntry(resolver, first, "Shelf 2", "http://shelf.test/2", "New");
        // Only the URL changes: the title and the null description stay as they were.
        CatalogContentProviderUtilities.editCatalogEntryUrl(resolver, second, "http://store.test/opds");
        assertEntry(first, "Shelf 2", "http://shelf.test/2", "New");
        assertEntry(second, "Store", "http://store.test/opds", null);

        CatalogContentProviderUtilities.deleteCatalogEntry(resolver, first);
        // The deleted entry reads back as all nulls while the other entry is untouched.
        assertEntry(first, null, null, null);
        assertEntry(second, "Store", "http://store.test/opds", null);
    }

    @Test
    public void helperRules() {
        Uri noTitle = CatalogContentProviderUtilities.createCatalogEntry(resolver, null, "http://a.test", null);
        Uri noUrl = CatalogContentProviderUtilities.createCatalogEntry(resolver, "A", null, null);
        // Creation without a title or without a URL returns null. Since assertEntry(1, ...) finds
        // nothing, neither call wrote a row.
        assertNull(noTitle);
        assertNull(noUrl);
        assertEntry(1, null, null, null);

        long id = create("Shelf", "http://shelf.test", "Free books");
        // An empty title makes the whole edit a no-op: the new URL and description are not written
        // either.
        CatalogContentProviderUtilities.editCatalogEntry(resolver, id, "", "http://other.test", "Other");
        assertEntry(id, "Shelf", "http://shelf.test", "Free books");

        CatalogContentProviderUtilities.editCatalogEntry(resolver, id, "Shelf 2", "http://shelf.test/2", null);
        // The title and URL change, but the null description keeps "Free books".
        assertEntry(id, "Shelf 2", "http://shelf.test/2", "Free books");
    }
}
