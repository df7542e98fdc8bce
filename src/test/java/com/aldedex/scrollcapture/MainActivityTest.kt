/*
 * Drives MainActivity end to end under Robolectric with native graphics, through the Compose test
 * rule and the shadowed WebView, content resolver and log. Each test launches the activity,
 * optionally with an intent, and plays the page load by hand with finishPage. It then acts on
 * nodes found by text or content description and checks what the app logged, loaded, stored or
 * wrote. The @Before and @After pair resets state the app keeps across tests: the Room instance,
 * the storage switch, the DataStore contents and its delegate. That way each test starts from
 * default settings. Captures and crops write to registered MediaStore streams, and waitFor
 * advances the main looper's clock until their results appear.
 */
package com.aldedex.scrollcapture

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.preference.PreferenceManager
import android.provider.MediaStore
import android.webkit.WebView
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.test.assert
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.capture.datastore
import app.capture2.SettingsUiState
import app.image.ResultKey
import app.scroll.capture.ScrollCaptureTask
import app.theme.ThemeColors
import com.aldedex.scrollcapture.data.room.SettingsDatabase
import com.aldedex.scrollcapture.ui.MainViewModel
import com.canhub.cropper.CropImage
import com.canhub.cropper.CropImageActivity
import com.canhub.cropper.CropImageView
import com.google.android.gms.ads.AdView
import config.BuildConfig
import config.SettingsStorage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import org.robolectric.util.ReflectionHelpers
import java.io.ByteArrayOutputStream

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@OptIn(androidx.compose.ui.test.ExperimentalTestApi::class)
class MainActivityTest {
    // Effects run on the main thread, as in the app, with their delays on the looper's clock.
    @get:Rule
    val compose = createEmptyComposeRule(Dispatchers.Main)

    /**
     * This is set by launch. close checks isInitialized because the tests that call
     * MainActivity.getSharedUrl or ScrollCaptureTask directly never launch.
     */
    private lateinit var scenario: ActivityScenario<MainActivity>
    private lateinit var activity: MainActivity
    private val context get() = ApplicationProvider.getApplicationContext<MyApplication>()
    /**
     * Asking the activity's ViewModelProvider returns the MainViewModel already held for that
     * activity, so the test sees the same state the screen uses.
     */
    private val viewModel get() = ViewModelProvider(activity)[MainViewModel::class.java]
    /**
     * The !! makes a layout without a WebView fail the test at this call.
     */
    private val webView get() = activity.find(WebView::class.java)!!
    private fun string(id: Int) = activity.getString(id)

    private fun launch(intent: Intent? = null) {
        // The second form launches the given intent, so tests can start the activity as a share
        // target.
        scenario = if (intent == null) ActivityScenario.launch(MainActivity::class.java) else ActivityScenario.launch(intent)
        scenario.onActivity { activity = it }
        // This lets the first composition and its effects settle before any assertion.
        compose.waitForIdle()
    }

    /** Plays the engine: the page loaded last starts and finishes. */
    private fun finishPage() {
        // The shadowed WebView loads nothing and calls no client callbacks. The test therefore
        // calls onPageStarted and then onPageFinished on the app's client for the URL loaded last,
        // on the UI thread as the engine would.
        compose.runOnUiThread {
            val url = shadowOf(webView).lastLoadedUrl
            shadowOf(webView).webViewClient.onPageStarted(webView, url, null)
            shadowOf(webView).webViewClient.onPageFinished(webView, url)
        }
        compose.waitForIdle()
    }

    /** Lets the main looper's clock run until the condition holds. */
    private fun waitFor(condition: () -> Boolean) = compose.waitUntil(20000) {
        // Each poll idles the main looper by 50 ms of its clock, so delayed posts such as snackbar
        // timeouts fire. The wait gives up after 20000 ms.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
        condition()
    }

    private fun resume() {
        // Going to STARTED pauses the activity, so returning to RESUMED runs onResume again. The
        // consent and shared-link tests rely on that second resume.
        scenario.moveToState(Lifecycle.State.STARTED)
        scenario.moveToState(Lifecycle.State.RESUMED)
        compose.waitForIdle()
    }

