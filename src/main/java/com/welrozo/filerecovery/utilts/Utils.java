/*
 * Path helpers for the restore folders that sit under the external storage root.
 */
package com.welrozo.filerecovery.utilts;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class Utils {

    /**
     * Full path of the restore folder with this name, under the primary external storage root.
     */
    public static String getPathSave(Context context, String folderName) {
        // For a root of /sdcard and the name RestoredPhotos, this gives /sdcard/RestoredPhotos.
        // The folder does not need to exist.
        return new File(Environment.getExternalStorageDirectory(), folderName).getPath();
    }

    /**
     * The folder's entries, or null where it cannot be listed.
     */
    public static File[] getFileList(String path) {
        // File.listFiles returns entries in no set order, so any order a list needs must be set by
        // the caller.
        return new File(path).listFiles();
    }
}
