/*
 * Writes files under the app's files directory and reads them back through the file provider. It
 * checks that a URI path maps to the same relative path on disk, both nested and at top level, and
 * that a missing file raises FileNotFoundException.
 */
package com.velsavo.android.oreilly.isbn9781457100161.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.ContentResolver;
import android.net.Uri;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileSystemContentProviderTest {

    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
    private final File filesDir = RuntimeEnvironment.getApplication().getFilesDir();

    private String read(String path) throws IOException {
        // withAppendedPath adds the path already encoded, so "books/dune.epub" keeps its slash and
        // arrives as two path segments.
        try (InputStream in = resolver.openInputStream(Uri.withAppendedPath(FileSystem.CONTENT_URI, path))) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void opensFilesByRelativePath() throws IOException {
        // The directory is made first, because Files.writeString does not create missing parent
        // directories.
        new File(filesDir, "books").mkdirs();
        Files.writeString(new File(filesDir, "books/dune.epub").toPath(), "epub bytes");
        Files.writeString(new File(filesDir, "cover.png").toPath(), "png bytes");

        assertEquals("epub bytes", read("books/dune.epub"));
        assertEquals("png bytes", read("cover.png"));
        // The missing file's FileNotFoundException comes from openFile and passes through
        // openInputStream and read.
        assertThrows(FileNotFoundException.class, () -> read("books/missing.epub"));
    }
}