    /**
     * The match needs the event name followed by a space. For example, a log "SC_onSaved x" would
     * not count as "SC_onSave".
     */
    private fun logged(event: String) = ShadowLog.getLogsForTag("FirebaseAnalytics").any { it.msg.startsWith("$event ") }

    /**
     * This finds text nodes and icon buttons known only by content description. It searches the
     * merged tree, so a button's inner label counts as the button.
     */
    private fun node(text: String) = compose.onNode(hasText(text) or hasContentDescription(text), useUnmergedTree = false)

    @Before
    fun reset() {
        // Statics outlive a test's application: the settings database and the storage switch.
        SettingsDatabase.instance = null
        BuildConfig.SETTINGS = SettingsStorage.PREFERENCES
        // Empties the DataStore so settings start from the SettingsUiState defaults. runBlocking
        // waits for the write before the test goes on.
        runBlocking { context.datastore.updateData { it.toMutablePreferences().apply { clear() } } }
    }

    @After
    fun close() {
        if (::scenario.isInitialized) scenario.close()
        // The DataStore delegate would keep this test's store, in this test's folder, for the next.
        val delegate = ReflectionHelpers.getStaticField<Any>(Class.forName("app.capture.DataStoreKt"), "datastore\$delegate")
        // Clearing the cached instance makes the next use of the datastore delegate build a new
        // store.
        ReflectionHelpers.setField(delegate, "INSTANCE", null)
    }

    @Test
    fun startShowsTopBarHomepageAndBanner() {
        launch()
        // The address bar is the one field that accepts text on the start screen.
        compose.onNode(hasSetTextAction()).assertExists()
        node(string(R.string.homepage_description)).assertExists()
        node(string(R.string.settings_description)).assertExists()
        // With an empty DataStore, the first page loaded is the default homepage.
        assertEquals(SettingsUiState().homepage, shadowOf(webView).lastLoadedUrl)
        val banner = activity.find(AdView::class.java)!!
        assertEquals(string(R.string.banner_ad_unit), banner.adUnitId)
        // The banner's container must be 50 dp tall, converted to pixels and truncated. At a
        // density of 2.0 that would be 100 px.
        assertEquals((50 * activity.resources.displayMetrics.density).toInt(), (banner.parent as android.view.View).height)
        assertTrue(logged("SC_onAdLoaded"))
    }

    private fun setConsent(purposes: String) {
        // Writes the IAB TCF keys with commit, so they are stored before launch reads them. The
        // vendor string is 755 characters long with only the last one '1', so hasConsentBit grants
        // vendor 755 and no other.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putInt("IABTCF_gdprApplies", 1)
            .putString("IABTCF_PurposeConsents", purposes)
            .putString("IABTCF_VendorConsents", "0".repeat(754) + "1")
            .commit()
    }

    /**
     * This is the most recent message logged under the MetaData tag, the consent map the app set
     * last.
     */
    private fun unityConsent() = ShadowLog.getLogsForTag("MetaData").last().msg

    @Test
    fun consentDecidesUnityMetaDataAndTheFormLoadsTheInterstitial() {
        // In this string purposes 1, 2, 7, 9 and 10 are '1'.
        setConsent("1100001011")
        launch()
        // With the purposes above, both consent flags come out true.
        assertEquals("{gdpr.consent=true, privacy.consent=true}", unityConsent())
        // Where GDPR applies, the settings offer the privacy options form.
        node(string(R.string.settings_description)).performClick()
        node(string(R.string.privacyBTNData)).performClick()
        // Opening the form logs the reset, stores isOpenedConsentForm in the default shared
        // preferences, and leaves an interstitial loaded with the configured unit.
        assertTrue(logged("SC_onConsentReset"))
        assertTrue(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("isOpenedConsentForm", false))
        assertEquals(string(R.string.interstitial_ad_unit), activity.interstitialAd!!.adUnitId)

        // The only change from the first string is purpose 1, now '0'. After the resume both flags
        // read false.
        setConsent("0100001011")
        activity.interstitialAd = null
        resume()
        assertEquals("{gdpr.consent=false, privacy.consent=false}", unityConsent())
    }

