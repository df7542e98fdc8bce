/*
 * Renders the whole WebView content into one bitmap and saves it, returning the map of saved
 * locations that SaveBitmapJob fills in. capture is an instance wrapper around the static
 * captureWebViewBitmap.
 */
package app.scroll.capture

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.webkit.WebView
import app.capture2.SettingsUiState
import app.image.ResultKey
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WebViewCaptureJob(
	private val context: Context,
	private val config: SettingsUiState,
	private val webView: WebView
) {
	/**
	 * Passes on captureWebViewBitmap's result unchanged, which may be null.
	 */
	suspend fun capture(): Any? {
		return captureWebViewBitmap(
			context,
			config,
			webView
		)
	}

	companion object {
        @JvmStatic
        suspend fun captureWebViewBitmap(context: Context, state: SettingsUiState, view: WebView): LinkedHashMap<ResultKey, String> {
            val results = LinkedHashMap<ResultKey, String>()
            try {
                view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
                // The bitmap covers the full measured content at 2 bytes per pixel with RGB_565,
                // so content of 1080 by 20000 needs about 43 MB, which is where an
                // OutOfMemoryError can come from.
                val bitmap = Bitmap.createBitmap(view.measuredWidth, view.measuredHeight, Bitmap.Config.RGB_565)
                view.draw(Canvas(bitmap))
                // Drawing runs on the calling dispatcher, and only the save moves to the IO
                // dispatcher.
                withContext(Dispatchers.IO) { SaveBitmapJob(state, results, context, bitmap).save() }
                return results
            } catch (e: OutOfMemoryError) {
                e.toString()
                throw e
            } catch (e: Exception) {
                e.toString()
                throw e
            }
        }
	}
}
