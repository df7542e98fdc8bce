// Stand-in for a library internal (a binding's specification, no public form), named by
// TopBarActionHandler's last branch, which no caller builds.
package app.ui

fun interface BindingSpec<in A, out B> {
    fun bind(value: A): B
}
