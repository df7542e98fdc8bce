/*
 * Static helpers that show or hide the soft keyboard through InputMethodManager and log the
 * process memory limit and heap usage.
 */
package com.aldedex.scrollcapture.util;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class EtcUtil {

    private static String TAG = EtcUtil.class.getSimpleName();

    public static void hideKeyboard(Context context, View view) {
        Log.d(TAG, "hideKeyboard");
        InputMethodManager mInputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        mInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showKeyboard(Context context, View view) {
        // showSoftInput only acts on the view that has input focus, so focus is taken first.
        view.requestFocus();
        InputMethodManager mInputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        mInputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void checkMemory(Context context) {
        // getMemoryClass is in megabytes, while the Runtime figures below are in bytes; allocated
        // is total minus free, e.g. 48 MB total and 12 MB free gives 36 MB in use.
        Log.i(TAG, "limitProcessMemory\t\t= " + ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass());
        Log.i(TAG, "maxMemory\t\t\t\t= " + Runtime.getRuntime().maxMemory());
        Log.i(TAG, "totalMemory\t\t\t\t= " + Runtime.getRuntime().totalMemory());
        Log.i(TAG, "freeMemory\t\t\t\t= " + Runtime.getRuntime().freeMemory());
        Log.i(TAG, "allocatedMemory\t\t\t= " + (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()));
    }
}
