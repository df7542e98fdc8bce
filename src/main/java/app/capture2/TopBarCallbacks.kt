/*
 * Implements a one-argument callback chosen by mode over one shared MutableState. Modes 1 to 3
 * ignore the argument and report whether the stored session or capture state is STARTED. The other
 * modes write the argument, its focus flag or a copy of a Configuration into the state and return
 * Unit.
 */
package app.capture2

import android.content.res.Configuration
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import app.state.CaptureState
import app.state.SessionState

class TopBarCallbacks(
    private val state: MutableState<Any?>,
    private val mode: Int
) : Function1<Any?, Any> {
    override fun invoke(p1: Any?): Any {
        when (mode) {
            0 -> state.value = p1 as String
            1 -> return (state.value as SessionState) == SessionState.STARTED
            2 -> return (state.value as CaptureState) == CaptureState.STARTED
            3 -> return (state.value as CaptureState) == CaptureState.STARTED
            4 -> state.value = (p1 as FocusState).hasFocus
            5 -> state.value = p1 as Boolean
            6 -> state.value = p1 as String
            else -> state.value = Configuration(p1 as Configuration)
        }
        return Unit
    }
}
