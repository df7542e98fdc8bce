// Stand-in for a library internal (a flow collection holder, no public form), named by
// TopBarClickHandler's last branch, which no caller builds.
package app.flow

import androidx.compose.runtime.MutableState

interface FlowSource

class FlowJob(val source: FlowSource, val key: Any?, val value: Any?, val other: Any?, val parent: FlowJob?)

class ValueFlowHolder(val key: Any?, val owner: Owner) {
    var value: Any? = null
    var other: Any? = null
    var job: FlowJob? = null
    var first = true
    var second = false

    class Owner(val flag: MutableState<Boolean>)
}
