/*
 * A font weight held as an integer from 1 to 1000. Ordering, equality and hash code all depend
 * only on that integer, so two separately created instances with the same weight are
 * interchangeable.
 */
package app.ui.color

class FontWeight(val weight: Int) : Comparable<FontWeight> {
    companion object Companion {
        val Normal = FontWeight(400)
        val Medium = FontWeight(500)
        val SemiBold = FontWeight(600)
        val Bold = FontWeight(700)
        /**
         * Holds the nine weights from 100 to 900. The four named constants are reused rather than
         * duplicated.
         */
        val allWeights = listOf(
            FontWeight(100), FontWeight(200), FontWeight(300),
            Normal, Medium, SemiBold, Bold, FontWeight(800), FontWeight(900)
        )
    }
    init {
            // Construction with 0 or 1001 throws `IllegalArgumentException` with the message
            // below.
            require(weight in 1..1000) {
                "Font weight can be in range [1, 1000]. Current value: $weight"
            }
    }
    override fun compareTo(other: FontWeight): Int {
        return this.weight.compareTo(other.weight)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FontWeight) return false

        if (this.weight != other.weight) return false

        return true
    }

    /**
     * Returning the weight itself keeps the hash code consistent with `equals`.
     */
    override fun hashCode(): Int {
        return weight
    }

    override fun toString(): String {
        return "FontWeight(weight=$weight)"
    }
}
