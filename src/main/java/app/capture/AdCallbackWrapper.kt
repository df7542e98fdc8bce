package app.capture

/**
 * Forwards an ad error to [callback].
 */
@Suppress("LocalVariableName")
class AdCallbackWrapper(
    val callback: (Exception) -> Unit,
) : Function1<Exception, Unit> {
    /**
     * Adds no handling of its own; anything callback throws reaches the caller.
     */
    override fun invoke(error: Exception) {
        callback(error)
    }
}
