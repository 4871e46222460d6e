package com.talbeno.caidi.util;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * File helpers for uploads.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /**
     * The form in which a local file goes up in a JSON-RPC call: the file's bytes as one Base64
     * line. Throws when the file can't be read.
     */
    public static String getUploadPath(String path) throws IOException {
        InputStream in = new FileInputStream(path);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } finally {
            in.close();
        }
    }
}
