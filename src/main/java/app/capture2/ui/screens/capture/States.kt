package app.capture2.ui.screens.capture

/** The capture button's status. */
enum class CaptureStatus { READY, STARTED, FINISHED }

/** The page in the WebView. */
enum class WebViewState { READY, STARTED, FINISHED, ERROR }
