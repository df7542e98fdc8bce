/*
 * A text paint with anti-aliasing that caches the last drawing style, text decoration and shadow
 * applied to it. It only changes the underlying paint when a new, non-null value differs from the
 * cached one. Brush and stroke settings go through the wrapper a, which is built around this same
 * paint; shadow and decoration are set on the paint directly.
 */
package H0

import K0.j
import android.graphics.Paint
import android.text.TextPaint
import d0.D_2
import d0.G
import d0.J_2
import d0.n_2
import d0.o_2
import d0.r_2

class e_2(density: Float) : TextPaint(Paint.ANTI_ALIAS_FLAG) {

	@JvmField
	var d: f0.e_2? = null

	init {
		this.density = density
	}

	@JvmField
	val a: d0.f_2 = d0.f_2(this)

	@JvmField
	var b: j = j.b

	@JvmField
	var c: G = G.d

	fun a(brush: n_2?, size: Long, alpha: Float) {
		val paint = a
		if (brush is J_2 && brush.a != r_2.g || brush is o_2 && size != c0.f_2.c) {
			// A NaN alpha keeps the paint's current alpha, rescaled from 0..255 to 0..1, so a
			// paint alpha of 204 gives 0.8.
			brush?.a(if (alpha.isNaN()) (paint.s as Paint).alpha / 255f else z4.b_2.p(alpha, 0f, 1f), size, paint)
		} else if (brush == null) {
			paint.o(null)
		}
	}

	fun b(brush: f0.e_2?) {
		if (brush == null) return
		if (this.d != brush) {
			this.d = brush
			val paint = a
			if (brush == f0.g_2.a) {
				paint.s(0)
			} else if (brush is f0.h_2) {
				paint.s(1)
				paint.r(brush.a)
				(paint.s as Paint).strokeMiter = brush.b
				paint.q(brush.d)
				paint.p(brush.c)
				(paint.s as Paint).pathEffect = null
			}
		}
	}

	fun c(shadow: G?) {
		if (shadow == null) return
		if (this.c != shadow) {
			this.c = shadow
			if (shadow == G.d) {
				clearShadowLayer()
			} else {
				// A zero blur radius is replaced by Float.MIN_VALUE because Android's
				// setShadowLayer removes the shadow layer when the radius is 0.
				setShadowLayer(
					/* radius = */ if (this.c.c == 0f) Float.MIN_VALUE else this.c.c,
					/* dx = */ c0.c_2.d(this.c.b),
					/* dy = */ c0.c_2.e(this.c.b),
					/* shadowColor = */ D_2.w(this.c.a)
				)
			}
		}
	}

	fun d(textDecoration: j?) {
		if (textDecoration == null) return
		if (this.b != textDecoration) {
			this.b = textDecoration
			// Flag 1 turns on the underline, flag 2 the strike-through
			this.isUnderlineText = (this.b.a or 1) == this.b.a
			this.isStrikeThruText = (this.b.a or 2) == this.b.a
		}
	}
}
