/*
 * Shows one styled long-duration Snackbar at a time and gives its action button a job chosen by
 * comparing the action and message text with string resources. The last Snackbar is kept in a
 * static field; while it is visible further calls are dropped, not queued.
 */
package com.aldedex.scrollcapture.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.aldedex.scrollcapture.R;

public class SnackbarUtil {

    private static String TAG = SnackbarUtil.class.getSimpleName();

    private static Snackbar mSnackbar;

    public static void show(final Context context, final View view, final String message, final String action) {
        if (mSnackbar != null && mSnackbar.isShown()) {
            Log.d(TAG, "show.isShown = true");
        } else {
            Log.d(TAG, "show.message = " + message);
            mSnackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG);
            // A null action leaves the Snackbar without a button.
            if (action != null) {
                mSnackbar.setAction(action, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.d(TAG, "show.onClick");
                        // The label decides the job: the view label opens an image viewer, the
                        // settings label either retries the capture or opens the app's system
                        // settings page, depending on the message.
                        if (context.getString(R.string.snackbar_view).equals(action)) {
                            Intent mIntent = new Intent(android.content.Intent.ACTION_VIEW);
                            mIntent.setType("image/*");
                            // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not
                            // an Activity.
                            mIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(mIntent);
                        } else if (context.getString(R.string.snackbar_settings).equals(action)) {
                            // A message matching neither resource makes the settings button do
                            // nothing.
                            if (context.getString(R.string.permission_retry_request).equals(message)) {
                                // Retry by triggering the capture button again
                                view.findViewById(R.id.capture).performClick();
                            } else if (context.getString(R.string.permission_denied).equals(message)) {
                                Intent mIntent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                // The package: URI selects this app's own details page in system
                                // settings.
                                mIntent.setData(Uri.parse("package:" + context.getPackageName()));
                                mIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(mIntent);
                            }
                        }
                    }
                });
            }
            View snackbarView = mSnackbar.getView();
            snackbarView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));
            // snackbar_text and snackbar_action are the ids the design library gives the
            // Snackbar's message and button views.
            TextView snackbarMessage = (TextView) snackbarView.findViewById(R.id.snackbar_text);
            snackbarMessage.setGravity(Gravity.CENTER);
            snackbarMessage.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
            TextView snackbarAction = (TextView) snackbarView.findViewById(R.id.snackbar_action);
            snackbarAction.setGravity(Gravity.CENTER);
            snackbarAction.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
            snackbarAction.setTypeface(null, Typeface.BOLD);
            mSnackbar.show();
        }
    }
}
