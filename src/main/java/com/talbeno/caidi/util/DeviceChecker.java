package com.talbeno.caidi.util;

import android.hardware.Camera;
import android.os.Environment;

/**
 * What the device offers for taking a picture: mounted external storage, whether it can be
 * written, and a camera.
 */
public final class DeviceChecker {

    private DeviceChecker() {
    }

    public static boolean hasExternalStorage() {
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
    }

    public static boolean isStorageWritable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    @SuppressWarnings("deprecation")
    public static boolean hasCamera() {
        return Camera.getNumberOfCameras() > 0;
    }
}
