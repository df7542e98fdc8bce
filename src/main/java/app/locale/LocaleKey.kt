/*
 * Equality, hashing and the text form all use the locale's language tag, so two keys whose locales
 * give the same tag are equal and hash alike.
 */
package app.locale

class LocaleKey(@JvmField val locale: LocaleHolder) {
    override fun equals(other: Any?): Boolean {
        if (other == null || other !is LocaleKey) return false
        if (this === other) return true
        return locale.locale.toLanguageTag() == other.locale.locale.toLanguageTag()
    }

    override fun hashCode(): Int = locale.locale.toLanguageTag().hashCode()

    override fun toString(): String = locale.locale.toLanguageTag()
}

/** The locale a LocaleKey stands for. */
class LocaleHolder(@JvmField val locale: java.util.Locale)
