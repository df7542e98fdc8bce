package app.web

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import app.capture2.ui.screens.capture.WebViewState

object WebScreens {
    /**
     * The page's WebView. Its client drives the page state: STARTED, then FINISHED, or ERROR for a
     * failed main page, whose error goes to onError. onWebView gets the view once made; a changed
     * url is loaded.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Composable
    fun WebScreen(
        modifier: Modifier,
        url: String,
        onWebView: (Any?) -> Any?,
        onState: (WebViewState, String?) -> Unit,
        onError: (Any?) -> Any?
    ) {
        AndroidView(
            modifier = modifier,
            factory = { context ->
                WebView(context).apply {
                    settings.javaScriptEnabled = true
                    settings.loadWithOverviewMode = true
                    settings.useWideViewPort = true
                    settings.builtInZoomControls = true
                    settings.displayZoomControls = false
                    webViewClient = object : WebViewClient() {
                        override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) =
                            onState(WebViewState.STARTED, url)

                        override fun onPageFinished(view: WebView, url: String?) = onState(WebViewState.FINISHED, url)

                        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                            if (request.isForMainFrame) {
                                onState(WebViewState.ERROR, request.url.toString())
                                onError(error.description)
                            }
                        }
                    }
                    onWebView(this)
                }
            },
            update = { webView ->
                // The view keeps the address it was last given, so recomposition loads only a new one.
                if (url.isNotBlank() && webView.tag != url) {
                    webView.tag = url
                    webView.loadUrl(url.trim())
                }
            }
        )
    }
}
