package app.capture2

import kotlinx.coroutines.CoroutineScope

class WebViewErrorReporter(
    val captureState: I.A1_2,
    val messageRef: kotlin.jvm.internal.Ref.ObjectRef<String>,
    val durationRef: kotlin.jvm.internal.Ref.ObjectRef<I.q1_2>,
    val analyticsLogger: com.google.firebase.analytics.FirebaseAnalytics,
    val exception: Any,
    val statusFlow: L.X_2,
    val urlState: L.U0_2
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Runs before b(), so whatever captureState currently holds is handled before the error
        // message is posted.
        captureState.a()?.a()
        captureState.b(I.y1(messageRef.element, null, true, durationRef.element))
        val params = A4.d_2()
        params.e("SC_appVersion", "2.3.0")
        params.e("SC_view", "WebView")
        // The casts throw ClassCastException if the flows hold other types, and the event is then
        // never logged.
        params.e("SC_webViewState", (statusFlow.value as app.capture2.ui.screens.capture.WebViewState).name)
        params.e("SC_message", messageRef.element)
        d6.a_2.W(params, "SC_exception", exception.toString())
        d6.a_2.W(params, "SC_url", (urlState.value as WebViewUiState).url)
        val bundle = params.a
        analyticsLogger.logEvent("SC_onWebViewError", bundle)
    }
}