    @Test
    fun sharedLinkLoadsAndIsCleared() {
        launch(Intent(context, MainActivity::class.java).setAction(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, "https://example.org/x"))
        assertEquals("https://example.org/x", shadowOf(webView).lastLoadedUrl)
        // Once the link has been taken, the activity's own intent no longer carries the text.
        assertNull(activity.intent.getStringExtra(Intent.EXTRA_TEXT))
        assertEquals("https://example.org/x", viewModel.mainUiState.value.webViewSharedUrl)
        assertTrue(logged("SC_onShared"))

        // A link shared to the running screen, once the interstitial has been shown, loads too.
        activity.interstitialAd = null
        // The activity is paused before onNewIntent is delivered, as Android does for a running
        // activity. The new link is expected to load on the following resume.
        scenario.moveToState(Lifecycle.State.STARTED)
        scenario.onActivity {
            androidx.test.platform.app.InstrumentationRegistry.getInstrumentation()
                .callActivityOnNewIntent(it, Intent(it.intent).putExtra(Intent.EXTRA_TEXT, "https://example.org/y"))
        }
        resume()
        assertEquals("https://example.org/y", shadowOf(webView).lastLoadedUrl)
    }

    @Test
    fun onlyATextShareWithTextIsASharedUrl() {
        val send = { type: String? -> Intent(Intent.ACTION_SEND).setType(type).putExtra(Intent.EXTRA_TEXT, "https://example.org") }
        // Of the cases here, only ACTION_SEND carrying EXTRA_TEXT gives the link, and a null type
        // is accepted. An image type, a missing text or another action gives an empty string,
        // never null.
        assertEquals("https://example.org", MainActivity.getSharedUrl(send(null)))
        assertEquals("", MainActivity.getSharedUrl(send("image/png")))
        assertEquals("", MainActivity.getSharedUrl(Intent(Intent.ACTION_SEND).setType("text/plain")))
        assertEquals("", MainActivity.getSharedUrl(Intent(Intent.ACTION_VIEW).putExtra(Intent.EXTRA_TEXT, "https://example.org")))
    }

    @Test
    fun browseGoHomeClearBackAndError() {
        launch()
        // Capture stays hidden until a page has finished loading. The check at the next finishPage
        // shows it appear.
        node(string(R.string.capture)).assertDoesNotExist()
        compose.onNode(hasSetTextAction()).performTextReplacement("example.org")
        compose.onNode(hasSetTextAction()).performImeAction()
        compose.waitForIdle()
        assertEquals("https://example.org", shadowOf(webView).lastLoadedUrl)

        node(string(R.string.homepage_description)).performClick()
        compose.waitForIdle()
        assertEquals(SettingsUiState().homepage, shadowOf(webView).lastLoadedUrl)

        node(string(R.string.clear_description)).performClick()
        // The clear button leaves the address field's editable text empty.
        compose.onNode(hasSetTextAction()).assert(SemanticsMatcher.expectValue(
            androidx.compose.ui.semantics.SemanticsProperties.EditableText, androidx.compose.ui.text.AnnotatedString("")))

        finishPage()
        node(string(R.string.capture)).assertExists()
        // A failure of the main frame shows the error snackbar.
        compose.runOnUiThread { webView.failRequest(mainFrame = true) }
        compose.waitForIdle()
        node(string(R.string.webview_error)).assertExists()
        // The event is logged once the snackbar is gone.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5))
        assertTrue(logged("SC_onWebViewError"))

        // With two real pages in history, back goes back one step and the activity stays open.
        shadowOf(webView).pushEntryToHistory("https://example.org/1")
        shadowOf(webView).pushEntryToHistory("https://example.org/2")
        compose.runOnUiThread { activity.onBackPressedDispatcher.onBackPressed() }
        assertEquals(1, shadowOf(webView).goBackInvocations)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun backWithOnlyABlankPageBehindFinishes() {
        launch()
        // Only about:blank is behind the current page, so back does not navigate and finishes the
        // activity instead.
        shadowOf(webView).pushEntryToHistory("about:blank")
        shadowOf(webView).pushEntryToHistory("https://example.org/1")
        compose.runOnUiThread { activity.onBackPressedDispatcher.onBackPressed() }
        assertEquals(0, shadowOf(webView).goBackInvocations)
        assertTrue(activity.isFinishing)
    }

    private fun saveSettings() {
        node(string(R.string.settings_description)).performClick()
        // Toggles the only switch on the settings screen, which the saved state shows to be dark
        // mode, and sets the slider to 70. It replaces the second text field, the homepage; the
        // first is the address bar.
        compose.onNode(isToggleable()).performClick()
        compose.onNode(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress))
            .performSemanticsAction(SemanticsActions.SetProgress) { it(70f) }
        compose.onAllNodes(hasSetTextAction())[1].performTextReplacement("https://example.org/home")
        node("OK").performClick()
        compose.waitForIdle()
    }

