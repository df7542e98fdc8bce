/*
 * Handles the image cropper's result for MainActivity, using the path map stored in
 * activity.pendingParams and the activity's snackbar host state, both of which must be set before
 * the result arrives. On success it passes the source entries to deleteFiles and then all entries
 * to scanFiles. It then shows an indefinite snackbar whose action opens the cropped image and logs
 * an analytics event. On failure only the edit entries are deleted and rescanned. Either way it
 * then tries to show the loaded interstitial ad.
 */
package app.capture

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.result.ActivityResultCallback
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarResult
import androidx.lifecycle.lifecycleScope
import app.files.scanFiles
import app.files.deleteFiles
import app.image.ResultKey
import com.canhub.cropper.CropImageView
import com.aldedex.scrollcapture.MainActivity
import com.aldedex.scrollcapture.R
import kotlinx.coroutines.launch

@Suppress("LocalVariableName")
class CropResultListener(
    private val activity: MainActivity,
) : ActivityResultCallback<CropImageView.CropResult> {

    override fun onActivityResult(cropResult: CropImageView.CropResult) {
        // If reading isSuccessful throws, the whole callback returns early, so no files are
        // touched and no ad is shown.
        if (try {
                cropResult.isSuccessful
            } catch (e: Exception) {
                e.toString()
                return
            }
        ) {
            try {
                // Only EDIT_FILE and EDIT_CONTENT entries with non-empty values are kept. For
                // example, {EDIT_FILE:"a", FILE:"b", CONTENT:""} gives {EDIT_FILE:"a"} here and
                // {FILE:"b"} below, and the scan below receives {EDIT_FILE:"a", FILE:"b"}. The two
                // key sets never overlap, so the map sum drops nothing.
                val editPaths = activity.pendingParams
                    .filter { (key, value) ->
                        (key == ResultKey.EDIT_FILE ||
                            key == ResultKey.EDIT_CONTENT) &&
                            value.isNotEmpty()
                    }

                activity.lifecycleScope.launch {
                    // Unlike editPaths, this map is built inside the coroutine, so it reads
                    // pendingParams when the coroutine runs.
                    val params = activity.pendingParams
                        .filter { (key, value) ->
                            (key == ResultKey.FILE ||
                                key == ResultKey.CONTENT) &&
                                value.isNotEmpty()
                        }
                    // Deletion runs before the scan so the scan sees the source files already
                    // removed.
                    activity.applicationContext.deleteFiles(
                        params,
                    )
                    activity.applicationContext.scanFiles(
                        editPaths + params,
                    )
                    // Any visible snackbar is dismissed first so this one shows at once.
                    // showSnackbar suspends until the user dismisses it or taps the action,
                    // because the duration is Indefinite.
                    activity.snackbarHostState.currentSnackbarData?.dismiss()
                    when (
                        activity.snackbarHostState.showSnackbar(
                            message = activity.getString(R.string.generic_complete_message),
                            actionLabel = activity.getString(R.string.generic_view_message),
                            withDismissAction = true,
                            duration = SnackbarDuration.Indefinite,
                        )
                    ) {
                        SnackbarResult.Dismissed -> {}
                        SnackbarResult.ActionPerformed -> {
                            // Opens the cropped image's content URI in any image viewer. The grant
                            // flags let the receiving app read and write that URI.
                            activity.startActivity(
                                Intent(Intent.ACTION_VIEW).apply {
                                    setDataAndType(
                                        cropResult.uriContent,
                                        "image/*",
                                    )
                                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                                        Intent.FLAG_ACTIVITY_SINGLE_TOP or
                                        Intent.FLAG_GRANT_READ_URI_PERMISSION or
                                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                },
                            )

                            // The event is logged only after the user taps the view action, never
                            // on dismissal.
                            activity.firebaseAnalytics.logEvent(
                                "SC_onSnackbar_onView",
                                Bundle().apply {
                                    putString(
                                        "SC_appVersion",
                                        "2.3.0",
                                    )
                                    putString("SC_view", "Snackbar")
                                    putString(
                                        "SC_action",
                                        "ActionPerformed",
                                    )
                                    putString(
                                        "SC_actionLabel",
                                        activity.getString(
                                            R.string.generic_view_message,
                                        ),
                                    )
                                    putString(
                                        "SC_message",
                                        activity.getString(
                                            R.string.generic_complete_message,
                                        ),
                                    )
                                },
                            )
                        }
                    }
                }
            } catch (e: Exception) {
                // Only exceptions thrown while filtering or launching reach this handler. The
                // coroutine body runs later and is outside it. The toast still reports completion.
                try {
                    e.toString()
                    Toast.makeText(
                        activity,
                        activity.getString(
                            R.string.generic_complete_message,
                        ),
                        Toast.LENGTH_SHORT,
                    ).show()
                } catch (e: Exception) {
                    e.toString()
                    return
                }
            }
        } else {
            try {
                // On failure or cancellation the source entries are left alone, and only the edit
                // entries are deleted and rescanned.
                activity.lifecycleScope.launch {
                    val editPaths = activity.pendingParams
                        .filter { (key, value) ->
                            (key == ResultKey.EDIT_FILE ||
                                key == ResultKey.EDIT_CONTENT) &&
                                value.isNotEmpty()
                        }
                    activity.applicationContext.deleteFiles(
                        editPaths,
                    )
                    activity.applicationContext.scanFiles(
                        editPaths,
                    )
                }
            } catch (e: Exception) {
                e.toString()
                return
            }
        }

        // The launched coroutine is not awaited, so the ad can appear while the snackbar is still
        // pending. If interstitialAd is null, nothing is shown.
        try {
            activity.interstitialAd?.show(
                activity,
            )
        } catch (e: Exception) {
            e.toString()
        }
    }
}
