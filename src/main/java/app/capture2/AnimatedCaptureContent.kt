/*
 * Supplies the animated body of the capture button. Each time the composition runs it, it wraps
 * all fifteen captured values into a LaunchScrollCaptureAction and hands that object to I.Y_2.a as
 * the click handler, with ButtonContent.content as the button's inner content. The values are
 * passed on by position only, so their order here must match the parameter order of
 * LaunchScrollCaptureAction.
 */
package app.capture2

import android.app.Activity

class AnimatedCaptureContent(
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
    val urlState: L.U0_2,
    val pageState: L.U0_2
) : kotlin.jvm.internal.Lambda<Unit>(3), kotlin.jvm.functions.Function3<u.h_2, L.o_2, Int, Unit> {

    override fun invoke(visibilityScope: u.h_2, composer: L.o_2, changed: Int) {
        // Capture button that starts the scroll capture when clicked.
        I.Y_2.a(
            LaunchScrollCaptureAction(
                scope, captureState, activity, preferences, webViewRef, resultLauncher,
                analyticsLogger, onPathsReady, pickerLauncher, pageInfo,
                onCaptureDone, uiState, stateFlow, urlState, pageState
            ),
            null, C.e_2.a, 0L, 0L, null, null, ButtonContent.content, composer, 12582912, 122
        )
    }
}
