/*
 * Launches the app's screens under Robolectric and reports what each one shows. Three helpers do
 * the work. find searches the view tree depth-first for a view of a given class. printScreen
 * prints the visible views as an indented tree. screenshot draws the decor view into a bitmap and
 * saves it as a PNG. LegacyScreenRun drives the view-based activity, and ComposeScreenRun drives
 * the Compose one. Each run first submits the address, then reads the URL handed to the WebView,
 * then fires the page callbacks with that URL, and only then waits and reports, so the screen
 * reflects the finished load.
 */
package com.aldedex.scrollcapture

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * Example runs, not part of the test suite: each starts one screen under Robolectric, loads the address
 * given by -Durl, plays the WebView engine's part, prints what the screen shows and writes a screenshot
 * under target/. `mvn test -Dtest=LegacyScreenRun -Durl=example.org` (README).
 */
internal fun idle(seconds: Long = 1) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

/**
 * Walks pre-order from the decor view, taking children in index order, and returns the first view
 * that is an instance of the class or a subclass of it. It returns null if no view matches.
 */
internal fun <T : View> Activity.find(type: Class<T>): T? {
    fun walk(view: View): T? = if (type.isInstance(view)) type.cast(view)
    else (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { walk(group.getChildAt(it)) } }
    return walk(window.decorView)
}

/**
 * Draws at the decor view's current size. Bitmap.createBitmap throws for a width or height of 0,
 * so the activity must already be laid out.
 */
internal fun Activity.screenshot(name: String) {
    val root = window.decorView
    val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
    root.draw(Canvas(bitmap))
    val file = File("target/$name.png")
    // PNG is lossless, so the quality of 100 is ignored. The path is relative to the working
    // directory.
    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    println("screenshot: ${file.absolutePath}")
}

internal fun Activity.printScreen() {
    // A view that is not VISIBLE is skipped together with its whole subtree. A TextView, which
    // includes EditText and Button, adds its text in quotes unless the text is empty.
    fun walk(view: View, depth: Int) {
        if (view.visibility != View.VISIBLE) return
        val text = (view as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: ""
        println("  ".repeat(depth) + view.javaClass.simpleName + text)
        (view as? ViewGroup)?.let { group -> (0 until group.childCount).forEach { walk(group.getChildAt(it), depth + 1) } }
    }
    // Starts at the content frame, so the window decoration above it is not printed.
    walk(window.decorView.findViewById<View>(android.R.id.content)!!, 0)
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LegacyScreenRun {
    @Test
    fun run() {
        // setup() drives the activity through create, start and resume and makes it visible, so
        // its views exist and are laid out.
        val activity = Robolectric.buildActivity(com.aldedex.scrollcapture.activity.MainActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.address)!!.setText(System.getProperty("url", "example.org"))
        activity.findViewById<View>(R.id.find)!!.performClick()
        val webView = activity.find(WebView::class.java)!!
        // This is the URL the activity passed to the WebView after the click, which may differ
        // from the typed text, for example by gaining a scheme.
        val url = shadowOf(webView).lastLoadedUrl
        println("loaded: $url")
        shadowOf(webView).webViewClient.onPageStarted(webView, url, null)
        shadowOf(webView).webViewClient.onPageFinished(webView, url)
        // Runs the tasks due within one second of main-looper time, including delayed ones.
        idle()
        activity.printScreen()
        activity.screenshot("legacy-screen")
    }
}

/**
 * The rule launches this package's MainActivity, which hosts the WebView inside Compose.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ComposeScreenRun {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun run() {
        val activity = compose.activity
        val webView = activity.find(WebView::class.java)!!
        println("homepage: ${shadowOf(webView).lastLoadedUrl}")
        // onNode requires exactly one node with a SetText action and fails if there are none or
        // several.
        compose.onNode(hasSetTextAction()).performTextReplacement(System.getProperty("url", "example.org"))
        compose.onNode(hasSetTextAction()).performImeAction()
        compose.waitForIdle()
        val url = shadowOf(webView).lastLoadedUrl
        println("loaded: $url")
        // The page callbacks run on the UI thread because they update the activity's views and
        // state.
        compose.runOnUiThread {
            shadowOf(webView).webViewClient.onPageStarted(webView, url, null)
            shadowOf(webView).webViewClient.onPageFinished(webView, url)
        }
        compose.waitForIdle()
        // Prints editable text in brackets, text in quotes and content descriptions bare. A node
        // with none of these prints nothing, but its children are still walked one level deeper.
        fun walk(node: SemanticsNode, depth: Int) {
            val shown = (node.config.getOrNull(SemanticsProperties.EditableText)?.let { listOf("[$it]") } ?: emptyList()) +
                (node.config.getOrNull(SemanticsProperties.Text)?.map { "\"$it\"" } ?: emptyList()) +
                (node.config.getOrNull(SemanticsProperties.ContentDescription) ?: emptyList())
            if (shown.isNotEmpty()) println("  ".repeat(depth) + shown.joinToString(" "))
            node.children.forEach { walk(it, depth + 1) }
        }
        // onRoot reads the merged semantics tree by default.
        walk(compose.onRoot().fetchSemanticsNode(), 0)
        activity.screenshot("compose-screen")
    }
}
