package com.aldedex.scrollcapture

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.app.AppCompatViewInflater

/**
 * The cropper's screen is an AndroidX AppCompat activity, but the app's abc_* layouts are the support
 * library's, which the older screen needs. Named by the cropper's theme (viewInflaterClass), this makes
 * the support views those layouts name AndroidX's.
 */
class SupportLayoutInflater : AppCompatViewInflater() {
    private val packages = mapOf("android.support.v7." to "androidx.appcompat.", "android.support.v4.widget." to "androidx.core.widget.")

    override fun createView(context: Context, name: String, attrs: AttributeSet): View? =
        packages.entries.firstOrNull { name.startsWith(it.key) }?.let { (support, androidx) ->
            Class.forName(androidx + name.removePrefix(support))
                .getConstructor(Context::class.java, AttributeSet::class.java).newInstance(context, attrs) as View
        }
}
