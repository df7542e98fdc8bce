package app.scroll.capture

import android.app.Activity
import android.content.Context
import android.webkit.WebView
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import app.capture2.SettingsUiState
import app.capture2.ViewModelFactory
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import media.Logger

class ScrollCaptureTask(
	private val onError: (Throwable) -> Unit,
	private val windowSizeClass: WindowSizeClass,
	private val webView: WebView,
	private val onSuccess: (Any?) -> Unit,
	private val context: Context,
	private val config: SettingsUiState
) {
	/**
	 * Scroll runs first, then capture. Capture still runs after a failed scroll, so onError can
	 * fire twice, or before onSuccess.
	 */
	suspend fun CoroutineScope.capture() {
		val scrollCaptureStartTime: Long = System.currentTimeMillis()
		try {
			// Started in a scope of its own, so a failed scroll is caught here and leaves the caller's
			// scope, and the capture step, running.
			val scrollDurationDeferred = coroutineScope { async { CaptureScrollJob(windowSizeClass, webView).scroll() } }
			val scrollDuration = scrollDurationDeferred.await()
			Logger.d("SC2 > ScrollCapture", "scrollCapture.scrollDuration = " + scrollDuration)
		} catch (e: OutOfMemoryError) {
			Logger.d("SC2 > ScrollCapture", e.toString())
			onError.invoke(e)
		} catch (e: CancellationException) {
			// The caller was cancelled: that is no error, and nothing more runs.
			throw e
		} catch (e: Exception) {
			Logger.d("SC2 > ScrollCapture", e.toString())
			onError.invoke(e)
		}
		// Timing covers failed attempts too, since it is taken after the catch.
		val scrollCaptureCostTime: Long = System.currentTimeMillis() - scrollCaptureStartTime
		Logger.d("SC2 > ScrollCapture", "Scroll Time = " + scrollCaptureCostTime / 1000.0 + " seconds")
		val captureStartTime: Long = System.currentTimeMillis()
		try {
			val imagePathsDeferred = coroutineScope { async { WebViewCaptureJob(context, config, webView).capture() } }
			val imagePaths = imagePathsDeferred.await()
			Logger.d("SC2 > ScrollCapture", "scrollCapture.imagePaths = " + imagePaths)
			onSuccess.invoke(imagePaths)
		} catch (e: OutOfMemoryError) {
			Logger.d("SC2 > ScrollCapture", e.toString())
			onError.invoke(e)
		} catch (e: CancellationException) {
			// The caller was cancelled: that is no error, and nothing more runs.
			throw e
		} catch (e: Exception) {
			Logger.d("SC2 > ScrollCapture", e.toString())
			onError.invoke(e)
		}
		val captureCostTime: Long = System.currentTimeMillis() - captureStartTime
		Logger.d("SC2 > ScrollCapture", "Capture Time = " + captureCostTime / 1000.0 + " seconds")
	}

	companion object {
        @JvmStatic
        suspend fun scrollAndCapture(
            activity: Activity,
            windowSizeClass: WindowSizeClass,
            state: SettingsUiState,
            view: WebView,
            callback: (Any?) -> Any?
        ) {
            // Errors are rethrown (ViewModelFactory.RETHROW), so they end the capture at its caller.
            coroutineScope {
                with(ScrollCaptureTask({ ViewModelFactory.RETHROW(it) }, windowSizeClass, view, { callback(it) }, activity, state)) { capture() }
            }
        }
	}
}
