package com.aldedex.scrollcapture.activity

import android.widget.EditText
import com.aldedex.scrollcapture.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun findLoadsTypedAddress() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.address)!!.setText("example.org")
        activity.findViewById<android.view.View>(R.id.find)!!.performClick()
        assertEquals("http://example.org", shadowOf(activity.findViewById<android.webkit.WebView>(R.id.webview)).lastLoadedUrl)
    }
}
