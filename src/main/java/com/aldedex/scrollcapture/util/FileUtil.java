/*
 * Static file helpers: clear the plain files in one folder, build the app's folder path under the
 * shared Pictures directory, and ask the media scanner to index a saved file.
 */
package com.aldedex.scrollcapture.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.aldedex.scrollcapture.R;

import java.io.File;

public class FileUtil {

    private static String TAG = FileUtil.class.getSimpleName();

    public static void deleteFiles(String path) throws Exception {
        Log.d(TAG, "deleteFiles.path = " + path);
        File pathFile = new File(path);
        File[] pathFiles = pathFile.listFiles();
        if (pathFiles == null) { // no such folder: nothing to delete
            return;
        }
        Log.d(TAG, "deleteFiles.pathFiles.length = " + pathFiles.length);
        // Only plain files at the top level are removed; subfolders and their contents stay, and a
        // failed delete is ignored.
        for (int i = 0; i < pathFiles.length; i++) {
            File mFile = pathFiles[i];
            Log.d(TAG, "deleteFiles.mFile " + i + " = " + mFile.getPath() + " / " + mFile.isDirectory() + " / " + mFile.isFile());
            if (mFile != null && mFile.exists()) {
                if (mFile.isFile()) {
                    Log.d(TAG, "deleteFiles.path.delete " + i + " = " + mFile.getPath());
                    mFile.delete();
                }
            }
        }
    }

    public static String getAppDirectoryPath(Context context) throws Exception {
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath()
                + "/" + context.getString(R.string.app_name);
        // Collapses doubled slashes, e.g. an app name beginning with "/" gives ".../Pictures//X",
        // which becomes ".../Pictures/X"; trim then drops surrounding spaces.
        path = path.replaceAll("//", "/").trim();
        Log.d(TAG, "getAppDirectoryPath.path = " + path);
        return path;
    }

    public static void scanFile(Context context, String path) {
        Log.d(TAG, "scanFile.path = " + path);
        try {
            // The broadcast makes the media scanner add the file so gallery apps can list it; any
            // exception is only logged.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }
}
