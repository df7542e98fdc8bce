/*
 * Click handler that starts a scroll capture without blocking. Invoke launches a coroutine in
 * scope whose body is a CaptureFlow built from the other fourteen captured values, and it returns
 * at once while that flow runs.
 */
package app.capture2

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.launch

class LaunchScrollCaptureAction(
    val scope: kotlinx.coroutines.CoroutineScope,
    val snackbarHostState: SnackbarHostState,
    val activity: Activity,
    val windowSizeClass: WindowSizeClass,
    val webViewRef: kotlin.jvm.internal.Ref.ObjectRef<Any?>,
    val resultLauncher: ActivityResultLauncher<Intent>,
    val analytics: com.google.firebase.analytics.FirebaseAnalytics,
    val onPathsReady: Function1<Map<*, *>, Unit>,
    val pickerLauncher: ActivityResultLauncher<String>,
    val settings: State<SettingsUiState>,
    val onCaptureDone: () -> Unit,
    val captureState: MutableState<app.state.CaptureState>,
    val captureStatus: MutableState<*>,
    val urlState: MutableState<*>,
    val webViewState: MutableState<*>
) : kotlin.jvm.internal.Lambda<Unit>(0), kotlin.jvm.functions.Function0<Unit> {

    /**
     * Each call launches a separate coroutine in the scope's own context. Fields go to CaptureFlow
     * by position in declaration order, with scope left out, so reordering the constructor means
     * reordering this call too.
     */
    override fun invoke() {
        this.scope.launch(
            block = CaptureFlow(
                this.snackbarHostState,
                this.activity,
                this.windowSizeClass,
                this.webViewRef,
                this.resultLauncher,
                this.analytics,
                this.onPathsReady,
                this.pickerLauncher,
                this.settings,
                this.onCaptureDone,
                this.captureState,
                this.captureStatus,
                this.urlState,
                this.webViewState
            )
        )
    }
}
