/*
 * Holds the authority and base content URI, with no path, that clients use to reach the
 * file-system provider.
 */
package com.velsavo.android.oreilly.isbn9781457100161.provider;

import android.net.Uri;

public class FileSystem {

    public static final String AUTHORITY = "com.velsavo.android.oreilly.isbn9781457100161.provider.filesystem";
    public static final Uri CONTENT_URI = Uri.parse("content://"+ FileSystem.AUTHORITY);
}
