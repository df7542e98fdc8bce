package app.request

/** Asks the user for what an action needs. */
fun interface RequestTarget {
    fun request()
}
