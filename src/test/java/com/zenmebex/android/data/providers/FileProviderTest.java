/*
 * Robolectric tests of the app's FileProvider helpers for pictures in the external Pictures files
 * directory. They cover reserving a new empty .jpg and returning its content URI, moving an
 * existing file there while keeping its extension and deleting the source, and mapping a URI back
 * to its file. A missing file, whether a moved-away source or a deleted picture, raises
 * FileNotFoundException.
 */
package com.zenmebex.android.data.providers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;
import android.os.Environment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FileProviderTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void forgetRootsOfEarlierTests() throws Exception {
        // androidx's FileProvider caches its roots statically; each test has its own files directory.
        Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        // sCache is private, so reflection opens it; clearing the map makes FileProvider build its
        // roots again for this test's directories.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void reservesAnEmptyJpegInPictures() throws Exception {
        Uri uri = FileProvider.getUriForImageFile(app);

        // The name is GD_, then an eight-digit group, a six-digit group and one or more digits,
        // then .jpg, under the pictures path.
        assertTrue(uri.toString().matches("content://com\\.example\\.conferences\\.fileprovider/pictures/GD_\\d{8}_\\d{6}_\\d+\\.jpg"));
        assertEquals(0, new File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), uri.getLastPathSegment()).length());
    }

    @Test
    public void movesAFileIntoPicturesKeepingItsExtension() throws Exception {
        File photo = new File(app.getCacheDir(), "photo.png");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});

        Uri uri = FileProvider.moveFileToPictures(app, Uri.fromFile(photo));

        assertTrue(uri.getLastPathSegment().endsWith(".png"));
        assertFalse(photo.exists());
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(FileProvider.getImageFileForUri(app, uri).toPath()));
        // The source is gone after the first move, so moving the same URI again fails.
        assertThrows(FileNotFoundException.class, () -> FileProvider.moveFileToPictures(app, Uri.fromFile(photo)));
    }

    @Test
    public void givesThePicturesFileThatAUriNames() throws Exception {
        Uri uri = FileProvider.getUriForImageFile(app);
        File file = FileProvider.getImageFileForUri(app, uri);
        assertEquals(new File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), uri.getLastPathSegment()), file);

        assertTrue(file.delete());
        assertThrows(FileNotFoundException.class, () -> FileProvider.getImageFileForUri(app, uri));
    }
}