    @Test
    fun settingsAreSavedToDataStoreAndTheNewHomepageAndThemeApply() {
        launch()
        assertEquals(argb(ThemeColors.color017), middlePixel())
        saveSettings()
        // Saving is asynchronous, so the test waits until the new homepage reaches the UI state.
        waitFor { viewModel.uiState.value.homepage == "https://example.org/home" }
        val saved = runBlocking { viewModel.dataSource.getSettingsFlow().first() }
        // Besides the edited fields, captureFormat 1 and buttonPosition 2 are expected. Quality is
        // taken from the saved state here and checked on its own, to within 0.01.
        assertEquals(SettingsUiState(true, saved.captureQuality, 1, 2, "https://example.org/home"), saved)
        assertEquals(70f, saved.captureQuality, 0.01f)
        // The new homepage is loaded as soon as it is saved.
        assertEquals("https://example.org/home", shadowOf(webView).lastLoadedUrl)
        assertTrue(logged("SC_onSave"))
        compose.waitForIdle()
        // After saving, the dark theme changes the colour at the middle of the screen.
        assertEquals(argb(ThemeColors.color046), middlePixel())
    }

    /**
     * Turns a Color's packed value held in a Long back into a Compose Color, then into an ARGB int
     * that can be compared with getPixel.
     */
    private fun argb(color: Long) = androidx.compose.ui.graphics.Color(color.toULong()).toArgb()

    /** The screen's colour at its middle, beside the page. */
    private fun middlePixel(): Int {
        val root = activity.window.decorView
        // Draws the decor view into an ARGB_8888 bitmap. This only yields real pixels because the
        // class runs with GraphicsMode NATIVE.
        val image = android.graphics.Bitmap.createBitmap(root.width, root.height, android.graphics.Bitmap.Config.ARGB_8888)
        root.draw(android.graphics.Canvas(image))
        return image.getPixel(image.width / 2, image.height / 2)
    }

    @Test
    fun settingsGoToRoomWhenBuildConfigSaysSo() {
        // The switch is set before launch because MainViewModel reads it only when it is made.
        BuildConfig.SETTINGS = SettingsStorage.ROOM
        launch()
        saveSettings()
        waitFor { viewModel.uiState.value.homepage == "https://example.org/home" }
        // The update can only change row id 1 if it already exists, since UPDATE inserts nothing.
        val row = runBlocking { viewModel.repository.settingsDao.getSettings().first() }!!
        assertEquals(1, row.id)
        assertEquals(70f, row.captureQuality, 0.01f)
        assertTrue(row.isDarkMode)
    }

    /** The MediaStore entry a capture makes, the first of the test. */
    private val saved = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1")

    private fun capture(whileRunning: () -> Unit = {}) {
        finishPage()
        node(string(R.string.capture)).performClick()
        compose.waitForIdle()
        whileRunning()
        waitFor {
            // The wait ends on either the complete message or the error message, so a failing
            // capture also ends it.
            compose.onAllNodes(hasText(string(R.string.generic_complete_message)) or hasText(string(R.string.webview_error)))
                .fetchSemanticsNodes().isNotEmpty()
        }
        compose.waitForIdle()
    }

