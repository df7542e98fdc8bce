package app.capture2

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.launch

/**
 * This is a click action. Each invoke launches a separate CaptureFlow coroutine. The returned Job
 * is not kept, so a capture can't be cancelled from here, and repeated clicks each start their
 * own.
 */
class LaunchScrollCaptureAction(
    val scope: kotlinx.coroutines.CoroutineScope,
    val captureState: SnackbarHostState,
    val activity: Activity,
    val preferences: WindowSizeClass,
    val webViewRef: kotlin.jvm.internal.Ref.ObjectRef<Any?>,
    val resultLauncher: ActivityResultLauncher<Intent>,
    val analyticsLogger: com.google.firebase.analytics.FirebaseAnalytics,
    val onPathsReady: Function1<Map<*, *>, Unit>,
    val pickerLauncher: ActivityResultLauncher<String>,
    val pageInfo: State<SettingsUiState>,
    val onCaptureDone: () -> Unit,
    val uiState: MutableState<app.state.CaptureState>,
    val stateFlow: MutableState<*>,
    val urlState: MutableState<*>,
    val pageState: MutableState<*>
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
