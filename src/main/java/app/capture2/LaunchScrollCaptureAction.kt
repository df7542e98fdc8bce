package app.capture2

import android.app.Activity
import kotlinx.coroutines.launch

/**
 * This is a click action. Each invoke launches a separate CaptureFlow coroutine. The returned Job
 * is not kept, so a capture can't be cancelled from here, and repeated clicks each start their
 * own.
 */
class LaunchScrollCaptureAction(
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
) : kotlin.jvm.internal.Lambda<Unit>(0), kotlin.jvm.functions.Function0<Unit> {

    override fun invoke() {
        // launch returns at once. The flow then runs in scope and stops when scope is cancelled.
        this.scope.launch(
            block = CaptureFlow(
                this.captureState,
                this.activity,
                this.preferences,
                this.webViewRef,
                this.resultLauncher,
                this.analyticsLogger,
                this.onPathsReady,
                this.pickerLauncher,
                this.pageInfo,
                this.onCaptureDone,
                this.uiState,
                this.stateFlow,
                this.urlState,
                this.pageState
            )
        )
    }
}
