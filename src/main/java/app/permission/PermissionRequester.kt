package app.permission

import android.os.Build
import app.request.RequestTarget

/** Whether the storage permission is granted. */
enum class PermissionState { GRANTED, DENIED }

/** Runs an action that writes images: from Android Q at once, below it once the storage permission is granted. */
object PermissionRequester {
    fun request(action: () -> Unit, state: PermissionState, target: RequestTarget) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || state == PermissionState.GRANTED) action() else target.request()
    }
}
