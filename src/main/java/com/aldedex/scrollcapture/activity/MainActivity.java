/*
 * Hosts a WebView browser with an address bar and a floating capture button that saves the whole
 * loaded page as an image. Typing an address, pressing Enter or accepting a URL offered from the
 * clipboard on resume all go through the find button, which loads the page; CaptureWebViewClient
 * then shows a blocking overlay until the page finishes or its main frame fails. The capture
 * button checks the storage permission, starts a painting animation and launches AsyncCapture with
 * the chosen compression quality. Two flags held in mPreferenceUtil, loading and running, are
 * shared by the listeners: while either is set, button clicks, WebView keys and the back button
 * are ignored. A receiver registered for INTENT_FILTER_CAPTURE ends a capture by restoring the UI,
 * reporting the result and clearing the running flag.
 */
package com.aldedex.scrollcapture.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.aldedex.scrollcapture.R;
import com.aldedex.scrollcapture.common.AsyncCapture;
import com.aldedex.scrollcapture.util.EtcUtil;
import com.aldedex.scrollcapture.util.FileUtil;
import com.aldedex.scrollcapture.util.PermissionUtil;
import com.aldedex.scrollcapture.util.PreferenceUtil;
import com.aldedex.scrollcapture.util.SnackbarUtil;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {
    private String TAG = MainActivity.class.getSimpleName();

    /**
     * Permissions checked before each capture; only write access to external storage is requested.
     */
    private final String[] REQUEST_PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Action the capture receiver listens on; its intent carries a String array under RESULT whose
     * first element is RESULT_OK, RESULT_ERROR or RESULT_MEMORY_ERROR and whose second is the
     * saved file path or the error message.
     */
    public static final String INTENT_FILTER_CAPTURE = "com.aldedex.scrollcapture.kimchi";
    public static final String RESULT = "result";
    public static final String RESULT_OK = "ok";
    public static final String RESULT_ERROR = "error";
    public static final String RESULT_MEMORY_ERROR = "memory_error";

    private Context mContext;
    private CoordinatorLayout mCoordinatorLayout;
    private Animation paintingAnimation, slideInBottom, slideOutBottom;
    private FloatingActionButton capture;
    private TextView loading_background; // loading 중일 때 LinearLayout 전체를 막기 위해
    private ProgressBar loading; // loading 중일 때 LinearLayout 전체를 막기 위해
    private ImageView painting;
    private EditText address;
    private ImageView find, settings;
    private WebView mWebView;
    /**
     * isReadyFinish arms the two-press exit in onBackPressed for 3 seconds; isShowAlertDialog is
     * true while a dialog from this activity is open and stops loadUrl from opening a clipboard
     * prompt on top of it.
     */
    private boolean isReadyFinish, isShowAlertDialog;
    /**
     * Counts every permission result callback for the life of the activity and is never reset, so
     * the second denial under request code 1 switches from asking again to pointing the user to
     * Settings.
     */
    private int countRequestPermission;
    private ClipboardManager mClipboardManager;
    private PreferenceUtil mPreferenceUtil;
    private CaptureBroadcastReceiver mCaptureBroadcastReceiver;
    /**
     * Labels of the quality choices, also parsed as integers when a capture starts; the stored
     * preference is an index into this array, not the quality itself.
     */
    private String[] compressQuality;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.d(TAG, "onCreate");

        // Draw the whole document so the full page can be captured
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // It has to run before setContentView inflates the WebView, because it only affects
            // WebViews created after the call.
            WebView.enableSlowWholeDocumentDraw();
        }

        setContentView(R.layout.activity_main);

        mContext = this;
        mPreferenceUtil = new PreferenceUtil(mContext);
        mClipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

        // The receiver is registered here and unregistered only in onDestroy, so results still
        // arrive while the activity is paused.
        if (mCaptureBroadcastReceiver == null) {
            Log.d(TAG, "registerReceiver");
            mCaptureBroadcastReceiver = new CaptureBroadcastReceiver();
            registerReceiver(mCaptureBroadcastReceiver, new IntentFilter(INTENT_FILTER_CAPTURE));
        } else {
            Log.d(TAG, "registerReceiver");
            registerReceiver(mCaptureBroadcastReceiver, new IntentFilter(INTENT_FILTER_CAPTURE));
        }

        // Flags are reset before initView attaches listeners, so every button starts enabled
        // whatever mPreferenceUtil held before.
        initStandardValue();
        initView();
    }

    /**
     * Puts the shared loading and running flags and the dialog state into their idle values at
     * creation.
     */
    private void initStandardValue() {
        mPreferenceUtil.isLoading(false);
        mPreferenceUtil.isRunning(false);

        isReadyFinish = false;
        isShowAlertDialog = false;

        // A stored compressQuality of 100 is reset to index 3
        if (100 == mPreferenceUtil.getCompressQuality()) {
            // The preference is used as an index into compressQuality at capture time and as the
            // checked item in the settings dialog, so it has to hold an index rather than a
            // percentage.
            mPreferenceUtil.setCompressQuality(3);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initView() {
        Log.d(TAG, "initView");

        mCoordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorLayout);
        slideInBottom = AnimationUtils.loadAnimation(mContext, R.anim.abc_slide_in_bottom);
        slideOutBottom = AnimationUtils.loadAnimation(mContext, R.anim.abc_slide_out_bottom);

        capture = (FloatingActionButton) findViewById(R.id.capture);
        capture.getDrawable().setColorFilter(ContextCompat.getColor(mContext, R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
        capture.setOnClickListener(buttonOnClickListener);

        loading_background = (TextView) findViewById(R.id.loading_background);
        // The overlay and spinner also get the click listener so taps on them are consumed; their
        // cases in onClick only log.
        loading_background.setOnClickListener(buttonOnClickListener);

        loading = (ProgressBar) findViewById(R.id.loading);
        loading.setOnClickListener(buttonOnClickListener);

        painting = (ImageView) findViewById(R.id.painting);
        painting.setOnClickListener(buttonOnClickListener);
        painting.getDrawable().setColorFilter(ContextCompat.getColor(mContext, R.color.colorAccent), PorterDuff.Mode.SRC_IN);
        paintingAnimation = AnimationUtils.loadAnimation(mContext, R.anim.painting);

        address = (EditText) findViewById(R.id.address);
        address.setOnKeyListener(addressOnKeyListener);
        address.addTextChangedListener(addressTextWatcher);
        address.setOnTouchListener(addressOnTouchListener);
        address.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent));
        // The clear icon sits in the right compound drawable slot (index 2) and starts fully
        // transparent because the field is empty; addressTextWatcher tints it visible once there
        // is text, and addressOnTouchListener uses its width as the tap zone.
        address.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_clear_white_24dp, 0);
        address.getCompoundDrawables()[2].setColorFilter(ContextCompat.getColor(mContext, android.R.color.transparent), PorterDuff.Mode.SRC_IN);

        find = (ImageView) findViewById(R.id.find);
        find.getDrawable().setColorFilter(ContextCompat.getColor(mContext, R.color.colorAccent), PorterDuff.Mode.SRC_IN);
        find.setOnClickListener(buttonOnClickListener);

        settings = (ImageView) findViewById(R.id.settings);
        settings.getDrawable().setColorFilter(ContextCompat.getColor(mContext, R.color.colorAccent), PorterDuff.Mode.SRC_IN);
        settings.setOnClickListener(buttonOnClickListener);

        compressQuality = getResources().getStringArray(R.array.compressQuality);

        mWebView = (WebView) findViewById(R.id.webview);
        WebSettings mWebSettings = mWebView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);

        // Overview mode with a wide viewport lays the page out at its full width and zooms out to
        // fit; built-in zoom keeps pinch gestures while the on-screen zoom buttons stay hidden.
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setSupportZoom(true);
        mWebSettings.setBuiltInZoomControls(true);
        mWebSettings.setDisplayZoomControls(false);

        mWebView.setWebViewClient(new CaptureWebViewClient());
        mWebView.setOnKeyListener(webviewOnKeyListener);

        // 화면 구성 후 0.3초 뒤에 키보드를 띄운다.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                EtcUtil.showKeyboard(mContext, address);
            }
        }, 300);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.d(TAG, "onConfigurationChanged");

        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onResume() {
        // Runs on every resume, including the first one after onCreate, so a URL copied while the
        // app was in the background can be offered right away.
        loadUrl();

        super.onResume();
        Log.d(TAG, "onResume");
    }

    private void loadUrl() {
        if ("".equals(address.getText().toString()) || mWebView.getContentHeight() != 0) {
            // No prompt while another dialog from this activity is open.
            if (!isShowAlertDialog) {
                if (!mClipboardManager.hasPrimaryClip()) {
                    return;
                }

                ClipData mClipData = mClipboardManager.getPrimaryClip();

                if (mClipData == null || mClipData.getItemCount() == 0) {
                    return;
                }

                // Only the first clip item is read, and only its text; an item with no text ends
                // the method here.
                ClipData.Item item = mClipData.getItemAt(0);

                if (item == null || item.getText() == null) {
                    return;
                }

                final String textClipData = item.getText().toString();

                Log.d(TAG, "ClipData.textClipData C = " + textClipData);
                Log.d(TAG, "mPreferenceUtil.getCopiedUrl() O = " + mPreferenceUtil.getCopiedUrl());

                // Text counts as a URL only when it begins with "http" or "www" and differs from
                // the last offered text, so the same clipboard contents are offered just once
                // across resumes.
                if ((textClipData.startsWith("http") || textClipData.startsWith("www"))
                        && !"".equals(textClipData)
                        && !mPreferenceUtil.getCopiedUrl().equals(textClipData)) {

                    // Stored before the dialog opens, so answering no or cancelling still
                    // suppresses this text on later resumes; onDestroy resets it to an empty
                    // string.
                    mPreferenceUtil.setCopiedUrl(textClipData);

                    Log.d(TAG, "mPreferenceUtil.getCopiedUrl() N = " + mPreferenceUtil.getCopiedUrl());

                    AlertDialog.Builder mAlertDialog = new AlertDialog.Builder(mContext);
                    mAlertDialog.setTitle(getString(R.string.move_address));
                    mAlertDialog.setMessage(textClipData);
                    mAlertDialog.setCancelable(true);

                    mAlertDialog.setNegativeButton(R.string.no,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    Log.d(TAG, "mAlertDialog.setNegativeButton");

                                    dialog.dismiss();

                                    isShowAlertDialog = false;
                                }
                            });

                    mAlertDialog.setPositiveButton(R.string.yes,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    Log.d(TAG, "mAlertDialog.setPositiveButton");

                                    address.setText(textClipData);
                                    address.setSelection(address.getText().length());

                                    find.performClick();

                                    isShowAlertDialog = false;
                                }
                            });

                    mAlertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            Log.d(TAG, "mAlertDialog.onCancel");

                            isShowAlertDialog = false;
                        }
                    });

                    mAlertDialog.show();

                    // Set after show so the gate above stays closed until one of the three dialog
                    // handlers clears it.
                    isShowAlertDialog = true;
                }
            }
        } else {
            Log.d(TAG, "mPreferenceUtil.isGrantPermissions = " + mPreferenceUtil.isGrantPermissions());
            Log.d(TAG, "address = " + address.getText().toString());
            Log.d(TAG, "getContentHeight = " + mWebView.getContentHeight());

            // The bar holds text but the WebView has no content yet, so the text is loaded through
            // the same find path a tap would take.
            find.performClick();
        }

        Log.d(TAG, "loadUrl");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] requestPermissions, @NonNull int[] grantResults) {
        Log.d(TAG, "onRequestPermissionsResult");

        countRequestPermission++;

        Log.d(TAG, "onRequestPermissionsResult.countRequestPermission = " + countRequestPermission);

        if (1 == requestCode || 2 == requestCode) {
            Log.d(TAG, "onRequestPermissionsResult.requestCode = " + requestCode);

            // Collects the permissions the user declined; grantResults is read at the same index
            // as requestPermissions.
            List<String> requestPermissionList = new ArrayList<>();

            for (int i = 0; i < requestPermissions.length; i++) {
                Log.d(TAG, "onRequestPermissionsResult.permissions." + i + " = " + requestPermissions[i]);

                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) { // 권한을 허용함
                    Log.d(TAG, "onRequestPermissionsResult.PERMISSION_GRANTED = " + requestPermissions[i]);
                } else { // 권한을 거부함
                    Log.d(TAG, "onRequestPermissionsResult.PERMISSION_DENIED = " + requestPermissions[i]);

                    requestPermissionList.add(requestPermissions[i]);
                }
            }

            if (requestPermissionList.size() == 0) { // 권한을 모두 허용함
                SnackbarUtil.show(mContext, mCoordinatorLayout, getString(R.string.permission_grant), null);
            } else if (1 == requestCode && 2 <= countRequestPermission) { // 일부 권한을 거부함 : Settings
                SnackbarUtil.show(mContext, mCoordinatorLayout, getString(R.string.permission_denied), getString(R.string.snackbar_settings));
            } else { // 일부 권한을 거부함 : 재요청
                // Code 1 shows the retry message and asks again below; code 2 shows the same
                // message but returns without asking again.
                if (1 == requestCode) {
                    SnackbarUtil.show(mContext, mCoordinatorLayout, getString(R.string.permission_retry_request), getString(R.string.snackbar_settings));
                } else if (2 == requestCode) {
                    SnackbarUtil.show(mContext, mCoordinatorLayout, getString(R.string.permission_retry_request), getString(R.string.snackbar_settings));

                    return;
                }

                // 거부했던 권한을 재요청 로직
                String[] _requestPermissions = requestPermissionList.toArray(new String[requestPermissionList.size()]);
                // The returned array is treated as the permissions still missing: an empty one
                // counts as all granted, as in the capture case of buttonOnClickListener.
                String[] retryRequestPermissions = PermissionUtil.checkSelfPermission(mContext, capture, _requestPermissions);

                if (retryRequestPermissions.length == 0) { // 권한을 모두 허용함
                    SnackbarUtil.show(mContext, mCoordinatorLayout, getString(R.string.permission_grant), null);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        Log.d(TAG, "onBackPressed");

        if (mPreferenceUtil.isRunning() || mPreferenceUtil.isLoading()) {
            Log.d(TAG, "onBackPressed.isRunning = " + mPreferenceUtil.isRunning());
            Log.d(TAG, "onBackPressed.isLoading = " + mPreferenceUtil.isLoading());
        } else {
            if (isReadyFinish) {
                super.onBackPressed();
            }

            isReadyFinish = true;

            // Pressing the back button in order to close the application
            SnackbarUtil.show(mContext, mCoordinatorLayout, getString(R.string.ready_finish), null);

            // 3초 내에 백버튼을 누를시, 어플리케이션을 종료하도록 상태 변경
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isReadyFinish = false;
                }
            }, 3000); // 3초
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the WebView's back history and its cache; passing true also removes cached files
        // on disk.
        if (mWebView != null) {
            mWebView.clearHistory();
            mWebView.clearCache(true);
        }

        mPreferenceUtil.setSharedUrl(""); // for Share Capture, 잔여 Shared Url 정리
        mPreferenceUtil.setCopiedUrl(""); // for Url History, 잔여 Copied Url 정리
        mPreferenceUtil.isLoading(false);
        mPreferenceUtil.isRunning(false);

        // Balances the registerReceiver call made in onCreate.
        if (mCaptureBroadcastReceiver != null) {
            Log.d(TAG, "onPause.unregisterReceiver");
            unregisterReceiver(mCaptureBroadcastReceiver);
        }

        super.onDestroy();

        Log.d(TAG, "onDestroy");
    }

    /**
     * While loading or running, every key on the WebView is consumed. Otherwise only Back is
     * consumed, and only when history allows goBack, so Back on the first page falls through to
     * onBackPressed and its two-press exit.
     */
    private View.OnKeyListener webviewOnKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            boolean result = false;

            Log.d(TAG, "webviewOnKeyListener.keyCode = " + keyCode);

            if (mPreferenceUtil.isRunning() || mPreferenceUtil.isLoading()) {
                Log.d(TAG, "webviewOnKeyListener.isRunning = " + mPreferenceUtil.isRunning());
                Log.d(TAG, "webviewOnKeyListener.isLoading = " + mPreferenceUtil.isLoading());

                result = true;
            } else {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (mWebView.canGoBack()) {
                        mWebView.goBack();

                        result = true;
                    }
                }
            }

            return result; // true : 실행할 때 & 이벤트 소비
        }
    };

    // 주소창에서 엔터키 처리 이벤트
    private View.OnKeyListener addressOnKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {

            // 엔터 키 눌렀을 때를 확인하여 처리
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                Log.d(TAG, "addressOnKeyListener.keyCode = " + keyCode);

                find.performClick();
            }

            // Returning false leaves the key to the EditText's default handling even after Enter
            // has triggered find.
            return false;
        }
    };

    // clear을 처리하는 이벤트
    private TextWatcher addressTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            Log.d(TAG, "addressTextWatcher.beforeTextChanged");
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Log.d(TAG, "addressTextWatcher.onTextChanged");
        }

        @Override
        public void afterTextChanged(Editable s) {
            Log.d(TAG, "addressTextWatcher.afterTextChanged.textLength = " + s.toString().length());

            String getUrl = s.toString();
            int CompoundDrawablesColor;

            if (getUrl.length() == 0) {
                CompoundDrawablesColor = ContextCompat.getColor(mContext, android.R.color.transparent);
            } else {
                CompoundDrawablesColor = ContextCompat.getColor(mContext, R.color.colorAccent);
            }

            address.getCompoundDrawables()[2].setColorFilter(CompoundDrawablesColor, PorterDuff.Mode.SRC_IN);
        }
    };

    // 주소창에서 clear를 처리하는 이벤트
    private View.OnTouchListener addressOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            boolean result = false;

            Log.d(TAG, "addressOnTouchListener.action = " + event.getAction());

            if (
                    (event.getRawX() >= (address.getRight() - address.getCompoundDrawables()[2].getBounds().width())) &&
                            (address != null && address.getText().toString().length() > 0)
                    ) {
                Log.d(TAG, "addressOnTouchListener.delete - touch");

                if (event.getAction() == MotionEvent.ACTION_UP) { // => delete
                    address.setText("");

                    EtcUtil.showKeyboard(mContext, view);
                }

                result = true;
            }

            return result;
        }
    };

    // 버튼 클릭 리스너
    private View.OnClickListener buttonOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Log.d(TAG, "buttonOnClickListener.onClick");

            if (mPreferenceUtil.isRunning() || mPreferenceUtil.isLoading()) {
                Log.d(TAG, "buttonOnClickListener.onClick.isRunning = " + mPreferenceUtil.isRunning());
                Log.d(TAG, "buttonOnClickListener.onClick.isLoading = " + mPreferenceUtil.isLoading());
            } else {
                switch (v.getId()) {
                    case R.id.capture:
                        Log.d(TAG, "buttonOnClickListener.onClick - capture");

                        // 키보드 숨기기
                        EtcUtil.hideKeyboard(mContext, address);

                        // Capture starts only when the returned array is empty, the case treated
                        // as all permissions granted; otherwise this click does nothing more here.
                        String[] requestPermissions = PermissionUtil.checkSelfPermission(mContext, capture, REQUEST_PERMISSIONS);

                        if (requestPermissions.length == 0) {
                            // Setting running first blocks clicks, Back and WebView keys for the
                            // whole capture; CaptureBroadcastReceiver clears it when the result
                            // arrives.
                            mPreferenceUtil.isRunning(true);

                            if (capture.getVisibility() == View.VISIBLE) {
                                capture.startAnimation(slideOutBottom);
                                capture.setVisibility(View.GONE);
                            }

                            loading_background.setVisibility(View.VISIBLE);
                            painting.setAnimation(paintingAnimation);
                            painting.setVisibility(View.VISIBLE);

                            // for animation
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // The stored index picks a label from compressQuality, which
                                    // is parsed as an int and passed to AsyncCapture together with
                                    // the WebView to draw; each label therefore has to be a plain
                                    // number for parseInt.
                                    new AsyncCapture(mContext, mWebView).execute(Integer.parseInt(compressQuality[mPreferenceUtil.getCompressQuality()]));
                                }
                            }, 1000); // 1초
                        }
                        break;

                    case R.id.find:
                        Log.d(TAG, "buttonOnClickListener.onClick - find");

                        String addressText = address.getText().toString().trim();

                        if (!"".equals(addressText)) {
                            if (!addressText.startsWith("http")) { // prepend a scheme when missing
                                addressText = "http://" + addressText;
                            }

                            Log.d(TAG, "buttonOnClickListener.addressText = " + addressText);

                            // The load triggers CaptureWebViewClient.onPageStarted, which writes
                            // the URL back into the bar and raises the overlay.
                            mWebView.loadUrl(addressText.trim());

                            // 키보드 숨기기
                            EtcUtil.hideKeyboard(mContext, address);
                        }

                        break;

                    case R.id.settings:
                        Log.d(TAG, "buttonOnClickListener.onClick - settings");

                        // 키보드 숨기기
                        EtcUtil.hideKeyboard(mContext, address);

                        // The current index preselects the matching radio item; picking one saves
                        // the new index and closes the dialog at once, with no confirm button.
                        int selectCompressQuality = mPreferenceUtil.getCompressQuality();

                        Log.d(TAG, "buttonOnClickListener.onClick - settings / current compressQuality = " + compressQuality[selectCompressQuality]);

                        AlertDialog.Builder mAlertDialog = new AlertDialog.Builder(mContext);
                        mAlertDialog.setTitle(getString(R.string.dialog_settings_quality_title));
                        mAlertDialog.setCancelable(true);

                        mAlertDialog.setSingleChoiceItems(R.array.compressQuality, selectCompressQuality, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int index) {
                                Log.d(TAG, "mAlertDialog.setSingleChoiceItems.onClick = " + compressQuality[index]);

                                mPreferenceUtil.setCompressQuality(index);

                                dialog.dismiss();

                                isShowAlertDialog = false;
                            }
                        });

                        mAlertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                Log.d(TAG, "mAlertDialog.onCancel");

                                isShowAlertDialog = false;
                            }
                        });

                        mAlertDialog.show();

                        isShowAlertDialog = true;
                        break;
                    case R.id.loading_background:
                        Log.d(TAG, "buttonOnClickListener.onClick - loading_background");
                        break;
                    case R.id.loading:
                        Log.d(TAG, "buttonOnClickListener.onClick - loading");
                        break;
                }
            }
        }
    };

    // WebViewClient 리스너
    private class CaptureWebViewClient extends WebViewClient {

        // openning the other links in current page
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d(TAG, "CaptureWebViewClient.shouldOverrideUrlLoading.url = " + url);
            // Returning the default result keeps link navigation inside this WebView instead of
            // handing it to another app.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.d(TAG, "CaptureWebViewClient.onPageStarted.url = " + url);

            // Loading is set at every page start, including links followed inside the page, so
            // clicks and keys stay blocked until onPageFinished or a main-frame error clears it.
            mPreferenceUtil.isLoading(true);

            // url 띄우며 커서 끝으로 이동
            address.setText(url);
            address.setSelection(address.getText().length());

            EtcUtil.hideKeyboard(mContext, address);

            // The capture button is hidden while a page loads and comes back only when loading
            // ends outside a capture.
            if (capture.getVisibility() == View.VISIBLE) {
                capture.startAnimation(slideOutBottom);
                capture.setVisibility(View.GONE);
            }

            loading_background.setVisibility(View.VISIBLE);
            loading.setVisibility(View.VISIBLE);

            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Log.d(TAG, "CaptureWebViewClient.onPageFinished.url = " + url);

            // During a capture the overlay and capture button are left to
            // CaptureBroadcastReceiver, so a page finishing mid-capture does not bring the button
            // back early; the loading flag is cleared either way.
            if (!mPreferenceUtil.isRunning()) {
                address.setText(url);
                address.setSelection(address.getText().length());

                loading.setVisibility(View.GONE);
                loading_background.setVisibility(View.GONE);

                if (capture.getVisibility() == View.GONE) {
                    capture.startAnimation(slideInBottom);
                    capture.setVisibility(View.VISIBLE);
                }
            }

            mPreferenceUtil.isLoading(false);

            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            Log.d(TAG, "CaptureWebViewClient.onReceivedError");

            // This WebResourceRequest overload is only called on API 23 and later. It fires for
            // subresource failures as well as the main page; only the main page's ends the load.
            if (!request.isForMainFrame()) {
                return;
            }
            // A main-frame error ends the load just as onPageFinished does, except that the
            // address bar is not rewritten.
            if (!mPreferenceUtil.isRunning()) {
                loading.setVisibility(View.GONE);
                loading_background.setVisibility(View.GONE);

                if (capture.getVisibility() == View.GONE) {
                    capture.startAnimation(slideInBottom);
                    capture.setVisibility(View.VISIBLE);
                }
            }

            mPreferenceUtil.isLoading(false);

            super.onReceivedError(view, request, error);
        }
    }

    // BroadcastReceiver 리스너
    private class CaptureBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Undoes the capture UI first, then reads the result array: element 0 is the status
            // and element 1 the saved path for RESULT_OK or the error text for the two error
            // statuses. A missing or empty array shows a generic error snackbar; any other status
            // shows nothing beyond the UI reset.
            Log.d(TAG, "CaptureBroadcastReceiver.onReceive");

            painting.clearAnimation();
            painting.setVisibility(View.GONE);

            loading_background.setVisibility(View.GONE);

            if (capture.getVisibility() == View.GONE) {
                capture.startAnimation(slideInBottom);
                capture.setVisibility(View.VISIBLE);
            }

            String result[] = intent.getStringArrayExtra(RESULT);

            if (result == null || result.length == 0) {
                SnackbarUtil.show(mContext, mCoordinatorLayout, getString(R.string.error_capture), null);
            } else {
                if (RESULT_OK.equals(result[0])) { // result[1] : save path
                    Log.d(TAG, "CaptureBroadcastReceiver.onReceive.RESULT_SUCCESS - " + result[1]);

                    // The saved path is passed to FileUtil.scanFile before the snackbar with its
                    // view action appears.
                    FileUtil.scanFile(mContext, result[1]);

                    SnackbarUtil.show(mContext, mCoordinatorLayout, getString(R.string.saved), getString(R.string.snackbar_view));
                } else if (RESULT_ERROR.equals(result[0]) || RESULT_MEMORY_ERROR.equals(result[0])) { // result[1] : error
                    Log.d(TAG, "CaptureBroadcastReceiver.onReceive.RESULT_ERROR");

                    // Both error statuses share one dialog showing result[1]; it sets
                    // isShowAlertDialog, so loadUrl will not prompt until the dialog closes.
                    AlertDialog.Builder mAlertDialog = new AlertDialog.Builder(mContext);
                    mAlertDialog.setTitle(getString(R.string.error_capture));
                    mAlertDialog.setMessage(result[1]);
                    mAlertDialog.setCancelable(true);

                    mAlertDialog.setNeutralButton(R.string.ok,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    Log.d(TAG, "mAlertDialog.setNeutralButton");

                                    dialog.dismiss();

                                    isShowAlertDialog = false;
                                }
                            });

                    mAlertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            Log.d(TAG, "mAlertDialog.onCancel");

                            isShowAlertDialog = false;
                        }
                    });

                    mAlertDialog.show();

                    isShowAlertDialog = true;
                }
            }

            // Cleared last, after every branch, so buttons, Back and WebView keys come back once
            // the result has been handled.
            mPreferenceUtil.isRunning(false);
        }
    }
}