    /** Captures with the given captureFormat and quality 50; returns the bytes written and the entry's values. */
    private fun captureAs(captureFormat: Int, whileRunning: () -> Unit = {}): Pair<ByteArray, android.content.ContentValues> {
        val out = ByteArrayOutputStream()
        // The stream is registered before the capture so it collects whatever the app writes to
        // the new entry.
        shadowOf(activity.contentResolver).registerOutputStream(saved, out)
        // Writes the settings straight into the DataStore through the app's own key mapping: light
        // theme, quality 50, the format under test, button position 2 and the default homepage.
        runBlocking { viewModel.dataSource.store.updateData { it.toMutablePreferences().apply {
            viewModel.dataSource.writeSettings(this, SettingsUiState(false, 50f, captureFormat, 2, SettingsUiState().homepage)) } } }
        capture(whileRunning)
        // single() also checks that exactly one MediaStore insert happened.
        return out.toByteArray() to shadowOf(activity.contentResolver).insertStatements.single().contentValues
    }

    @Test
    @Config(shadows = [PageSizeWebView::class])
    fun captureSavesTheWholePageAndShowsComplete() {
        launch()
        val (bytes, values) = captureAs(1)
        assertTrue(values.getAsString(MediaStore.Images.Media.DISPLAY_NAME).endsWith(".jpg"))
        assertEquals("image/jpeg", values.getAsString(MediaStore.Images.Media.MIME_TYPE))
        // FF D8 is the JPEG start-of-image marker.
        assertEquals(0xFF.toByte() to 0xD8.toByte(), bytes[0] to bytes[1])
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        // inJustDecodeBounds reads only the size from the header, without decoding the pixels.
        BitmapFactory.decodeByteArray(bytes, 0, bytes.size, options)
        // The expected size is the whole page, 320 by 1200.
        assertEquals(320 to 1200, options.outWidth to options.outHeight)
        node(string(R.string.generic_complete_message)).assertExists()
        node(string(R.string.generic_view_message)).assertExists()
        // The activity keeps the saved entry's URI under ResultKey.CONTENT.
        assertEquals(saved.toString(), activity.pendingParams[ResultKey.CONTENT])
        // The interstitial shows after the capture and is gone once dismissed.
        assertTrue(logged("SC_onAdShowedFullScreenContent"))
        assertNull(activity.interstitialAd)
    }

    @Test
    @Config(shadows = [PageSizeWebView::class])
    fun pngFormatSavesAPng() {
        launch()
        val (bytes, values) = captureAs(2) {
            // Back while the capture runs only says so.
            compose.runOnUiThread { activity.onBackPressedDispatcher.onBackPressed() }
            compose.waitForIdle()
            node(string(R.string.capturing_exit_message)).assertExists()
            assertFalse(activity.isFinishing)
        }
        assertEquals("image/png", values.getAsString(MediaStore.Images.Media.MIME_TYPE))
        // 0x89 followed by 'P' opens the PNG signature.
        assertEquals(0x89.toByte() to 'P'.code.toByte(), bytes[0] to bytes[1])
    }

    @Test
    @Config(shadows = [PageSizeWebView::class])
    fun failedCaptureShowsTheErrorAndTheButtonComesBack() {
        launch()
        // The image store cannot be written
        shadowOf(activity.contentResolver).registerOutputStreamSupplier(saved) { throw java.io.FileNotFoundException("read-only") }
        capture()
        node(string(R.string.webview_error)).assertExists()
        node(string(R.string.capture)).assertExists()
        // The capture state returns to READY, and the button shows again.
        assertEquals(app.state.CaptureState.READY, activity.captureState.value)
    }

    @Test
    @Config(shadows = [PageSizeWebView::class])
    @OptIn(androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi::class)
    fun aFailedScrollStillCaptures() {
        // The stream is registered on the application's resolver because no activity is launched
        // here.
        shadowOf(context.contentResolver).registerOutputStream(saved, ByteArrayOutputStream())
        val errors = mutableListOf<Throwable>()
        val results = mutableListOf<Any?>()
        val page = WebView(context)
        // The task is built directly from an error callback, the window size class for 400 by 800
        // dp, an unattached WebView, a result callback, the context and default settings.
        val task = ScrollCaptureTask({ errors += it }, WindowSizeClass.calculateFromSize(DpSize(400.dp, 800.dp)), page,
            { results += it }, context, SettingsUiState())
        // Not laid out yet, the page has no height to scroll through; the capture still runs.
        runBlocking { with(task) { capture() } }
        // Exactly one error is reported, an ArithmeticException, yet a result with the content URI
        // still follows.
        assertEquals(listOf(ArithmeticException::class), errors.map { it::class })
        assertEquals(saved.toString(), (results.single() as Map<*, *>)[ResultKey.CONTENT])
    }

