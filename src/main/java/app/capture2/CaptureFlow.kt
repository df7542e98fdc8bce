/*
 * Runs one capture as a suspend function in the caller's scope. It moves two shared holders
 * through their states: captureStatus for the button and captureState for the activity. Result
 * paths come back through a ref that WebViewCaptureHandler fills, and then go to onPathsReady. The
 * error path and the success path each reset both holders before the flow ends.
 */
package app.capture2

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.ads.BannerUiLambda
import app.capture2.ui.screens.capture.CaptureStatus
import app.image.ResultKey
import app.scroll.capture.ScrollCaptureTask
import app.state.CaptureState
import com.aldedex.scrollcapture.R
import com.google.firebase.analytics.FirebaseAnalytics
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * One capture of the page: scrolls it, draws all of it into a bitmap and saves it with the
 * settings' format and quality (ScrollCaptureTask), then shows "complete" with "view", which opens
 * the saved image through resultLauncher, and calls onCaptureDone (the interstitial). An error, out
 * of memory included, shows its snackbar (BannerUiLambda kind 2) and brings the button back.
 * pickerLauncher, the image picker, is the crop's and is left alone here.
 */
@Suppress("UNCHECKED_CAST")
class CaptureFlow(
    val snackbarHostState: SnackbarHostState,
    val activity: Activity,
    val windowSizeClass: WindowSizeClass,
    val webViewRef: Ref.ObjectRef<Any?>,
    val resultLauncher: ActivityResultLauncher<Intent>,
    val analytics: FirebaseAnalytics,
    val onPathsReady: Function1<Map<*, *>, Unit>,
    val pickerLauncher: ActivityResultLauncher<String>,
    val settings: State<SettingsUiState>,
    val onCaptureDone: () -> Unit,
    val captureState: MutableState<CaptureState>,
    val captureStatus: MutableState<*>,
    val urlState: MutableState<*>,
    val webViewState: MutableState<*>
) : suspend (CoroutineScope) -> Unit {

    /**
     * The WebView cast happens inside the try. A missing or wrong view throws there and takes the
     * error path.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val status = captureStatus as MutableState<CaptureStatus>
        // Both holders are set to STARTED before the long work begins, so anything reading them
        // during the capture sees it as running.
        status.value = CaptureStatus.STARTED
        captureState.value = CaptureState.STARTED
        // This ref is filled by WebViewCaptureHandler during the capture. It is read afterwards as
        // a ResultKey-to-path map.
        val paths = Ref.ObjectRef<Any?>()
        // OutOfMemoryError is an Error, not an Exception, so it needs its own catch.
        // CancellationException is rethrown, so a cancelled scope stops here instead of showing an
        // error snackbar.
        val failure: Throwable? = try {
            ScrollCaptureTask.scrollAndCapture(activity, windowSizeClass, settings.value, webViewRef.element as WebView,
                WebViewCaptureHandler(paths, 0))
            null
        } catch (e: OutOfMemoryError) {
            e
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Exception) {
            e
        }
        // The error path ends with captureState READY and captureStatus FINISHED. ERROR holds only
        // while the snackbar is being started.
        if (failure != null) {
            captureState.value = CaptureState.ERROR
            BannerUiLambda(activity, scope, snackbarHostState, analytics, webViewState, urlState, 2)(failure)
            status.value = CaptureStatus.FINISHED
            captureState.value = CaptureState.READY
            return
        }
        // The CONTENT entry of this map is the URI that the view action opens later.
        val results = paths.element as Map<ResultKey, String>
        onPathsReady(results)
        // FINISHED lets the button return, while captureState stays SUCCESS until the snackbar
        // closes.
        status.value = CaptureStatus.FINISHED
        captureState.value = CaptureState.SUCCESS
        analytics.logEvent("SC_onCapture", Bundle().apply {
            putString("SC_appVersion", "2.3.0")
            putString("SC_captureFormat", settings.value.captureFormat.toString())
        })
        // The snackbar runs in its own coroutine, so onCaptureDone runs at once instead of after a
        // long snackbar. Any snackbar already shown is dismissed first, since showSnackbar would
        // otherwise wait behind it.
        scope.launch {
            snackbarHostState.currentSnackbarData?.dismiss()
            val result = snackbarHostState.showSnackbar(
                activity.getString(R.string.generic_complete_message),
                activity.getString(R.string.generic_view_message),
                true,
                SnackbarDuration.Long
            )
            // Returns to READY whether the snackbar was acted on, dismissed or timed out.
            captureState.value = CaptureState.READY
            if (result == SnackbarResult.ActionPerformed) {
                // FLAG_GRANT_READ_URI_PERMISSION lets the receiving viewer read the content URI.
                resultLauncher.launch(Intent(Intent.ACTION_VIEW).apply {
                    setDataAndType(Uri.parse(results[ResultKey.CONTENT]), "image/*")
                    flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                })
            }
        }
        // This is called on success only. The error path returns before reaching it.
        onCaptureDone()
    }
}
