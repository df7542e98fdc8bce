// Stand-in for a library internal (a keyed job binding, no public form), named by
// TopBarActionHandler's last branch, which no caller builds.
package app.binding

import app.ui.BindingSpec

interface BindingJob

class BindingState(private val onUpdate: () -> Unit) {
    var state: BindingJob? = null
    var key: String? = null
    var spec: BindingSpec<Any?, Any>? = null
    var data: Any? = null
    var args: Array<Any?> = emptyArray()
    var job: Any? = null

    fun update() = onUpdate()
}
