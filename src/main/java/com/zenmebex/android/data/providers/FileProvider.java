/*
 * Creates and finds image files in the app's external Pictures directory and exposes them as
 * content URIs through the androidx FileProvider under one fixed authority. New files get a
 * timestamped unique name. An existing file can be moved in by renaming it. A URI's last segment
 * maps back to its file.
 */
package com.zenmebex.android.data.providers;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileProvider extends androidx.core.content.FileProvider {

    public static Uri getUriForImageFile(Context context) throws IOException {
        // createTempFile makes an empty file on disk, so the returned URI points at a real file
        // that is ready to be written.
        return getUriForFile(context, getTempFileForImage(context));
    }

    public static Uri moveFileToPictures(Context context, Uri uri) throws IOException {
        String path = uri.getPath();
        File fromFile = new File(path);

        if (!fromFile.exists()) {
            throw new FileNotFoundException(path);
        }

        // The extension keeps its dot, so "/x/photo.png" gives ".png".
        File picturesFile = createPicturesTempFile(context, path.substring(path.lastIndexOf('.')));
        Uri resultUri = getUriForFile(context, picturesFile);

        // The target file already exists at this point. If the rename fails, the empty target is
        // deleted before throwing, so no stray file remains.
        if (!fromFile.renameTo(picturesFile)) {
            picturesFile.delete();
            throw new IOException("Could not move file into provider: " + path);
        }

        return resultUri;
    }

    private static File getTempFileForImage(Context context) throws IOException {
        return createPicturesTempFile(context, ".jpg");
    }

    private static Uri getUriForFile(Context context, File file) {
        return getUriForFile(context, "com.example.conferences.fileprovider", file);
    }

    public static File getImageFileForUri(Context context, Uri uri) throws FileNotFoundException {
        File picturesDirectory = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // Only the last path segment is used, so the file is looked up directly inside the
        // Pictures directory.
        File file = new File(picturesDirectory, uri.getLastPathSegment());
        if (file.exists()) {
            return file;
        } else {
            throw new FileNotFoundException(file.getAbsolutePath());
        }
    }

    private static File createPicturesTempFile(Context context, String extension) throws IOException {
        // The prefix comes out as "GD_", then the date, "_", the time and "_". createTempFile
        // appends random digits before the extension, so two calls in the same second still get
        // different files.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "GD_" + timeStamp + "_";
        return createPicturesTempFile(context, imageFileName, extension);
    }

    private static File createPicturesTempFile(Context context, String prefix, String extension) throws IOException {
        File picturesDirectory = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        return File.createTempFile(prefix, extension, picturesDirectory);
    }
}
