/*
 * Collects an abstract offset contract for scrolling subclasses together with a companion of
 * static helpers that share no state beyond the nullable measurementLogger field. The helpers fall
 * into groups: index and range checks that throw with descriptive messages, and one-to-one
 * mappings from stored integer codes to shifted values. Others parse path strings into c1.i nodes
 * and back into a Path, and handle version-dependent Bundle, Window and View access. A reflective
 * routine computes the visible window rectangle, and small functions make a single coroutine
 * context element act as a whole context. Each helper reads only its arguments, except those
 * reading Build.VERSION, resources or the shared tag key.
 */
package app.scroll

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.Point
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.Display
import android.view.DisplayCutout
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.webkit.WebView
import androidx.annotation.DrawableRes
import androidx.annotation.StyleableRes
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.datastore.preferences.protobuf.M_2
import app.capture2.CaptureCallback
import app.capture2.CaptureConfig
import app.capture2.SettingsUiState
import app.scroll.capture.SaveBitmapJob
import app.scroll.capture.ScrollCaptureTask
import com.aldedex.scrollcapture.MainActivity
import com.google.android.gms.measurement.internal.zzab
import java.io.ByteArrayInputStream
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.Serializable
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.math.abs
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import l1.g0_2
import l6.A_2
import l6.J_2
import n.R0_2
import q6.s_2
import z.z_2

/**
 * Subclasses implement every abstract member; the base class supplies no offset logic of its own,
 * only the companion helpers.
 */
abstract class ScrollHelper : n2.b_2 {

    abstract val minOffset: Int
    abstract val maxOffset: Int
    abstract val currentOffset: Int
    abstract val viewOffset: Int
    abstract val scrollRange: Int

    abstract fun getViewEdge(view: View): Int
    abstract fun getParentEdge(parent: CoordinatorLayout): Int
    abstract fun getMargin(layoutParams: ViewGroup.MarginLayoutParams): Int
    abstract fun setMarginsOffset(layoutParams: ViewGroup.MarginLayoutParams, initOffset: Int, offset: Int)
    abstract fun isOffsetValid(originalOffset: Float): Boolean
    abstract fun canScrollView(target: View, distance: Float): Boolean
    abstract fun isViewScrollable(view: View): Boolean
    abstract fun shouldIntercept(initialX: Float, initialY: Float): Boolean
    abstract fun getFraction(range: Int): Float

