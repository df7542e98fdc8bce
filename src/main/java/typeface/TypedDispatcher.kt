/*
 * Implements many unrelated callback and factory interfaces in one class, and the kind passed to
 * the constructor picks the behaviour of then, get and toString. The companion holds the shared
 * logic: interpolate maps a value through two paired lookup tables, and createTypeface builds an
 * Android Typeface from a family name, weight and style, which createDefault and createNamed both
 * call. Both executor factories delegate to zac, which builds fixed-size pools whose idle threads
 * expire. The companion also keeps two mutable static instance slots.
 */
package typeface

import app.ui.color.FontStyles
import app.ui.color.FontWeight
import app.ui.color.GenericFamily
import app.ui.color.TypefaceFactory
import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.graphics.Typeface
import android.text.Spannable
import android.text.TextUtils
import androidx.preference.EditTextPreference
import androidx.preference.Preference
import androidx.recyclerview.widget.RecyclerView
import androidx.room.Room
import com.aldedex.scrollcapture.R
import com.aldedex.scrollcapture.data.room.SettingsDatabase
import com.google.android.gms.ads.internal.util.zzbv
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.internal.base.zaq
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import layout.Density
import layout.Direction
import settings.SettingsDatabaseCallback
import support.ErrorReporter
import binding.ObjectSource
import graphics.ColorUtils
import graphics.OutlineShape
import graphics.RectangleOutline
import geometry.Points
import defaults.DefaultValues
import values.KindedValue
import ui.styleable.ObjectProvider
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sign

/**
 * kind is fixed at construction, and any value without its own branch falls through to the default
 * branch.
 */
