/*
 * Decides whether the capture button is shown and animates it in and out. On each run it derives a
 * visibility flag from the current values of statusFlow and readyFlow and builds matching enter
 * and exit transitions. It then passes the flag, both transitions and an AnimatedCaptureContent
 * body to androidx.compose.animation.a_2.b.
 */
package app.capture2

import android.app.Activity
import app.main.MainScreens
import app.slide.SlideHandle

class CaptureVisibilityContent(
    val statusFlow: L.X_2,
    val readyFlow: L.X_2,
    val scope: kotlinx.coroutines.CoroutineScope,
    val captureState: I.A1_2,
    val activity: Activity,
    val preferences: K.b_2,
    val webViewRef: kotlin.jvm.internal.Ref.ObjectRef<Any?>,
    val resultLauncher: e.c_2,
    val analyticsLogger: com.google.firebase.analytics.FirebaseAnalytics,
    val onPathsReady: Function1<Map<*, *>, Unit>,
    val pickerLauncher: e.c_2,
    val pageInfo: I.u_2,
    val onCaptureDone: kotlin.jvm.functions.Function0<Unit>,
    val uiState: L.c0_2,
    val stateFlow: L.X_2,
    val urlState: L.X_2
) : kotlin.jvm.internal.Lambda<Unit>(2), kotlin.jvm.functions.Function2<L.o_2, Int, Unit> {

    override fun invoke(composer: L.o_2, changed: Int) {
        // When the low changed bits equal 2 and composer.E() holds, only composer.S() runs and
        // nothing below is rebuilt.
        if ((changed and 0xb) == 2 && composer.E()) {
            composer.S()
        } else {
            // Visible once the page has finished or failed and the capture status is READY or FINISHED.
            val ready: Boolean
            // Example: statusFlow ERROR with readyFlow FINISHED gives true, while statusFlow
            // STARTED gives false whatever readyFlow holds.
            if (statusFlow.value == app.capture2.ui.screens.capture.WebViewState.FINISHED ||
                statusFlow.value == app.capture2.ui.screens.capture.WebViewState.ERROR
            ) {
                ready = readyFlow.value == app.capture2.ui.screens.capture.CaptureStatus.READY ||
                    readyFlow.value == app.capture2.ui.screens.capture.CaptureStatus.FINISHED
            } else {
                ready = false
            }
            // Enter and exit are built the same way, with the same v.d_2.l arguments and packed
            // (1, 1) value. They differ only in SlideHandle kind 8 versus 9 and SlideOffset.enter
            // versus SlideOffset.exit, so change both together to keep the motion matched.
            val enterOffset = SlideOffset.enter
            val springSpec = u.n_2.a
            val offsetConstant = L0.i.c
            val emptyEntries = v.l0_2.a
            val enterThreshold = MainScreens.packInts(1, 1)
            val enterSpec = v.d_2.l(400.0f, L0.i(enterThreshold), 1)
            val enterSlide = SlideHandle(8, enterOffset)
            val noEnter = u.s_2.b
            val enterData = u.A_2(null, u.y_2(enterSlide, enterSpec), null, false, null, 61)
            val enter = u.s_2(enterData)
            val exitOffset = SlideOffset.exit
            val exitThreshold = MainScreens.packInts(1, 1)
            val exitSpec = v.d_2.l(400.0f, L0.i(exitThreshold), 1)
            val exitSlide = SlideHandle(9, exitOffset)
            val noExit = u.t_2.b
            val exitData = u.A_2(null, u.y_2(exitSlide, exitSpec), null, false, null, 61)
            val exit = u.t_2(exitData)
            // The body gets its arguments by position: readyFlow fills AnimatedCaptureContent's
            // stateFlow slot, stateFlow its urlState slot and urlState its pageState slot.
            androidx.compose.animation.a_2.b(
                ready, null, enter, exit, null,
                T.g_2.b(
                    composer, 1478280496,
                    AnimatedCaptureContent(
                        scope, captureState, activity, preferences, webViewRef, resultLauncher,
                        analyticsLogger, onPathsReady, pickerLauncher, pageInfo,
                        onCaptureDone, uiState, readyFlow, stateFlow, urlState
                    )
                ),
                composer, 200064, 18
            )
        }
    }
}
