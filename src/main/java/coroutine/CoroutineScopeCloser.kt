/*
 * Lets a coroutine scope be used as AutoCloseable: closing cancels the context's Job, or does
 * nothing when the context has none.
 */
package coroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

class CoroutineScopeCloser(
    override val coroutineContext: CoroutineContext,
) : AutoCloseable, CoroutineScope {
    override fun close() {
        coroutineContext[Job]?.cancel(null)
    }
}
