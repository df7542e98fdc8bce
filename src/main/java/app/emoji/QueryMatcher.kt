/*
 * Matches a stored query string against a span of text, and also acts as a SQL query whose text is
 * that string and which binds no arguments. In mode 4, toString prints the query in angle
 * brackets.
 */
package app.emoji

import android.text.TextUtils
import androidx.emoji2.text.n_2
import androidx.emoji2.text.v_2
import app.sql.SqlStatement
import app.sql.SqlQuery

class QueryMatcher : n_2, SqlQuery {

	val mode: Int
	var query: String? = null

	constructor(mode: Int) : super() {
		this.mode = mode
	}

	constructor(query: String) {
		mode = 3
		this.query = query
	}

	constructor(query: String, mode: Int) {
		this.mode = mode
		this.query = query
	}

	override fun bindTo(metadata: SqlStatement) {}

	override fun b(): Any {
		return this
	}

	override fun d(
		charSequence: CharSequence, start: Int, end: Int, meta: v_2
	): Boolean {
		// On an exact match this keeps the low two bits of meta.c, sets bit 4 and returns false;
		// for example, 9 becomes 5. Any other span, or a null query, returns true.
		if (TextUtils.equals(charSequence.subSequence(start, end), query)) {
			meta.c = meta.c and 3 or 4
			return false
		}
		return true
	}

	override fun getSql(): String? {
		return query
	}

	override fun toString(): String {
		return if (mode != ALWAYS_MATCH_MODE) {
			super.toString()
		} else {
			StringBuilder().let { builder ->
				builder.append('<')
				builder.append(query)
				builder.append('>')
				builder.toString()
			}
		}
	}

	companion object {
		private const val ALWAYS_MATCH_MODE = 4
	}
}
