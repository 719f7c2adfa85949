/*
 * Checks, through the app's ContentResolver under Robolectric, that queries saved with
 * SearchRecentSuggestions come back from the suggest URI for a matching prefix, and that
 * clearHistory removes them. suggest passes the typed text as the first selection argument, and
 * count reads a cursor's size and closes it.
 */
package com.velsavo.android.oreilly.isbn9781457100161.provider;

import static org.junit.Assert.assertEquals;

import android.app.SearchManager;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.SearchRecentSuggestions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BookViewSearchSuggestionsProviderTest {

    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
    private final Uri suggestUri = Uri.parse("content://" + BookViewSearchSuggestionsProvider.AUTHORITY + "/"
            + SearchManager.SUGGEST_URI_PATH_QUERY);

    private Cursor suggest(String prefix) {
        // The suggest path takes the typed text from selectionArgs[0]; the test uses "" to count
        // every saved query.
        return resolver.query(suggestUri, null, null, new String[] {prefix}, null);
    }

    private int count(String prefix) {
        // try-with-resources closes each cursor, since count is called many times in the wait
        // loop.
        try (Cursor cursor = suggest(prefix)) {
            return cursor.getCount();
        }
    }

    @Test
    public void savesMatchesAndClearsRecentQueries() throws InterruptedException {
        SearchRecentSuggestions suggestions = new SearchRecentSuggestions(RuntimeEnvironment.getApplication(),
                BookViewSearchSuggestionsProvider.AUTHORITY, BookViewSearchSuggestionsProvider.MODE);
        suggestions.saveRecentQuery("android provider", null);
        suggestions.saveRecentQuery("java threads", null);
        // saveRecentQuery writes on a background thread: wait for both rows.
        for (int i = 0; i < 500 && count("") < 2; i++) {
            Thread.sleep(10);
        }

        try (Cursor cursor = suggest("andr")) {
            // Of the two saved queries only "android provider" matches "andr", so exactly one row
            // is expected.
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals("android provider",
                    cursor.getString(cursor.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_QUERY)));
        }

        suggestions.clearHistory();
        // No wait follows clearHistory: the test expects the rows gone at once.
        assertEquals(0, count(""));
    }
}