    /** Picks a 200 x 100 picture, opens the cropper on the intent the app launched and waits for the picture. */
    private fun pickAndOpenTheCropper(): Pair<Intent, CropImageActivity> {
        val picked = Uri.parse("content://media/picked/1")
        // A blank 200 by 100 PNG is served for the picked URI, so the cropper has a real picture
        // to decode.
        val png = ByteArrayOutputStream().also {
            android.graphics.Bitmap.createBitmap(200, 100, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it)
        }.toByteArray()
        shadowOf(context.contentResolver).registerInputStreamSupplier(picked) { png.inputStream() }
        // Robolectric has no EGL to ask for the largest texture: the library's own fallback stands in.
        ReflectionHelpers.setStaticField(Class.forName("com.canhub.cropper.BitmapUtils"), "mMaxTextureSize", 2048)
        finishPage()
        node(string(R.string.crop)).performClick()
        compose.waitForIdle()
        // The crop button first asks for a picture with ACTION_GET_CONTENT. The test answers as a
        // picker would, with the picked URI.
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        compose.runOnUiThread { shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(picked)) }
        val crop = shadowOf(activity).nextStartedActivityForResult.intent
        // The app then starts the cropper for a result. The test builds that activity itself from
        // the same intent.
        val cropper = Robolectric.buildActivity(CropImageActivity::class.java, crop).setup().get()
        // cropRect stays null until the cropper has loaded the picture.
        waitFor { cropper.find(CropImageView::class.java)!!.cropRect != null }
        return crop to cropper
    }

    /** Waits until the cropper finishes and hands its result back to the app, as Android would. */
    private fun handBack(crop: Intent, cropper: CropImageActivity) {
        waitFor { cropper.isFinishing }
        compose.runOnUiThread { shadowOf(activity).receiveResult(crop, shadowOf(cropper).resultCode, shadowOf(cropper).resultIntent) }
        compose.waitForIdle()
    }

    @Test
    @Config(shadows = [PageSizeWebView::class])
    fun cropSavesTheCroppedPictureAndLeavesTheLastCaptureAlone() {
        launch()
        captureAs(1)
        // The capture's snackbar is dismissed so that a later complete message can only come from
        // the crop.
        compose.runOnUiThread { activity.snackbarHostState.currentSnackbarData?.dismiss() }
        compose.waitForIdle()
        node(string(R.string.generic_complete_message)).assertDoesNotExist()
        val (crop, cropper) = pickAndOpenTheCropper()
        compose.runOnUiThread {
            // Keeps x from 50 to 150 of the 200-wide picture at its full height of 100, giving a
            // 100 by 100 crop.
            cropper.find(CropImageView::class.java)!!.cropRect = android.graphics.Rect(50, 0, 150, 100)
            shadowOf(cropper).clickMenuItem(com.canhub.cropper.R.id.crop_image_menu_crop)
        }
        handBack(crop, cropper)
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).resultCode)
        node(string(R.string.generic_complete_message)).assertExists()
        val cropped = shadowOf(cropper).resultIntent.getParcelableExtra<CropImage.ActivityResult>(CropImage.CROP_IMAGE_EXTRA_RESULT)!!
        // The cropped file is read back through its content URI to check its real size.
        val image = BitmapFactory.decodeStream(context.contentResolver.openInputStream(cropped.uriContent!!))
        assertEquals(100 to 100, image.width to image.height)
        // The capture made before the crop is still there.
        assertTrue(shadowOf(activity.contentResolver).deleteStatements.isEmpty())
    }

    @Test
    fun cancelledCropShowsNothing() {
        launch()
        val (crop, cropper) = pickAndOpenTheCropper()
        // Back in the cropper cancels it. The cancelled result is handed back, and no completion
        // message appears.
        compose.runOnUiThread { cropper.onBackPressedDispatcher.onBackPressed() }
        handBack(crop, cropper)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cropper).resultCode)
        node(string(R.string.generic_complete_message)).assertDoesNotExist()
    }
}