    companion object {
        /**
         * Mutable and static through JvmField, so every caller reads and writes the same
         * reference; it starts null.
         */
        @JvmField
        var measurementLogger: zzab? = null

        const val NONE = 0

        @JvmStatic
        fun checkIndexMessage(index: Int, size: Int, desc: String): String {
            // Builds a message but throws only when size is negative, and that case comes before
            // the size comparison.
            return when {
                index < 0 -> y4.a_2.M("%s (%s) must not be negative", desc, index)
                size < 0 -> {
                    val count = StringBuilder(26)
                    throw IllegalArgumentException(count.append("negative size: ").append(size).toString())
                }
                else -> {
                    // This branch does not compare index with size; checkPositionIndex and
                    // checkPositionIndexes reach it only with a non-negative index that already
                    // failed a range check, so it reports the index as too large.
                    y4.a_2.M("%s (%s) must not be greater than size (%s)", desc, index, size)
                }
            }
        }

        @JvmStatic
        fun checkElementIndex(index: Int, size: Int) {
            // Valid element indexes run from 0 to size - 1; for size 3, index 3 fails with the
            // "less than size" message.
            if (index >= 0 && index < size) {
                return
            }
            val message = if (index >= 0) {
                if (size < 0) {
                    throw IllegalArgumentException(StringBuilder(26).append("negative size: ").append(size).toString())
                }
                y4.a_2.M("%s (%s) must be less than size (%s)", "index", index, size)
            } else {
                y4.a_2.M("%s (%s) must not be negative", "index", index)
            }
            throw IndexOutOfBoundsException(message)
        }

        @JvmStatic
        fun checkPositionIndex(index: Int, size: Int) {
            // A position may equal size, the slot after the last element, so size 3 with index 3
            // passes while 4 throws.
            if (index < 0 || index > size) {
                throw IndexOutOfBoundsException(checkIndexMessage(index, size, "index"))
            }
        }

        @JvmStatic
        fun checkPositionIndexes(start: Int, end: Int, size: Int) {
            // Messages are chosen in a fixed order: a bad start first, then a bad end, then wrong
            // ordering; start 2, end 1, size 5 gets the third message.
            if (start < 0 || end < start || end > size) {
                throw IndexOutOfBoundsException(
                    if (start < 0 || start > size) {
                        checkIndexMessage(start, size, "start index")
                    } else if (end < 0 || end > size) {
                        checkIndexMessage(end, size, "end index")
                    } else {
                        y4.a_2.M("end index (%s) must not be less than start index (%s)", end, start)
                    }
                )
            }
        }

        @JvmStatic
        fun checkListIndex(index: Int, list: List<*>) {
            val size = list.size
            if (index < 0 || index >= size) {
                throw IndexOutOfBoundsException("Index $index is out of bounds. The list has $size elements.")
            }
        }

        @JvmStatic
        fun checkSubListRange(fromIndex: Int, toIndex: Int, list: List<*>) {
            val size = list.size
            // Ordering is checked before bounds, so fromIndex 5 with toIndex 2 throws
            // IllegalArgumentException even when both lie outside the list.
            if (fromIndex > toIndex) {
                throw IllegalArgumentException(
                    "Indices are out of order. fromIndex ($fromIndex) is greater than toIndex ($toIndex)."
                )
            }
            if (fromIndex < 0) {
                throw IndexOutOfBoundsException("fromIndex ($fromIndex) is less than 0.")
            }
            // toIndex is exclusive, so it may equal the list size.
            if (toIndex > size) {
                throw IndexOutOfBoundsException("toIndex ($toIndex) is more than than the list size ($size)")
            }
        }

        @JvmStatic
        fun toBackoffPolicy(i: Int): Int {
            // Each stored code maps to the next integer (0 to 1, 1 to 2); any other code throws
            // instead of defaulting.
            return when (i) {
                0 -> 1
                1 -> 2
                else -> {
                    throw IllegalArgumentException("Could not convert $i to BackoffPolicy")
                }
            }
        }

        @JvmStatic
        fun toWorkState(i: Int): Int {
            return when (i) {
                0 -> 1
                1 -> 2
                2 -> 3
                3 -> 4
                4 -> 5
                5 -> 6
                else -> {
                    throw IllegalArgumentException("Could not convert $i to State")
                }
            }
        }

        @JvmStatic
        fun toOutOfQuotaPolicy(i: Int): Int {
            return when (i) {
                0 -> 1
                1 -> 2
                else -> {
                    throw IllegalArgumentException("Could not convert $i to OutOfQuotaPolicy")
                }
            }
        }

        @JvmStatic
        fun toNetworkType(i: Int): Int {
            return when (i) {
                0 -> 1
                1 -> 2
                2 -> 3
                3 -> 4
                4 -> 5
                // Code 5 is accepted only from API 30; below that it throws like an unknown code.
                5 -> {
                    if (Build.VERSION.SDK_INT < 30) {
                        throw IllegalArgumentException("Could not convert $i to NetworkType")
                    }
                    6
                }
                else -> {
                    throw IllegalArgumentException("Could not convert $i to NetworkType")
                }
            }
        }

        @JvmStatic
        fun toOrdinalInt(value: Int): Int {
            // The result of v.i.d is passed through unchanged for 0 through 5; anything else
            // throws, with M_2.G(value) in the message.
            return when (v.i.d(value)) {
                0 -> 0
                1 -> 1
                2 -> 2
                3 -> 3
                4 -> 4
                5 -> 5
                else -> throw IllegalArgumentException("Could not convert " + M_2.G(value) + " to int")
            }
        }

        @JvmStatic
        fun isMorphable(
            start: Array<c1.i>?,
            end: Array<c1.i>?
        ): Boolean {
            // Null on either side is never compatible; two empty arrays are.
            if (start == null || end == null) {
                return false
            }
            if (start.size != end.size) {
                return false
            }
            for (index in start.indices) {
                val fromNode = start[index]
                val toNode = end[index]
                // Pairs must agree in their a field and in the length of their b array; the values
                // inside b are not compared.
                if (fromNode.a != toNode.a ||
                    fromNode.b.size != toNode.b.size
                ) {
                    return false
                }
            }
            return true
        }

        @JvmStatic
        fun createNodes(pathData: String): Array<c1.i> {
            val list = ArrayList<c1.i>()
            var start = 0
            var end = 1
            // Each outer pass cuts the text from one command letter up to the next and turns it
            // into one node.
            while (end < pathData.length) {
                // Advance to the next command letter; 'e' and 'E' belong to exponents.
                while (end < pathData.length) {
                    val c = pathData[end]
                    // (c - 'Z') * (c - 'A') <= 0 holds exactly when c lies between 'A' and 'Z'
                    // inclusive; the same test covers lowercase.
                    if (((c - 'Z') * (c - 'A') <= 0 || (c - 'z') * (c - 'a') <= 0) && c != 'e' && c != 'E') {
                        break
                    }
                    end++
                }
                // Trimming drops every character up to and including space, so tabs and newlines
                // between commands are ignored.
                val segment = pathData.substring(start, end).trim { it <= ' ' }
                if (segment.isNotEmpty()) {
                    val values: FloatArray
                    if (segment[0] != 'z' && segment[0] != 'Z') {
                        try {
                            // Each number takes at least one character, so the segment length
                            // bounds the count; copyOf trims the array to the numbers found.
                            val results = FloatArray(segment.length)
                            val totalLength = segment.length
                            var count = 0
                            // Index 0 is the command letter, so number parsing starts at index 1.
                            var startPosition = 1
                            while (startPosition < totalLength) {
                                var isExponential = false
                                var secondDot = false
                                var foundSeparator = false
                                var endWithNegOrDot = false
                                var currentIndex = startPosition
                                // A number ends at a space or comma, at a minus sign that neither
                                // starts it nor follows an exponent, or at its second dot;
                                // "M10-5.5.5" yields 10, -5.5 and 0.5.
                                while (currentIndex < segment.length) {
                                    val isPrevExponential = isExponential
                                    isExponential = false
                                    when (segment[currentIndex]) {
                                        ' ', ',' -> foundSeparator = true
                                        '-' -> if (currentIndex != startPosition && !isPrevExponential) {
                                            foundSeparator = true
                                            endWithNegOrDot = true
                                        }
                                        '.' -> if (!secondDot) {
                                            secondDot = true
                                        } else {
                                            foundSeparator = true
                                            endWithNegOrDot = true
                                        }
                                        'E', 'e' -> isExponential = true
                                    }
                                    if (foundSeparator) {
                                        break
                                    }
                                    currentIndex++
                                }
                                // Adjacent separators such as ",," leave an empty span, which is
                                // skipped instead of parsed.
                                if (startPosition < currentIndex) {
                                    results[count] = java.lang.Float.parseFloat(segment.substring(startPosition, currentIndex))
                                    count++
                                }
                                // A minus sign or dot that ended the previous number begins the
                                // next one, so the scan resumes on it rather than past it.
                                startPosition = if (endWithNegOrDot) currentIndex else currentIndex + 1
                            }
                            values = copyOf(results, count)
                        } catch (e: NumberFormatException) {
                            throw RuntimeException("error in parsing \"$segment\"", e)
                        }
                    } else {
                        // Close commands take no numbers, so their text is not scanned.
                        values = FloatArray(0)
                    }
                    list.add(c1.i(segment[0], values))
                }
                start = end
                end++
            }
            // The loop never emits a final command made of a single letter, for example the
            // trailing z of "M0 0z"; this step adds it with no values, and an empty string yields
            // an empty array.
            if (end - start == 1 && start < pathData.length) {
                list.add(c1.i(pathData[start], FloatArray(0)))
            }
            return list.toTypedArray()
        }

        @JvmStatic
        fun createPath(pathData: String): Path {
            val path = Path()
            // Parsing runs outside the try, so its errors carry the segment message; only errors
            // from c1.i.b are rewrapped with the whole path string.
            val nodes = createNodes(pathData)
            try {
                c1.i.b(nodes, path)
                return path
            } catch (e: RuntimeException) {
                throw RuntimeException("Error in parsing $pathData", e)
            }
        }

        @JvmStatic
        fun deepCopyNodes(source: Array<c1.i>): Array<c1.i> {
            // Each slot is built through the c1.i constructor that takes another instance; what
            // that copies depends on that constructor.
            return Array(source.size) { index -> c1.i(source[index]) }
        }

        @JvmStatic
        fun copyOf(original: FloatArray, newLength: Int): FloatArray {
            if (newLength < 0) {
                throw IllegalArgumentException()
            }
            val length = original.size
            if (length < 0) {
                throw ArrayIndexOutOfBoundsException()
            }
            // Shorter targets truncate and longer ones are zero-padded: [1, 2, 3] to length 5
            // gives [1, 2, 3, 0, 0].
            val copyLength = Math.min(newLength, length)
            val result = FloatArray(newLength)
            System.arraycopy(original, 0, result, 0, copyLength)
            return result
        }

        @JvmStatic
        fun Bundle.getParcelableCompat(key: String): e.a_2? {
            // From API 34 the typed lookup goes through g1.d_2.a; earlier, the untyped value is
            // returned only when it is an e.a_2, otherwise null.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                g1.d_2.a(this, key, e.a_2::class.java)
            } else {
                @Suppress("DEPRECATION")
                getParcelable<Parcelable>(key).takeIf { e.a_2::class.java.isInstance(it) } as e.a_2?
            }
        }

