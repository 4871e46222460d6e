package com.talbeno.caidi.util;

import android.content.Context;

import java.io.File;

/**
 * The app's folders: <storage root>/<package name>/{log,upgrade,tmp,image_cache}. The storage root
 * is the app's external files folder, or its internal files folder when there is no external one.
 */
public final class StorageUtils {

    private StorageUtils() {
    }

    private static File getRootDir(Context context) {
        File root = context.getExternalFilesDir(null);
        return root != null ? root : context.getFilesDir();
    }

    /** A folder under the storage root, e.g. "com.talbeno.caidi/upgrade"; made if missing. */
    public static File getAppSubDir(Context context, String subPath) {
        File dir = new File(getRootDir(context), subPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** The app's own folder, named after its package. */
    public static File getAppDir(Context context) {
        return getAppSubDir(context, context.getPackageName());
    }

    /** A file in a folder of the app's folder (the folder is made if missing). */
    public static File getFileInDir(Context context, String dirName, String fileName) {
        return new File(getAppSubDir(context, context.getPackageName() + File.separator + dirName), fileName);
    }

    /** A new file path in the app's "tmp" folder, ending with the given suffix (".jpg"). */
    public static String buildTempFilePath(Context context, String suffix) {
        return getFileInDir(context, "tmp", UuidUtils.generateId() + suffix).getPath();
    }

    /** Deletes a folder with everything in it. */
    public static boolean deleteDirectory(String path) {
        return deleteFile(new File(path));
    }

    private static boolean deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return !file.exists() || file.delete();
    }
}
