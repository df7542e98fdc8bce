package com.aldedex.scrollcapture

import android.view.View
import android.webkit.WebView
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
