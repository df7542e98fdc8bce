// Stand-in for a fragment library internal (a transition run, minified, no public form), named by
// TopBarClickHandler's transition branch, which no caller builds.
package androidx.fragment.app

import android.view.ViewGroup

class n_2(@JvmField val f: Transitions, @JvmField val d: Int, @JvmField val e: Int) {
    @JvmField
    var p: Any? = null

    fun interface Transitions {
        fun i(container: ViewGroup, transition: Any?): Any?
    }
}