class TypedDispatcher(val kind: Int) :
	TypefaceFactory,
	zaq,
	ObjectProvider,
	Continuation<Any?, Any?>,
	CoroutineContext.Key<CoroutineContext.Element>,
	Preference.SummaryProvider<Preference>,
	OutlineShape,
	ObjectSource,
	zzbv,
	RewardItem {

	/**
	 * The view is not read, and kind is always 15.
	 */
	constructor(view: RecyclerView) : this(15)

	@Throws(ApiException::class)
	override fun then(task: Task<Any?>): Any? {
		when (kind) {
			// The task is never inspected on this branch, so a failed or unfinished task still
			// yields null.
			11 -> {
				return null
			}
			else -> {
				// Reading task.result throws if the task failed, and the cast fails if the result
				// is not a Boolean.
				val r = task.result as Boolean
				if (!r) {
					throw ApiException(Status(13, "listener already unregistered"))
				}
				return null
			}
		}
	}

	override fun get(): Any {
		return when(kind){
			// Kind 22 returns the same shared object on every call, while other kinds build a new
			// KindedValue each time.
			22 -> DefaultValues.shared
			else -> KindedValue(1)
		}
	}

	override fun getType(): String {
		return ""
	}

	override fun getAmount(): Int {
		return 1
	}

	override fun zaa(threadFactory: ThreadFactory?, priority: Int): ExecutorService {
		// A single-thread pool on the caller's factory, and the requested priority is not passed
		// on.
		return zac(1, threadFactory, 1)
	}

	override fun zab(numThreads: Int, priority: Int): ExecutorService {
		// Always four threads on the default factory, whatever numThreads is given.
		return zac(4, Executors.defaultThreadFactory(), 2)
	}

	override fun zac(numThreads: Int, threadFactory: ThreadFactory?, priority: Int): ExecutorService {
		// Core and maximum sizes are equal and the queue is unbounded, so the pool never grows
		// past numThreads and extra tasks wait in the queue.
		val executor = ThreadPoolExecutor(
			numThreads, numThreads, 60L,
			TimeUnit.SECONDS,
			LinkedBlockingQueue<Runnable>(),
			threadFactory
		)
		// Lets even core threads stop after 60 idle seconds, so an unused pool holds no threads.
		executor.allowCoreThreadTimeOut(true)
		// The wrapper hides the ThreadPoolExecutor so callers cannot cast it back and resize it.
		return Executors.unconfigurableExecutorService(executor)
	}

	fun isSpanIgnored(spannable: Spannable?): Boolean {
		return false
	}

	/**
	 * Only size shapes the result: the rectangle starts at the origin, and direction and density
	 * are ignored.
	 */
	override fun createOutline(size: Long, direction: Direction, density: Density): ColorUtils =
		RectangleOutline(
			ErrorReporter.rectOf(Points.ORIGIN, size)
		)

	override fun createDefault(fontWeight: FontWeight, style: Int): Typeface? =
		createTypeface(
			null,
			fontWeight,
			style
		)

	override fun createNamed(fontFamily: GenericFamily, fontWeight: FontWeight, style: Int): Typeface? =
		createTypeface(
			fontFamily.name,
			fontWeight,
			style
		)

	@Throws(PackageManager.NameNotFoundException::class)
	fun getSignatures(manager: PackageManager, packageName: String): Array<Signature> =
		manager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures

	override fun provideSummary(preference: Preference): CharSequence? {
		// Any preference that is not an EditTextPreference fails this cast.
		val editPreference = preference as EditTextPreference
		// A null or empty text shows the missing-metadata string instead of a blank summary.
		return if (TextUtils.isEmpty(editPreference.text))
			editPreference.context.getString(R.string.pref_metadata_missing)
		else {
			editPreference.text
		}
	}

	override fun toString(): String {
		return when (kind) {
			21 -> "RectangleShape"
			else -> super.toString()
		}
	}

	companion object {
		@JvmField
		var primaryInstance: TypedDispatcher? = null

		@JvmField
		var secondaryInstance: TypedDispatcher? = null

		@JvmStatic
		fun interpolate(`in`: Float, fromValues: FloatArray, toValues: FloatArray): Float {
			val magnitude = abs(`in`)

			val sign = sign(`in`)
			// Find where `in` belongs to in fromValues[]
			val index = fromValues.binarySearch(magnitude)
			if (index >= 0) {
				// Exact index found, great.
				return sign * toValues[index]
			} else {
				// Intepolate between the range lowIndex -> highIndex
				val insertionPoint = -(index + 1)
				// Past the last entry the value is scaled by the last pair's ratio: with the
				// tables above, in = 40 gives 40 * 24/20 = 48. The sign is kept because `in` is
				// used here, not magnitude.
				if (insertionPoint >= fromValues.size) {
					val lastIndex = fromValues.size - 1
					val maxFrom = fromValues[lastIndex]
					val maxTo = toValues[lastIndex]
					return if (maxFrom != 0f) {
						`in` * (maxTo / maxFrom)
					} else {
						0f
					}
				} else {
					var lowFrom = 0f
					var lowTo = 0f
					var highFrom = 0f
					var highTo = 0f
					// Below the first entry the low pair stays at (0,0), so in = 4 gives 4/8 = 0.5
					// of the way to 10, which is 5.
					if (insertionPoint == 0) {
						highFrom = fromValues[0]
						highTo = toValues[0]
					} else {
						lowFrom = fromValues[insertionPoint - 1]
						lowTo = toValues[insertionPoint - 1]
						highFrom = fromValues[insertionPoint]
						highTo = toValues[insertionPoint]
					}
					// Equal neighbours would divide by zero, so the ratio falls back to 0 and the
					// low value is returned.
					val ratio = if (lowFrom != highFrom) {
						(magnitude - lowFrom) / (highFrom - lowFrom)
					} else {
						0f
					}
					val clamped = max(0.0f, min(1.0f, ratio))
					val interpolatedValue = lowTo + clamped * (highTo - lowTo)
					return sign * interpolatedValue
				}
			}
		}

		@JvmStatic
		fun createTypeface(family: String?, fontWeight: FontWeight, style: Int): Typeface? =
			if (FontStyles.matches(style, 0) && fontWeight == FontWeight.Normal && family?.isEmpty() != false)
				Typeface.DEFAULT
			else
				Typeface.create(
					family?.let { Typeface.create(it, Typeface.NORMAL) } ?: Typeface.DEFAULT,
					fontWeight.weight, FontStyles.matches(
						style,
						1
					)
				)
	}
}