        @JvmStatic
        fun getAnimationAttribute(context: Context, attr: Int): Int {
            // Reads one attribute from the platform Animation_Activity style and yields -1 when it
            // holds no resource.
            val ta = context.obtainStyledAttributes(android.R.style.Animation_Activity, intArrayOf(attr))
            val styleResId = ta.getResourceId(0, -1)
            // TypedArray instances are pooled, so it is recycled as soon as the single value is
            // read.
            ta.recycle()
            return styleResId
        }

        @JvmStatic
        fun parseTriggerUris(bytes: ByteArray?): o2.e_2 {
            // An empty result is returned for null input, and the same object also holds whatever
            // was read before an IOException.
            val triggers = o2.e_2()
            if (bytes == null) {
                return triggers
            }
            // Read from bytes.
            val inputStream = ByteArrayInputStream(bytes)
            var input: ObjectInputStream? = null
            try {
                try {
                    input = ObjectInputStream(inputStream)
                    // The layout is an int count followed by that many pairs of a UTF string and a
                    // boolean; a count of zero or below reads no pairs.
                    var entries = input.readInt()
                    while (entries > 0) {
                        val uri = Uri.parse(input.readUTF())
                        val descendants = input.readBoolean()
                        triggers.a.add(o2.d_2(descendants, uri))
                        entries--
                    }
                } catch (e: IOException) {
                    // A read failure is only printed, so a truncated byte array yields the entries
                    // read up to that point.
                    e.printStackTrace()
                }
            } finally {
                // Each stream is closed in its own try so a failure closing one still lets the
                // other close.
                input?.let {
                    try {
                        it.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
                try {
                    inputStream.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }

            }

            return triggers
        }

        @JvmStatic
        fun Window.setFitsSystemWindows(decorFitsSystemWindows: Boolean) {
            // From API 30 the choice is delegated to g0_2.a; before that only the three layout
            // flags are changed, leaving other visibility bits as they were.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                g0_2.a(this, decorFitsSystemWindows)
            } else {
                val flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                val visibility = decorView.systemUiVisibility
                decorView.systemUiVisibility =
                    if (decorFitsSystemWindows) visibility and flags.inv() else visibility or flags
            }
        }

        @JvmStatic
        fun Context.isLargeFontScale(): Boolean = resources.configuration.fontScale >= 1.3f

        @JvmStatic
        fun toHexString(bytes: ByteArray): String {
            val sb = StringBuilder(bytes.size * 2)
            for (b in bytes) {
                // Java's formatter treats a negative Byte as unsigned, so -1 becomes "ff" and
                // [0x0A, -1] becomes "0aff"; an empty array gives "".
                sb.append(String.format("%02x", b))
            }
            return sb.toString()
        }

        @JvmStatic
        fun toIntRect(insets: c1.f_2): z_2 = z_2(insets.a, insets.b, insets.c, insets.d)

        @JvmStatic
        fun boundsInWindow(coordinates: q0.o_2): c0.d_2 {
            // Only the two corner points are mapped through coordinates.E, and the result is built
            // from the mapped first corner followed by the mapped second corner.
            val bounds = q0.S_2.e(coordinates)
            val topLeft = coordinates.E(H6.b_2.d(bounds.a, bounds.b))
            val bottomRight = coordinates.E(H6.b_2.d(bounds.c, bounds.d))
            return c0.d_2(c0.c_2.d(topLeft), c0.c_2.e(topLeft), c0.c_2.d(bottomRight), c0.c_2.e(bottomRight))
        }

        @JvmStatic
        fun density(context: Context): L0.d_2 {
            val fontScale = context.resources.configuration.fontScale
            // When the flag is set, L0.m_2 is used directly; otherwise M0.b_2.a is tried first and
            // L0.m_2 covers a null result.
            val converter: M0.a_2 = if (L0.h_2.a.value) {
                L0.m_2(fontScale)
            } else {
                M0.b_2.a(fontScale) ?: L0.m_2(fontScale)
            }
            return L0.d_2(context.resources.displayMetrics.density, fontScale, converter)
        }

        @JvmStatic
        fun View.setViewTreeOwner(owner: b2.f_2?) {
            // The setter and findViewTreeOwner must use the same tag key; passing null clears this
            // view's entry so lookup continues to ancestors.
            setTag(2131231218, owner)
        }

        @JvmStatic
        fun View.findViewTreeOwner(): b2.f_2? =
            generateSequence(this) { it.parent as? View }
                .mapNotNull { it.getTag(2131231218) as? b2.f_2 }
                .firstOrNull()

        @JvmStatic
        fun getAppWindowRect(scannedLine: MainActivity): Rect {
            val r = Rect()
            val conf = scannedLine.resources.configuration
            // The bounds come from the hidden windowConfiguration field: whole task bounds in
            // multi-window mode, app bounds otherwise.
            try {
                val field = Configuration::class.java.getDeclaredField("windowConfiguration")
                field.isAccessible = true
                val windowConfiguration = field[conf]
                val rectF: Any?
                if (scannedLine.isInMultiWindowMode) {
                    val getBounds = windowConfiguration.javaClass.getDeclaredMethod("getBounds")
                    rectF = getBounds.invoke(windowConfiguration)
                    r.set(rectF as Rect)
                } else {
                    val getAppBounds =
                        windowConfiguration.javaClass.getDeclaredMethod("getAppBounds")
                    rectF = getAppBounds.invoke(windowConfiguration)
                    r.set(rectF as Rect)
                }
            } catch (e: NoSuchFieldException) {
                // Each reflection failure falls back to the default display's rect size.
                Log.w("e", e)
                scannedLine.windowManager.defaultDisplay.getRectSize(r)
            } catch (e: NoSuchMethodException) {
                Log.w("e", e)
                scannedLine.windowManager.defaultDisplay.getRectSize(r)
            } catch (e: IllegalAccessException) {
                Log.w("e", e)
                scannedLine.windowManager.defaultDisplay.getRectSize(r)
            } catch (e: InvocationTargetException) {
                Log.w("e", e)
                scannedLine.windowManager.defaultDisplay.getRectSize(r)
            }

            val realSize = Point()
            val display: Display = scannedLine.windowManager.defaultDisplay
            // The real size includes system decorations and is the reference for every edge
            // adjustment below.
            display.getRealSize(realSize)

            if (!scannedLine.isInMultiWindowMode) {
                val res = scannedLine.resources
                // Nav bar height comes from the platform dimen and is 0 when that resource is
                // missing.
                val resourceNavBarHeight =
                    res.getIdentifier("navigation_bar_height", "dimen", "android")
                val systemWindowNavHeight =
                    if (resourceNavBarHeight > 0) res.getDimensionPixelSize(resourceNavBarHeight) else 0
                // Only the first matching edge is widened; with a 1080x2400 display, nav height
                // 126 and bottom 2274, the bottom becomes 2400.
                if (r.bottom + systemWindowNavHeight == realSize.y) {
                    r.bottom += systemWindowNavHeight
                } else if (r.right + systemWindowNavHeight == realSize.x) {
                    r.right += systemWindowNavHeight
                } else if (r.left == systemWindowNavHeight) {
                    r.left = 0
                }
            }

            // Cutout correction runs only when the rect is still smaller than the display in
            // either direction.
            if (r.width() < realSize.x || r.height() < realSize.y) {
                var displayCutout: DisplayCutout? = null
                // In multi-window mode no cutout is read, so the cutout step below is skipped.
                if (!scannedLine.isInMultiWindowMode) {
                    try {
                        // The cutout is read from a DisplayInfo filled through the display's
                        // getDisplayInfo method; any reflection failure is logged and leaves the
                        // cutout null.
                        val displayInfoClass = Class.forName("android.view.DisplayInfo")
                        val newDisplayInfoConstructor = displayInfoClass.getConstructor()
                        newDisplayInfoConstructor.isAccessible = true
                        val displayInfo = newDisplayInfoConstructor.newInstance()
                        val method: Method = display.javaClass.getDeclaredMethod(
                            "getDisplayInfo",
                            displayInfo.javaClass
                        )
                        method.isAccessible = true
                        method.invoke(display, displayInfo)
                        val field: Field = displayInfo.javaClass.getDeclaredField("displayCutout")
                        field.isAccessible = true
                        val cutout = field[displayInfo]
                        if (cutout is DisplayCutout) {
                            displayCutout = cutout
                        }
                    } catch (e: ClassNotFoundException) {
                        Log.w("e", e)
                    } catch (e: NoSuchMethodException) {
                        Log.w("e", e)
                    } catch (e: NoSuchFieldException) {
                        Log.w("e", e)
                    } catch (e: IllegalAccessException) {
                        Log.w("e", e)
                    } catch (e: InvocationTargetException) {
                        Log.w("e", e)
                    } catch (e: InstantiationException) {
                        Log.w("e", e)
                    }

                }
                if (null != displayCutout) {
                    // An edge is extended only when its gap exactly equals that side's safe inset;
                    // a top of 80 with safeInsetTop 80 becomes 0.
                    if (r.left == displayCutout.safeInsetLeft) {
                        r.left = 0
                    }
                    if (realSize.x - r.right == displayCutout.safeInsetRight) {
                        r.right += displayCutout.safeInsetRight
                    }
                    if (r.top == displayCutout.safeInsetTop) {
                        r.top = 0
                    }
                    if (realSize.y - r.bottom == displayCutout.safeInsetBottom) {
                        r.bottom += displayCutout.safeInsetBottom
                    }
                }
            }
            return r
        }

        @JvmStatic
        fun toLongArray(serializable: Serializable?): LongArray? {
            // Int arrays are widened into a new LongArray; a LongArray is returned as the same
            // instance, and any other type, null included, gives null.
            if (serializable is IntArray) {
                val values = LongArray(serializable.size)
                for (index in serializable.indices) {
                    values[index] = serializable[index].toLong()
                }
                return values
            }
            if (serializable is LongArray) {
                return serializable
            }
            return null
        }

        @JvmStatic
        fun startUndispatched(scope: s_2<*>, receiver: s_2<*>, block: (Any?, Any?) -> Any?): Any? {
            // A throwable from the block is caught and passed to l6.q with false, so it flows on
            // as the result.
            val result: Any? = try {
                block.invoke(receiver, scope)
            } catch (e: Throwable) {
                l6.q(e, false)
            }
            // A suspended block is reported as suspended before scope.T sees any result.
            if (result === COROUTINE_SUSPENDED) {
                return COROUTINE_SUSPENDED
            }
            // The result goes to scope.T; its A_2.e marker also reports suspension, an l6.q state
            // rethrows its a, and any other state is passed through A_2.F.
            val state = scope.T(result)
            if (state === A_2.e) {
                return COROUTINE_SUSPENDED
            }
            if (state is l6.q) {
                throw state.a
            }
            return A_2.F(state)
        }

        @JvmStatic
        fun build(builder: Q5.b_2<*>): Q5.b_2<*> {
            // A non-null v makes the call throw before anything changes.
            if (builder.v != null) {
                throw IllegalStateException()
            }
            builder.n()
            builder.u = true
            // After n() and marking u, a builder whose t is zero or less is replaced by the shared
            // Q5.b_2.x.
            return if (builder.t <= 0) Q5.b_2.x else builder
        }

        @JvmStatic
        @Throws(IOException::class)
        fun writeToTarget(stream: FileInputStream, target: FileOutputStream) {
            // Copies until read returns -1; a read of 0 writes nothing and reads again, and
            // neither stream is closed here, so the caller keeps ownership.
            val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
            var length = stream.read(buffer)
            while(length >= 0)
                target.write(buffer, 0, length).also{
                    length = stream.read(buffer)}
        }

        @JvmStatic
        fun parenthesizedEquals(current: String, other: String?): Boolean {
            // Equal strings match at once; otherwise current must be one parenthesized group whose
            // inner text, trimmed, equals other.
            if (current == other) {
                return true
            }
            if (current.isEmpty()) {
                return false
            }
            var openCount = 0
            for ((index, c) in current.withIndex()) {
                // The first character must open a group.
                if (index == 0 && c != '(') {
                    return false
                }
                if (c == '(') {
                    openCount++
                } else if (c == ')') {
                    openCount--
                    if (openCount == 0 && index != current.length - 1) {
                        return false
                    }
                }
            }
            if (openCount != 0) {
                return false
            }
            // Only one layer is stripped: "(a+b)" matches "a+b", but "((x))" does not match "x"; a
            // null other never matches here.
            return current.substring(1, current.length - 1).trim() == other
        }

        @JvmStatic
        fun isSame(first: Int, second: Int): Boolean = first == second

        @JvmStatic
        fun computeDirection(weight: FontWeight, style: FontStyle): Int {
            val semiBoldWeight = FontWeight.SemiBold

            // SemiBold and heavier count as bold, so SemiBold italic gives BOLD_ITALIC and Medium
            // upright gives NORMAL.
            val needsBold = weight.weight >= semiBoldWeight.weight
            val needsItalic = style == FontStyle.Italic

            return when {
                needsItalic and needsBold -> Typeface.BOLD_ITALIC
                needsBold -> Typeface.BOLD
                needsItalic -> Typeface.ITALIC
                else -> Typeface.NORMAL
            }
        }

        @JvmStatic
        @Composable
        @ReadOnlyComposable
        fun getStringResource(id: Int): String {
            // Reading the configuration local makes callers depend on it, so a configuration
            // change recomposes them and fetches the string again.
            LocalConfiguration.current
            return LocalContext.current.resources.getString(id)
        }

        @JvmStatic
        fun getResourceDrawable(context: Context, @DrawableRes resId: Int): Drawable? =
            R0_2.c().e(context, resId)

        @JvmStatic
        fun getDrawableFromAttr(
            context: Context,
            ta: TypedArray,
            @StyleableRes attr: Int
        ): Drawable? {
            // The resource id is resolved through getResourceDrawable first; a missing attribute,
            // an id of 0 or a null drawable falls back to the TypedArray's own getDrawable.
            if (ta.hasValue(attr)) {
                val resourceId = ta.getResourceId(attr, 0)
                if (resourceId != 0) {
                    getResourceDrawable(context, resourceId)?.let { return it }
                }
            }

            return ta.getDrawable(attr)
        }

        @JvmStatic
        fun getColorStateListFromAttr(context: Context, ta: L2.e_2, @StyleableRes attr: Int): ColorStateList? {
            // The wrapper's t must hold a TypedArray or the cast throws; the fallback uses the
            // wrapper's m instead of the raw array.
            val taTypedArray = ta.t as TypedArray

            if (taTypedArray.hasValue(attr)) {
                val resourceId = taTypedArray.getResourceId(attr, 0)
                if (resourceId != 0) {
                    a1.h_2.getColorStateList(context, resourceId)?.let { return it }
                }
            }

            return ta.m(attr)
        }

        @JvmStatic
        fun getColorStateListFromTypedArray(context: Context, ta: TypedArray, @StyleableRes attr: Int): ColorStateList? {
            // Same order as the drawable lookup: a resolved color state list first, then the
            // TypedArray's own value, which may be null.
            if (ta.hasValue(attr)) {
                val resourceId = ta.getResourceId(attr, 0)
                if (resourceId != 0) {
                    a1.h_2.getColorStateList(context, resourceId)?.let { return it }
                }
            }

            return ta.getColorStateList(attr)
        }

        /**
         * The list is immutable, holds exactly one element, and may hold null.
         */
        @JvmStatic
        fun singletonListOf(element: Any?): List<Any?> = java.util.Collections.singletonList(element)

        @JvmStatic
        fun getContextElement(context: CoroutineContext.Element, key: CoroutineContext.Key<*>): CoroutineContext.Element? {
            // The element acts as a context holding only itself: a matching key returns it, any
            // other key returns null.
            if (context.key != key) return null
            return context
        }

        @JvmStatic
        fun foldCoroutineContext(context: CoroutineContext.Element,
                                 initial: Any?,
                                 operation: (Any?, CoroutineContext.Element) -> Any?): Any? {
            // With a single element, folding applies the operation exactly once to the initial
            // value.
            return operation.invoke(initial, context)
        }

        @JvmStatic
        fun minusKey(context: CoroutineContext.Element, key: CoroutineContext.Key<*>): CoroutineContext =
            if (context.key == key) EmptyCoroutineContext else context

        @JvmStatic
        fun plusContext(thisContext: CoroutineContext.Element, context: CoroutineContext): CoroutineContext =
            if (context === EmptyCoroutineContext) thisContext else thisContext + context
    }
}
