/*
 * Creates the initial Compose state objects for the capture screen, chosen by kind. Invoke builds
 * a new state object on every call, so each caller gets its own instance rather than a shared one.
 */
package app.capture2

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf

class InitialStateProvider(arity: Int, val kind: Int) :
    kotlin.jvm.internal.Lambda<Any>(arity), kotlin.jvm.functions.Function0<Any> {

    override fun invoke(): Any = when (kind) {
        0 -> mutableStateOf(app.capture2.ui.screens.capture.CaptureStatus.READY)
        1 -> mutableStateOf(false)
        // Kind 2 is an int state, unlike every other kind.
        2 -> mutableIntStateOf(0)
        3 -> mutableStateOf("")
        4 -> mutableStateOf(app.capture2.ui.screens.capture.WebViewState.READY)
        else -> mutableStateOf(false)
    }

    companion object {
        @JvmField val READY_STATE = InitialStateProvider(0, 0)
        @JvmField val FALSE_FLAG = InitialStateProvider(0, 1)
        @JvmField val ZERO_INT = InitialStateProvider(0, 2)
        @JvmField val EMPTY_STRING = InitialStateProvider(0, 3)
        @JvmField val READY_SCREEN_STATE = InitialStateProvider(0, 4)
        /**
         * Kind 5 has no case of its own and falls to the else branch, so it yields the same false
         * state as kind 1.
         */
        @JvmField val FALLBACK_FALSE_FLAG = InitialStateProvider(0, 5)
    }
}
