package app.scroll.capture

import android.webkit.WebView
import image.ImageCropper
import app.scroll.ScrollHelper

class CaptureScrollJob(
	private val paintSource: ImageCropper,
	private val webView: WebView
) {
	/**
	 * The returned Long is logged by the caller as the scroll duration.
	 */
	suspend fun scroll(): Long {
		return ScrollHelper.scrollWebViewSuspend(
			paintSource,
			webView
		)
	}
}
