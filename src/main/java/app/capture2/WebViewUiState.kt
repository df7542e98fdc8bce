package app.capture2

/** The address the WebView is to show. */
data class WebViewUiState(val url: String)
