/*
 * Implements a zero-argument callback whose behaviour is picked by mode, with six untyped
 * arguments cast to whatever that mode needs. Mode 0 loads the homepage, clears focus and the
 * keyboard and logs an analytics event. Mode 1 packs five state values into a SettingsUiState and
 * hands it to a callback, and any other mode refreshes a BindingState. Callers must put each
 * argument in the position that mode casts it from, or invoke fails with ClassCastException.
 */
package app.capture2

import android.os.Bundle
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import app.binding.BindingJob
import app.binding.BindingState
import app.jobs.JobHandle
import app.ui.BindingSpec
import com.aldedex.scrollcapture.ui.MainViewModel
import com.google.firebase.analytics.FirebaseAnalytics

class TopBarActionHandler(
    val arg0: Any?,
    val arg1: Any?,
    val arg2: Any?,
    val arg3: Any?,
    val arg4: Any?,
    val arg5: Any?,
    private val mode: Int
) : Function0<Any?> {
    override fun invoke(): Any? {
        when (mode) {
            0 -> return run {
                val currentHomepage = (arg4 as State<SettingsUiState>).value.homepage
                // When the page already shows the homepage, a trailing space is appended so the
                // requested URL differs from the current one.
                if ((arg5 as State<MainUiState>).value.webViewUrl == currentHomepage) {
                    (arg0 as MainViewModel).updateWebViewUrl("$currentHomepage ")
                } else {
                    (arg0 as MainViewModel).updateWebViewUrl(currentHomepage)
                }
                (arg1 as FocusManager).clearFocus()
                (arg2 as SoftwareKeyboardController?)?.hide()
                val b = Bundle()
                b.putString("SC_appVersion", "2.3.0")
                b.putString("SC_view", "TopBar")
                (arg3 as FirebaseAnalytics).logEvent("SC_onHomepage", b)
                Unit
            }
            1 -> return run {
                // Positions map to fields in constructor order: arg1 is dark mode, arg2 quality,
                // arg3 format, arg4 button position and arg5 homepage.
                val sui = SettingsUiState((arg1 as State<Boolean>).value, (arg2 as MutableFloatState).floatValue, (arg3 as MutableIntState).intValue,(arg4 as MutableIntState).intValue,(arg5 as State<String>).value)
                (arg0 as Function1<Any, Any>).invoke(sui)
                Unit
            }
            else -> return run {
                // changed records whether the job or the key changed. Only then is a running job
                // cancelled and update() called.
                var changed = false
                with(arg0 as BindingState) {
                    // The job is compared by identity, while the key below is compared by
                    // equality.
                    if (this.state !== arg2) {
                        this.state = arg2 as BindingJob; changed = true
                    }
                    if (this.key != arg3) {
                        this.key = arg3 as String
                        changed = true
                    }
                    this.spec = arg1 as BindingSpec<Any?, Any>
                    this.data = arg4
                    this.args = arg5 as Array<Any?>
                    // If no job is running, the new values are only stored and update() is not
                    // called here.
                    this.job?.let {
                        if (changed) {
                            (it as JobHandle).cancel()
                            this.job = null
                            this.update()
                        }
                    }
                }
                Unit
            }
        }
    }
}
