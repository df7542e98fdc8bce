/*
 * Implements a zero-argument callback chosen by mode, with four untyped arguments cast per mode.
 * Modes 0 and 1 handle the clear and settings buttons: they adjust focus and the keyboard, update
 * a state and log an analytics event. Mode 2 handles back navigation in a WebView, mode 3 forwards
 * to a PermissionRequester, mode 4 starts a fragment transition, and any other mode refreshes a
 * ValueFlowHolder.
 */
package app.capture2

import androidx.compose.runtime.MutableState
import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import app.actions.DeferredAction
import app.flow.FlowJob
import app.flow.FlowSource
import app.flow.ValueFlowHolder
import app.permission.PermissionRequester
import app.permission.PermissionState
import app.request.RequestTarget
import app.state.CaptureState
import com.google.firebase.analytics.FirebaseAnalytics
import kotlin.jvm.internal.Ref

class TopBarClickHandler(
    val arg0: Any?,
    val arg1: Any?,
    val arg2: Any?,
    val arg3: Any?,
    private val mode: Int,
) : Function0<Any?> {
    override fun invoke(): Any? {
        when (mode) {
            0 -> return run {
                (arg3 as MutableState<String>).value = ""
                (arg0 as FocusRequester).requestFocus()
                (arg1 as SoftwareKeyboardController?)?.show()
                val b = Bundle()
                b.putString("SC_appVersion", "2.3.0")
                b.putString("SC_view", "TopBar")
                (arg2 as FirebaseAnalytics).logEvent("SC_onClear", b)
                Unit
            }
            1 -> return run {
                (arg0 as FocusManager).clearFocus()
                (arg1 as SoftwareKeyboardController?)?.hide()
                (arg3 as MutableState<Boolean>).value = true
                val b = Bundle()
                b.putString("SC_appVersion", "2.3.0")
                b.putString("SC_view", "TopBar")
                (arg2 as FirebaseAnalytics).logEvent("SC_onSettings", b)
                Unit
            }
            2 -> return run {
                // Back navigation is ignored while a capture is running or showing its result.
                val webHolder = arg2 as Ref.ObjectRef<WebView>
                // Any exception thrown by the checks or by navigation is caught, and the click
                // still ends with Unit.
                try {
                    if ((arg0 as Function0<Boolean>).invoke()) {
                        return Unit
                    }
                    val state = (arg1 as Function0<CaptureState>).invoke()
                    if (state == CaptureState.STARTED || state == CaptureState.SUCCESS || state == CaptureState.ERROR) {
                        return Unit
                    }
                    // With no earlier history entry the activity is closed, so back leaves the
                    // screen.
                    if (webHolder.element.canGoBack()) {
                        // Example: with history [about:blank, A] and A current, currentIndex is 1,
                        // so index 0 is about:blank and the activity finishes instead of going
                        // back to a blank page.
                        val historyList = webHolder.element.copyBackForwardList()
                        val previousItem = historyList.getItemAtIndex(historyList.currentIndex - 1)
                        val previousItemUrl = previousItem.url
                        if (previousItemUrl != "about:blank") {
                            webHolder.element.goBack()
                        } else {
                            (arg3 as Activity).finish()
                        }
                    } else {
                        (arg3 as Activity).finish()
                    }
                } catch (e: Exception) {
                    e.toString()
                }
                Unit
            }
            3 -> return run {
                (arg0 as PermissionRequester).request(arg1 as Function0<Unit>, arg2 as PermissionState, arg3 as RequestTarget)
                Unit
            }
            4 -> return run {
                with(arg0 as androidx.fragment.app.n_2) {
                    p = f.i(arg1 as ViewGroup, arg2)
                    // A null result from f.i stops this mode with an IllegalStateException naming
                    // the transition arg2 and the container arg1.
                    if (p == null) {
                        throw java.lang.IllegalStateException(
                            "Unable to start transition " + arg2 + " for container " + arg1 + ".",
                        )
                    }
                    (arg3 as Ref.ObjectRef<Any?>).element = DeferredAction(this, 9, arg1)

                    // The verbose message is built only when the FragmentManager tag is loggable
                    // at VERBOSE.
                    if (Log.isLoggable(
                            "FragmentManager",
                            Log.VERBOSE,
                        )) {
                        Log.v(
                            "FragmentManager",
                            "Started executing operations from $d to $e",
                        )
                    }
                }
                Unit
            }
            else -> return run {
                with(arg1 as ValueFlowHolder) {
                    // The non-short-circuit or evaluates both comparisons. A new FlowJob is
                    // created only when the value or the other input changed, so repeated calls
                    // with equal inputs keep the current job.
                    if ((arg0 != this.value) or (arg2 != this.other)) {
                        this.value = arg0
                        this.other = arg2
                        this.job = FlowJob(arg3 as FlowSource,key, this.value, this.other, null)
                        this.owner.flag.value = true
                        this.first = false
                        this.second = true
                    }
                }
            }
        }
    }
}
