package com.aldedex.scrollcapture

import android.net.Uri
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWebView
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/**
 * The host's part: a real engine measures a page without limits at its content size, 320 x 1200
 * here, and takes the frame it is laid out in; Robolectric's measures 0 x 0 and keeps a 0 x 0 frame.
 */
@Implements(WebView::class)
class PageSizeWebView : ShadowWebView() {
    @Implementation
    protected fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        fun size(spec: Int, content: Int) =
            if (View.MeasureSpec.getMode(spec) == View.MeasureSpec.UNSPECIFIED) content else View.MeasureSpec.getSize(spec)
        ReflectionHelpers.callInstanceMethod<Any>(realView, "setMeasuredDimension",
            ClassParameter.from(Int::class.java, size(widthMeasureSpec, 320)),
            ClassParameter.from(Int::class.java, size(heightMeasureSpec, 1200)))
    }

    @Implementation
    protected fun setFrame(left: Int, top: Int, right: Int, bottom: Int): Boolean =
        Shadow.directlyOn(realView, View::class.java, "setFrame", ClassParameter.from(Int::class.java, left),
            ClassParameter.from(Int::class.java, top), ClassParameter.from(Int::class.java, right),
            ClassParameter.from(Int::class.java, bottom))
}

/** Plays the engine: a request of the page, or of one of its parts, fails with a name not resolved. */
internal fun WebView.failRequest(mainFrame: Boolean) =
    shadowOf(this).webViewClient.onReceivedError(this, object : WebResourceRequest {
        override fun getUrl() = Uri.parse("https://example.org")
        override fun isForMainFrame() = mainFrame
        override fun isRedirect() = false
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }, object : WebResourceError() {
        override fun getErrorCode() = -2
        override fun getDescription() = "net::ERR_NAME_NOT_RESOLVED"
    })
