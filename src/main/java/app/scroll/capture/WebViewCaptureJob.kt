package app.scroll.capture

import android.content.Context
import android.webkit.WebView
import app.capture2.SettingsUiState
import app.scroll.ScrollHelper

class WebViewCaptureJob(
	private val context: Context,
	private val config: SettingsUiState,
	private val webView: WebView
) {
	/**
	 * Passes on ScrollHelper.captureWebViewBitmap's result unchanged, which may be null.
	 */
	suspend fun capture(): Any? {
		return ScrollHelper.captureWebViewBitmap(
			context,
			config,
			webView
		)
	}
}
