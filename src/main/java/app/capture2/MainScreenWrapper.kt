/*
 * Restart lambda for the main screen: when the composition calls it, it calls
 * MainScreens.MainScreen again with the ten stored arguments and the composer it receives.
 */
package app.capture2

import app.main.MainScreens

class MainScreenWrapper(
    val viewModel: com.aldedex.scrollcapture.ui.MainViewModel,
    val analyticsLogger: com.google.firebase.analytics.FirebaseAnalytics,
    val consentInfo: com.google.android.ump.ConsentInformation,
    val preferences: K.b_2,
    val resultLauncher: e.c_2,
    val pickerLauncher: e.c_2,
    val onPathsReady: Function1<Map<*, *>, Unit>,
    val onCaptureDone: Function1<Any?, Unit>,
    val onRetry: kotlin.jvm.functions.Function0<Unit>,
    val onDismiss: kotlin.jvm.functions.Function0<Unit>,
    val contentFlags: Int
) : kotlin.jvm.internal.Lambda<Unit>(2), Function2<Any, Any, Unit> {

    // Recomposes the main screen with the same arguments.
    override fun invoke(composer: Any, changed: Any) {
        val cmp = composer as L.o_2
        // The flags come from contentFlags with its lowest bit set, so 8 becomes 9 before L.p_2.T;
        // the incoming changed value plays no part.
        val chg = L.p_2.T(contentFlags or 1)
        MainScreens.MainScreen(
            viewModel, analyticsLogger, consentInfo, preferences, resultLauncher, pickerLauncher,
            onPathsReady, onCaptureDone, onRetry, onDismiss, cmp, chg
        )
    }
}
