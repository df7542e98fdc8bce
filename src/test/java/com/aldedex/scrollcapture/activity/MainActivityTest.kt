/*
 * Robolectric tests of the view-based MainActivity. Before each test, SnackbarUtil's static
 * snackbar is cleared, AsyncTasks are made to run inline, the activity is brought to resumed, and
 * 5 s of looper time lets any startup snackbar expire. Each test then drives views or activity
 * callbacks and checks the WebView's shadow, the flags read through PreferenceUtil (loading,
 * running, quality), the latest AlertDialog, or the snackbar in coordinatorLayout.
 */
package com.aldedex.scrollcapture.activity

import android.Manifest
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.os.Environment
import android.os.Looper
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import com.aldedex.scrollcapture.PageSizeWebView
import com.aldedex.scrollcapture.R
import com.aldedex.scrollcapture.failRequest
import com.aldedex.scrollcapture.util.PreferenceUtil
import com.aldedex.scrollcapture.util.SnackbarUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowPausedAsyncTask
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * Kept so that tests can pause and resume the activity.
     */
    private lateinit var controller: ActivityController<MainActivity>
    private lateinit var activity: MainActivity

    private fun <T : View> view(id: Int): T = activity.findViewById<T>(id)!!
    private val webView get() = view<WebView>(R.id.webview)
    /**
     * Builds a new PreferenceUtil on each access.
     */
    private val prefs get() = PreferenceUtil(activity)

    /**
     * The default of 0 s runs only the tasks already due and does not advance the clock.
     */
    private fun idle(seconds: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /** The text of the snackbar on screen, or null. */
    private fun snackbar(): Pair<String, String>? {
        // Looks only at the direct children of coordinatorLayout. It returns the message and
        // action label of the first child containing snackbar_text, and the !! fails if that child
        // lacks an action view.
        fun find(group: ViewGroup): Pair<String, String>? {
            for (i in 0 until group.childCount) {
                val child = group.getChildAt(i)
                val text = child.findViewById<TextView>(R.id.snackbar_text)
                if (text != null) return text.text.toString() to child.findViewById<TextView>(R.id.snackbar_action)!!.text.toString()
            }
            return null
        }
        // Idling first lets a snackbar that was posted but not yet shown appear.
        idle()
        return find(view(R.id.coordinatorLayout))
    }

    /** Lets the snackbar on screen time out, so that the next one shows. */
    private fun dismissSnackbar() = idle(5)

    @Before
    fun start() {
        // SnackbarUtil keeps its snackbar in a static field, which outlives a test's activity
        ReflectionHelpers.setStaticField(SnackbarUtil::class.java, "mSnackbar", null)
        // Each AsyncTask runs on the calling thread, so a capture completes within the test's idle
        // calls.
        ShadowPausedAsyncTask.overrideExecutor { it.run() }
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        activity = controller.get()
        dismissSnackbar()
    }

    @Test
    fun enterLoadsTheAddressWithAScheme() {
        view<EditText>(R.id.address).setText("example.org")
        view<EditText>(R.id.address).dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
        assertEquals("http://example.org", shadowOf(webView).lastLoadedUrl)

        // A start reported for a different URL (here https) rewrites the field to that URL and
        // sets the loading flag.
        shadowOf(webView).webViewClient.onPageStarted(webView, "https://example.org/", null)
        assertEquals("https://example.org/", view<EditText>(R.id.address).text.toString())
        assertTrue(prefs.isLoading())

        // A failed image leaves the page loading; only the page's own failure ends the load.
        for (mainFrame in listOf(false, true)) {
            // The order false-then-true matters. The subresource failure must find the page still
            // loading, and only the main-frame failure clears the flag and hides the loading view.
            webView.failRequest(mainFrame)
            assertEquals(!mainFrame, prefs.isLoading())
            assertEquals(!mainFrame, view<View>(R.id.loading).visibility == View.VISIBLE)
        }
    }

    @Test
    fun copiedAddressIsOfferedOnceAndYesLoadsIt() {
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("", "http://example.org/a"))
        // The clipboard is checked on resume, so pause and resume trigger the offer.
        controller.pause().resume()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(activity.getString(R.string.move_address), shadowOf(dialog).title)

        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals("http://example.org/a", shadowOf(webView).lastLoadedUrl)

        controller.pause().resume()
        // Resuming again with the same clip shows no new dialog, so the latest dialog is still the
        // first one.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() === dialog)
    }

    private fun capture() {
        // The permission is granted before the click, so the click starts capturing at once. Two
        // seconds of idle then let the capture finish.
        shadowOf(activity.application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        view<View>(R.id.capture).performClick()
        assertTrue(prefs.isRunning())
        idle(2)
    }

    @Test
    @Config(shadows = [PageSizeWebView::class])
    fun captureSavesThePageAsPng() {
        capture()
        val folder = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Scroll Capture")
        val file = folder.listFiles()!!.single()
        // The name is 8 digits, a dash, 6 digits and ".png".
        assertTrue(file.name.matches(Regex("\\d{8}-\\d{6}\\.png")))
        // Decoding with inJustDecodeBounds reads only the size into outWidth and outHeight.
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(file.path, options)
        assertEquals(320 to 1200, options.outWidth to options.outHeight)
        val scan = shadowOf(activity.application).broadcastIntents.single { it.action == Intent.ACTION_MEDIA_SCANNER_SCAN_FILE }
        assertEquals(file.path, scan.data!!.path)
        assertEquals(activity.getString(R.string.saved) to activity.getString(R.string.snackbar_view), snackbar())
        assertFalse(prefs.isRunning())
    }

    @Test
    fun failedCaptureShowsTheErrorDialog() {
        // Without PageSizeWebView the WebView measures 0 x 0, and this run expects the failure
        // path: an error dialog, the running flag cleared and the capture button shown again.
        capture()
        assertEquals(activity.getString(R.string.error_capture), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title)
        assertFalse(prefs.isRunning())
        assertEquals(View.VISIBLE, view<View>(R.id.capture).visibility)
    }

    @Test
    fun qualityDialogSavesTheChosenIndex() {
        view<View>(R.id.settings).performClick()
        val dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog())
        assertEquals(activity.resources.getStringArray(R.array.compressQuality).toList(), dialog.items.map { it.toString() })
        // Picking row 1 stores the index 1, not the row's text.
        dialog.clickOnItem(1)
        assertEquals(1, prefs.compressQuality)
    }

    @Test
    fun permissionDenialsShowRetryThenSettingsAndGrantShowsGranted() {
        val permissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // With no permission granted, the click only requests the permission; the test then
        // answers with request code 1.
        view<View>(R.id.capture).performClick()
        assertFalse(prefs.isRunning())
        val denied = intArrayOf(PackageManager.PERMISSION_DENIED)
        // The first denial shows the retry snackbar, the second shows the denial with a Settings
        // action, and a grant shows the granted message. Each snackbar is dismissed so that the
        // next one can show.
        activity.onRequestPermissionsResult(1, permissions, denied)
        assertEquals(activity.getString(R.string.permission_retry_request), snackbar()!!.first)
        dismissSnackbar()
        activity.onRequestPermissionsResult(1, permissions, denied)
        assertEquals(activity.getString(R.string.permission_denied) to activity.getString(R.string.snackbar_settings), snackbar())
        dismissSnackbar()
        activity.onRequestPermissionsResult(1, permissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertEquals(activity.getString(R.string.permission_grant), snackbar()!!.first)
    }

    @Test
    fun backWalksHistoryThenNeedsTwoPressesAndIsIgnoredWhileLoading() {
        // Two history entries give the WebView a page to go back to.
        shadowOf(webView).pushEntryToHistory("http://example.org/1")
        shadowOf(webView).pushEntryToHistory("http://example.org/2")
        // The engine hands keys to the view's OnKeyListener; Robolectric's does not
        val listeners = ReflectionHelpers.callInstanceMethod<Any>(webView, "getListenerInfo")
        // Reads the listener from the view's ListenerInfo and hands it a back key-down, as the
        // engine would.
        ReflectionHelpers.getField<View.OnKeyListener>(listeners, "mOnKeyListener")
            .onKey(webView, KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertEquals(1, shadowOf(webView).goBackInvocations)

        // While the loading flag is set, a back press shows no snackbar.
        prefs.isLoading(true)
        activity.onBackPressed()
        assertEquals(null, snackbar())
        prefs.isLoading(false)

        // Without further idling, the first press only shows ready_finish and the second finishes
        // the activity.
        activity.onBackPressed()
        assertEquals(activity.getString(R.string.ready_finish), snackbar()!!.first)
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun clearIconEmptiesTheField() {
        val address = view<EditText>(R.id.address)
        address.setText("http://example.org")
        // The touch lands one pixel inside the right edge, where the clear icon is hit. Both the
        // down and the up events are sent.
        val x = address.right.toFloat() - 1
        address.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 10f, 0))
        address.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 10f, 0))
        assertEquals("", address.text.toString())
    }
}
