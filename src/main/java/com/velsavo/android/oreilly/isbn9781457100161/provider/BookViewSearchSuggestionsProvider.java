/*
 * Serves recent-search suggestions; the constructor registers authority and mode with the
 * framework before queries arrive.
 */
package com.velsavo.android.oreilly.isbn9781457100161.provider;

import android.content.SearchRecentSuggestionsProvider;

public class BookViewSearchSuggestionsProvider extends SearchRecentSuggestionsProvider {
		 public final static String AUTHORITY = "com.velsavo.android.oreilly.isbn9781457100161.provider.BookViewSearchSuggestions";
		 /**
		  * Stores only each query's text, with no second display line.
		  */
		 public final static int MODE = DATABASE_MODE_QUERIES;

		 public BookViewSearchSuggestionsProvider() {
		        setupSuggestions(AUTHORITY, MODE);
		    }
}
