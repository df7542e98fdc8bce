/*
 * Renders a WebView's whole scrollable content into one bitmap, saves it as a timestamped PNG in
 * the app's picture folder, and broadcasts the outcome. The bitmap is drawn on the UI thread in
 * onPreExecute, held in mBitmap, written to disk in doInBackground, then recycled in onPostExecute
 * or onCancelled. Each outcome is a status and detail String pair under the extra "result"; the
 * first execute argument is the compression quality.
 */
package com.aldedex.scrollcapture.common;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import com.aldedex.scrollcapture.R;
import com.aldedex.scrollcapture.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

public class AsyncCapture extends AsyncTask<Integer, Integer, String[]> {

    private String TAG = AsyncCapture.class.getSimpleName();
    private Context mContext;
    private Bitmap mBitmap;
    private WebView mWebView;
    /**
     * Set only by the catch blocks in onPreExecute; after any other cancellation it stays null and
     * onCancelled broadcasts null.
     */
    private String[] cancelType;

    public AsyncCapture(Context sContext, WebView sWebView) {
        mContext = sContext;
        mWebView = sWebView;
    }

    @Override
    protected void onPreExecute() {
        Log.d(TAG, "onPreExecute");
        try {
            int density = (int) mContext.getResources().getDisplayMetrics().density;
            Log.d(TAG, "onPreExecute.getWidth = " + mWebView.getWidth());
            Log.d(TAG, "onPreExecute.getContentHeight = " + mWebView.getContentHeight());
            Log.d(TAG, "onPreExecute.getContentHeight * density = " + (mWebView.getContentHeight() * density));
            // Unconstrained measure so the whole page, not just the visible part, is drawn
            mWebView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            Log.d(TAG, "onPreExecute.getMeasuredWidth = " + mWebView.getMeasuredWidth());
            Log.d(TAG, "onPreExecute.getMeasuredHeight = " + mWebView.getMeasuredHeight());
            // RGB_565 uses two bytes per pixel, so a 1080 by 20000 page needs about 43 MB; the
            // OutOfMemoryError catch covers such pages.
            mBitmap = Bitmap.createBitmap(
                    mWebView.getMeasuredWidth(),
                    mWebView.getMeasuredHeight(),
                    Bitmap.Config.RGB_565);
            Canvas mCanvas = new Canvas(mBitmap);
            // Drawing happens here because onPreExecute runs on the UI thread; doInBackground only
            // reads the finished bitmap.
            mWebView.draw(mCanvas);
        } catch (OutOfMemoryError oome) {
            Log.e(TAG, oome.toString());
            cancelType = new String[]{"memory_error", mContext.getString(R.string.memory_error_capture)};
            // After cancel, AsyncTask calls onCancelled instead of onPostExecute, and onCancelled
            // broadcasts cancelType.
            this.cancel(true);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
            cancelType = new String[]{"error", e.toString()};
            this.cancel(true);
        }
        super.onPreExecute();
    }

    @Override
    protected String[] doInBackground(Integer... params) {
        Log.d(TAG, "doInBackground");
        String filepath;
        try {
            String path = FileUtil.getAppDirectoryPath(mContext);
            // Names have one-second resolution, so two captures in the same second write the same
            // file.
            String filename = DateFormat.format("yyyyMMdd-HHmmss", new Date()) + ".png";
            filepath = path + "/" + filename;
            Log.d(TAG, "doInBackground.path = " + path);
            Log.d(TAG, "doInBackground.filepath = " + filepath);
            // The result of mkdirs is not checked; a failure surfaces when the stream opens and
            // becomes an error pair.
            if (!new File(path).exists()) {
                new File(path).mkdirs();
            }
            File mFile = new File(filepath);
            FileOutputStream mFileOutputStream = new FileOutputStream(mFile);
            Log.d(TAG, "doInBackground.compressQuality = " + params[0]);
            // params[0] is the quality given to execute; with no arguments this throws and ends in
            // the error pair.
            boolean compressed = mBitmap.compress(Bitmap.CompressFormat.PNG, params[0], mFileOutputStream);
            mFileOutputStream.flush();
            mFileOutputStream.close();
            if (!compressed) {
                throw new IOException("The image could not be written: " + filepath);
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString());
            return new String[]{"error", e.toString()};
        }
        return new String[]{"ok", filepath};
    }

    @Override
    protected void onPostExecute(String[] result) {
        Log.d(TAG, "onPostExecute");
        // Recycling releases the pixel buffer at once; clearing the field keeps later code from
        // using a recycled bitmap.
        if (mBitmap != null) {
            mBitmap.recycle();
            mBitmap = null;
        }
        // Receivers get {"ok", path} or {"error", message} from the "result" extra.
        Intent mIntent = new Intent("com.aldedex.scrollcapture.kimchi");
        mIntent.putExtra("result", result);
        mContext.sendBroadcast(mIntent);
        super.onPostExecute(result);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        Log.d(TAG, "onCancelled");
        if (mBitmap != null) {
            mBitmap.recycle();
            mBitmap = null;
        }
        Intent mIntent = new Intent("com.aldedex.scrollcapture.kimchi");
        mIntent.putExtra("result", cancelType);
        mContext.sendBroadcast(mIntent);
    }
}
