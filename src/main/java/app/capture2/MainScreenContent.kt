/*
 * Lays out the main screen body inside the given padding: a Box with the web view screen, a
 * loading indicator while the page loads, and the settings dialog when visibilityFlow is true.
 * State holders are read afresh on each run. The callbacks given to WebScreen are stored with
 * composer.i0, read back with composer.N() and rebuilt only when composer.g flags one of their
 * inputs.
 */
package app.capture2

import android.app.Activity
import app.actions.ScreenActions
import app.settings.SettingsDialogs
import app.web.WebScreens
import com.aldedex.scrollcapture.ui.MainViewModel

class MainScreenContent(
    val captureState: I.A1_2,
    val statusFlow: L.X_2,
    val urlState: L.X_2,
    val stateFlow: L.X_2,
    val onCaptureDone: () -> Unit,
    flags: Int,
    val consentInfo: com.google.android.ump.ConsentInformation,
    val visibilityFlow: L.X_2,
    val settingsFlow: L.X_2,
    val webViewRef: kotlin.jvm.internal.Ref.ObjectRef<Any?>,
    val viewModel: MainViewModel,
    val scrollFlow: L.X_2,
    val activity: Activity,
    val scope: kotlinx.coroutines.CoroutineScope,
    val analyticsLogger: com.google.firebase.analytics.FirebaseAnalytics,
    val prefs: b0.d_2,
    val inspectorInfo: androidx.compose.ui.platform.I0_2
) : kotlin.jvm.internal.Lambda<Unit>(3), kotlin.jvm.functions.Function3<z.F_2, L.o_2, Int, Unit> {

    override fun invoke(innerPadding: z.F_2, composer: L.o_2, changed: Int) {
        // Example: changed 0 with composer.g(innerPadding) false gives dirty 2, and 2 and 0x5b is
        // 2, not 18, so the body runs. Changed 18 keeps dirty 18, which passes the mask test, so
        // composer.E() alone decides whether only composer.S() runs.
        val dirty = if ((changed and 0xe) == 0) changed or (if (composer.g(innerPadding)) 4 else 2) else changed
        if ((dirty and 0x5b) == 18 && composer.E()) {
            composer.S()
        } else {
            val modifier = X.i.b
            val fill = androidx.compose.foundation.layout.c_2.b
            val alignment = X.a_2.t
            // Box layout holding the screen content.
            composer.X(733328855)
            val measurePolicy = z.l_2.c(alignment, false, composer)
            composer.X(-1323940314)
            val compositeKeyHash = composer.P
            val localMap = composer.p()
            val nodeConstructor = s0.i.b
            val skippableContent = q0.S_2.h(fill)
            // Layout goes on only when composer.a is an L.d_2; otherwise L.p_2.F() is called and a
            // NullPointerException ends the call.
            if (composer.a !is L.d_2) {
                L.p_2.F()
                throw NullPointerException()
            }
            composer.Z()
            if (composer.O) {
                composer.o(nodeConstructor)
            } else {
                composer.l0()
            }
            L.p_2.S(composer, s0.i.e, measurePolicy)
            L.p_2.S(composer, s0.i.d, localMap)
            val setKeyHash = s0.i.f
            if (composer.O || composer.N() != compositeKeyHash) {
                q6.n_2.i(compositeKeyHash, composer, compositeKeyHash, setKeyHash)
            }
            q6.n_2.j(0, skippableContent, L.z0_2(composer), composer, 2058660585)
            val paddedModifier = androidx.compose.foundation.layout.a_2.d(fill, innerPadding)
            // Both casts throw ClassCastException if the holders contain anything other than
            // ScreenSettings and WebViewUiState.
            val enabled = (settingsFlow.value as ScreenSettings).enabled
            val url = (urlState.value as WebViewUiState).url
            // Kind 1 stores the WebView handed to onWebView into webViewRef, so the shared
            // reference holds the most recent one.
            val onWebView = WebViewCaptureHandler(webViewRef, 1)
            composer.X(511388516)
            val statusChanged = composer.g(captureState) or composer.g(statusFlow)
            var statusHandler = composer.N()
            val empty = L.k_2.a
            // The handler is rebuilt when composer.g flags captureState or statusFlow, or when
            // only the empty marker L.k_2.a is stored; otherwise the stored handler is reused. The
            // url, state and done handlers follow the same pattern.
            if (statusChanged || statusHandler == empty) {
                statusHandler = D.Q_2(captureState, 14, statusFlow)
                composer.i0(statusHandler)
            }
            composer.s(false)
            val onStatus = statusHandler as Function1<*, *>
            // Unlike the handlers around them, these two are built anew every time this body runs.
            val scrollHandler = D.Q_2(viewModel, 15, scrollFlow)
            val modelHandler = D.o0_2(viewModel, 5)
            composer.X(1157296644)
            val urlChanged = composer.g(urlState)
            var urlHandler = composer.N()
            if (urlChanged || urlHandler == empty) {
                urlHandler = D.G0_2(urlState, 1)
                composer.i0(urlHandler)
            }
            composer.s(false)
            val onUrl = urlHandler as Function1<*, *>
            composer.X(511388516)
            val stateChanged = composer.g(stateFlow) or composer.g(captureState)
            var stateHandler = composer.N()
            if (stateChanged || stateHandler == empty) {
                stateHandler = A.g_2(captureState, 7, stateFlow)
                composer.i0(stateHandler)
            }
            composer.s(false)
            val onState = stateHandler as Function0<*>
            composer.X(1157296644)
            val doneChanged = composer.g(onCaptureDone)
            var doneHandler = composer.N()
            if (doneChanged || doneHandler == empty) {
                doneHandler = B1.f_2(onCaptureDone, 2)
                composer.i0(doneHandler)
            }
            composer.s(false)
            WebScreens.WebScreen(
                paddedModifier, enabled, url, onWebView, onStatus, scrollHandler, modelHandler, onUrl, onState,
                doneHandler as Function0<*>,
                ScreenActions(activity, scope, captureState, analyticsLogger, statusFlow, urlState, 2),
                composer, 0, 0, 0
            )
            // Progress indicator while the page is loading.
            composer.X(-835649787)
            // Any other state, such as FINISHED or ERROR, hides the indicator.
            if (statusFlow.value == app.capture2.ui.screens.capture.WebViewState.READY ||
                statusFlow.value == app.capture2.ui.screens.capture.WebViewState.STARTED
            ) {
                val sizeModifier = androidx.compose.foundation.layout.c_2.j(modifier, 60f)
                val indicatorDefault = I.x0_2.a
                composer.X(1803349725)
                val tokenDefault = J.a_2.a
                val color = I.w_2.e(26, composer)
                composer.s(false)
                I.B0_2.a(sizeModifier, d0.r_2.b(color, 0.8f), 4f, 0L, 0, composer, 390, 24)
            }
            composer.s(false)
            // Settings dialog.
            composer.X(-644771836)
            // The cast requires visibilityFlow to hold a Boolean. Each of the five settings reads
            // below casts settingsFlow.value again, so all of them come from whatever it holds at
            // that moment of this run.
            if (visibilityFlow.value as Boolean) {
                val dialogEnabled = (settingsFlow.value as ScreenSettings).enabled
                val ratio = (settingsFlow.value as ScreenSettings).ratio
                val minValue = (settingsFlow.value as ScreenSettings).minValue
                val maxValue = (settingsFlow.value as ScreenSettings).maxValue
                val label = (settingsFlow.value as ScreenSettings).label
                composer.X(1157296644)
                val visibilityChanged = composer.g(visibilityFlow)
                var dismissHandler = composer.N()
                // The dismiss handler follows the same rebuild rule, keyed only on visibilityFlow,
                // while the ScreenActions kind 1 object below is built anew on every run.
                if (visibilityChanged || dismissHandler == empty) {
                    dismissHandler = A0.z_2(visibilityFlow, 16)
                    composer.i0(dismissHandler)
                }
                composer.s(false)
                val onDismiss = dismissHandler as Function0<*>
                val actions = ScreenActions(viewModel, prefs, inspectorInfo, analyticsLogger, settingsFlow, visibilityFlow, 1)
                SettingsDialogs.SettingsDialog(
                    consentInfo, dialogEnabled, ratio, minValue, maxValue, label, onDismiss, actions, composer, 8
                )
            }
            // Every composer.X call in this body is matched by a later closing call, and the
            // conditional blocks make both calls outside their if. The pairing therefore holds
            // whichever branches run; keep it that way when adding content.
            q6.n_2.l(composer, false, false, true, false)
            composer.s(false)
        }
    }
}
