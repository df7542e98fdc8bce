// Stand-in for a library internal (a cancellable job, no public form), named by TopBarActionHandler's
// last branch, which no caller builds.
package app.jobs

fun interface JobHandle {
    fun cancel()
}
