// Stand-in for a library internal (a deferred fragment operation, no public form), named by
// TopBarClickHandler's transition branch, which no caller builds.
package app.actions

class DeferredAction(val target: Any?, val kind: Int, val argument: Any?)
