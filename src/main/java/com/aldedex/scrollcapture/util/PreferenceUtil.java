/*
 * Typed read and write access to the app's default SharedPreferences for run and load flags,
 * capture compression quality, permission status and two remembered URLs. Each setter writes with
 * commit, which blocks until stored and returns whether it succeeded; each getter falls back to a
 * default when the key is absent.
 */
package com.aldedex.scrollcapture.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceUtil {

    private final String TAG = PreferenceUtil.class.getSimpleName();

    /**
     * Key names in the preference file; changing one makes values stored under the old name
     * unreachable.
     */
    private final String IS_RUNNING = "isRunning";
    private final String IS_LOADING = "isLoading";
    private final String COMPRESS_QUALITY = "compressQuality";
    private final String GRANT_PERMISSIONS = "grantPermissions";
    private final String COPIED_URL = "copiedUrl";
    private final String SHARED_URL = "sharedUrl";

    private Context mContext;
    private SharedPreferences mSharedPreferences;
    /**
     * Created once in the constructor and shared by every setter; each setter commits its own put
     * at once.
     */
    private SharedPreferences.Editor mSharedPreferencesEditor;

    public PreferenceUtil(Context context) {
        mContext = context;
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        mSharedPreferencesEditor = mSharedPreferences.edit();
    }

    /**
     * The boolean overloads write the flag and the no-argument ones read it, defaulting to false.
     */
    public boolean isRunning(boolean sIsRunning) {
        return mSharedPreferencesEditor.putBoolean(IS_RUNNING, sIsRunning).commit();
    }

    public boolean isRunning() {
        return mSharedPreferences.getBoolean(IS_RUNNING, false);
    }

    public boolean isLoading(boolean sIsLoading) {
        return mSharedPreferencesEditor.putBoolean(IS_LOADING, sIsLoading).commit();
    }

    public boolean isLoading() {
        return mSharedPreferences.getBoolean(IS_LOADING, false);
    }

    public boolean setCompressQuality(int value) {
        return mSharedPreferencesEditor.putInt(COMPRESS_QUALITY, value).commit();
    }

    public int getCompressQuality() {
        // Quality defaults to 3 when never set.
        return mSharedPreferences.getInt(COMPRESS_QUALITY, 3);
    }

    public boolean isGrantPermissions(boolean value) {
        return mSharedPreferencesEditor.putBoolean(GRANT_PERMISSIONS, value).commit();
    }

    public boolean isGrantPermissions() {
        return mSharedPreferences.getBoolean(GRANT_PERMISSIONS, false);
    }

    public boolean setCopiedUrl(String value) {
        return mSharedPreferencesEditor.putString(COPIED_URL, value).commit();
    }

    public String getCopiedUrl() {
        // Empty string when no URL has been stored.
        return mSharedPreferences.getString(COPIED_URL, "");
    }

    public boolean setSharedUrl(String value) {
        return mSharedPreferencesEditor.putString(SHARED_URL, value).commit();
    }

    public String getSharedUrl() {
        return mSharedPreferences.getString(SHARED_URL, "");
    }
}
