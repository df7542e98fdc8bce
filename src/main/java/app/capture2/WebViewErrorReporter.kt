/*
 * Reports a WebView failure to the user and then to analytics. It clears any snackbar on screen
 * and shows messageRef's text for durationRef's duration. It then logs an SC_onWebViewError event
 * carrying the view state, message, exception text and url.
 */
package app.capture2

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.util.AnalyticsUtil
import com.google.firebase.analytics.ParametersBuilder
import kotlinx.coroutines.CoroutineScope

class WebViewErrorReporter(
    val snackbarHostState: SnackbarHostState,
    val messageRef: kotlin.jvm.internal.Ref.ObjectRef<String>,
    val durationRef: kotlin.jvm.internal.Ref.ObjectRef<SnackbarDuration>,
    val analytics: com.google.firebase.analytics.FirebaseAnalytics,
    val exception: Any,
    val webViewState: MutableState<*>,
    val urlState: State<*>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The snackbar on screen is dismissed before the error message is posted.
        snackbarHostState.currentSnackbarData?.dismiss()
        // showSnackbar suspends until the snackbar is dismissed, so the analytics event is logged
        // only after it leaves the screen, and a coroutine cancelled while waiting never logs it.
        snackbarHostState.showSnackbar(messageRef.element, null, true, durationRef.element)
        val params = ParametersBuilder()
        params.param("SC_appVersion", "2.3.0")
        params.param("SC_view", "WebView")
        // The cast throws ClassCastException unless webViewState holds a WebViewState.
        params.param("SC_webViewState", (webViewState.value as app.capture2.ui.screens.capture.WebViewState).name)
        params.param("SC_message", messageRef.element)
        AnalyticsUtil.putParam(params, "SC_exception", exception.toString())
        AnalyticsUtil.putParam(params, "SC_url", (urlState.value as WebViewUiState).url)
        val bundle = params.bundle
        analytics.logEvent("SC_onWebViewError", bundle)
    }
}
