/*
 * Dismisses any visible snackbar, then shows the short capturing-exit message with a dismiss
 * button, suspending until it closes.
 */
package app.capture

import androidx.compose.material3.SnackbarDuration
import com.aldedex.scrollcapture.MainActivity
import com.aldedex.scrollcapture.R

@Suppress("LocalVariableName")
suspend fun showSnackbarCoroutine(
    activity: MainActivity,
) {
    // Dismissing first keeps the new message from queueing behind the current one.
    activity.snackbarHostState.currentSnackbarData?.dismiss()
    activity.snackbarHostState.showSnackbar(
        message = activity.getString(
            R.string.capturing_exit_message,
        ),
        withDismissAction = true,
        duration = SnackbarDuration.Short,
    )
}
