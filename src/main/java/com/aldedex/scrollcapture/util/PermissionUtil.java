/*
 * Checks a list of runtime permissions, asks the system for those not yet granted, and records in
 * PreferenceUtil whether all were granted. The returned array holds the permissions requested,
 * empty when nothing was missing, and the system answers through the activity's permission result
 * callback with the chosen request code.
 */
package com.aldedex.scrollcapture.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtil {

    private static String TAG = PermissionUtil.class.getSimpleName();

    public static final int REQUEST_PERMISSION = 1;
    public static final int RETRY_REQUEST_PERMISSION = 2;

    /**
     * context must be an Activity, since it is cast for the rationale check and for the request.
     */
    public static String[] checkSelfPermission(Context context, View view, String[] REQUEST_PERMISSIONS) {
        Log.d(TAG, "checkSelfPermission");
        List<String> requestPermissionList = new ArrayList<>();
        int requestCode = REQUEST_PERMISSION;
        for (int i = 0; i < REQUEST_PERMISSIONS.length; i++) {
            Log.d(TAG, "checkSelfPermission.REQUEST_PERMISSIONS." + i + " = " + REQUEST_PERMISSIONS[i]);
            if (ActivityCompat.checkSelfPermission(context, REQUEST_PERMISSIONS[i]) !=
                    PackageManager.PERMISSION_GRANTED) {
                Log.d(TAG, "checkSelfPermission.PERMISSION_DENIED = " + REQUEST_PERMISSIONS[i]);
                if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, REQUEST_PERMISSIONS[i])) {
                    Log.d(TAG, "checkSelfPermission.PERMISSION_DENIED.shouldShowRequestPermissionRationale = " + REQUEST_PERMISSIONS[i]);
                    // One denied permission that should show a rationale switches the whole
                    // request to RETRY_REQUEST_PERMISSION; otherwise it stays REQUEST_PERMISSION.
                    requestCode = RETRY_REQUEST_PERMISSION;
                } else {
                    Log.d(TAG, "checkSelfPermission.PERMISSION_DENIED.shouldShowRequestPermissionRationale.else = " + REQUEST_PERMISSIONS[i]);
                }
                requestPermissionList.add(REQUEST_PERMISSIONS[i]);
            } else {
                Log.d(TAG, "checkSelfPermission.PERMISSION_GRANTED = " + REQUEST_PERMISSIONS[i]);
            }
        }
        String[] requestPermissions = new String[]{};
        if (requestPermissionList.size() > 0) {
            // Example: CAMERA granted and storage denied with a rationale stores false, requests
            // only storage with code 2 and returns that one name.
            new PreferenceUtil(context).isGrantPermissions(false);
            requestPermissions = requestPermissionList.toArray(new String[requestPermissionList.size()]);
            ActivityCompat.requestPermissions((Activity) context, requestPermissions, requestCode);
        } else {
            new PreferenceUtil(context).isGrantPermissions(true);
        }
        return requestPermissions;
    }
}
