/*
 * Scrolls a WebView through its full content in timed steps, then returns it to the top and
 * reports the time the steps took. The number of steps depends on the content height, the visible
 * height, the window width class and the screen orientation. Each step animates scrollY and then
 * pauses. The returned value is the pause length multiplied by the number of steps.
 */
package app.scroll.capture

import android.animation.ObjectAnimator
import android.content.res.Configuration
import android.content.res.Resources
import android.view.View
import android.webkit.WebView
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import kotlin.math.abs
import kotlinx.coroutines.delay

class CaptureScrollJob(
	private val windowSizeClass: WindowSizeClass,
	private val webView: WebView
) {
	suspend fun scroll(): Long {
		return scrollWebViewSuspend(
			windowSizeClass,
			webView
		)
	}

	companion object {
        @JvmStatic
        suspend fun scrollWebViewSuspend(windowSizeClass: WindowSizeClass, view: WebView): Long {
            val scrollDelay = 2 * 500L
            val animationDuration = 500L
            var pieces = 0
            try {
                view.scrollTo(0, 0)
                // Both specs are UNSPECIFIED, so measuredHeight is the full content height,
                // not the visible height.
                view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
                val isPortrait = Resources.getSystem().configuration.orientation == Configuration.ORIENTATION_PORTRAIT
                // scrollTo(0, 0) has just run, so this is normally the whole content height.
                val remaining = abs(view.measuredHeight - view.scrollY)
                // Landscape divides by two or three view heights, giving fewer pieces. For
                // example, content 5000 and height 1000 give 5 pieces in portrait but 5000 / 3000
                // = 1 in landscape at compact width, which is raised to 2 below.
                pieces = when (windowSizeClass.widthSizeClass) {
                    WindowWidthSizeClass.Medium ->
                        if (isPortrait) remaining / view.height else remaining / (view.height * 3)
                    WindowWidthSizeClass.Expanded ->
                        if (isPortrait) remaining / view.height else remaining / (view.height * 2)
                    else ->
                        if (isPortrait) remaining / view.height else remaining / (view.height * 3)
                }
                // Fewer than two pieces are raised by one.
                if (pieces in 0..1) {
                    pieces++
                }
                val heightPerPiece = view.measuredHeight / pieces
                for (index in 0 until pieces) {
                    // Each step starts from the current scrollY, and the 1000 ms pause is twice
                    // the 500 ms animation, so the previous step has ended before the next one
                    // starts.
                    val animator = ObjectAnimator.ofInt(view, "scrollY", view.scrollY, view.scrollY + heightPerPiece)
                    animator.duration = animationDuration
                    animator.start()
                    delay(scrollDelay)
                }
                view.scrollTo(0, 0)
            } catch (e: OutOfMemoryError) {
                e.toString()
                throw e
            } catch (e: Exception) {
                e.toString()
                throw e
            }
            delay(animationDuration)
            // With 5 pieces this returns 5000 ms, and the final 500 ms wait is not counted.
            return scrollDelay * pieces
        }
	}
}
