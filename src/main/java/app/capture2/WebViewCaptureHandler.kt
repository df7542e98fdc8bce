/*
 * Records a value into resultHolder, with kind choosing what is stored and what is returned. Kinds
 * 0 and 1 store a map or a WebView and return Unit. Higher kinds inspect an n0.k_2 node and keep
 * it depending on its G and F flags, returning true or, for kind 3, a traversal action.
 */
package app.capture2

import android.webkit.WebView
import androidx.compose.ui.node.TraversableNode.Companion.TraverseDescendantsAction

class WebViewCaptureHandler(
    val resultHolder: kotlin.jvm.internal.Ref.ObjectRef<Any?>,
    val kind: Int
) : kotlin.jvm.internal.Lambda<Any?>(1), kotlin.Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                val imagePaths = value as Map<*, *>
                resultHolder.element = imagePaths
                return kotlin.Unit
            }
            1 -> {
                val webView = value as WebView
                resultHolder.element = webView
                return kotlin.Unit
            }
            // Example: nodes A (G only), B (G only) and C (F and G) in turn store A, keep A, then
            // store C.
            2 -> {
                val node = value as n0.k_2
                val current = resultHolder.element
                if (current == null && node.G) {
                    resultHolder.element = node
                } else if (current != null && node.F && node.G) {
                    resultHolder.element = node
                }
                return true
            }
            3 -> {
                val node = value as n0.k_2
                var action = TraverseDescendantsAction.ContinueTraversal
                if (node.G) {
                    resultHolder.element = node
                    // A matching node with F set hides its subtree from the traversal.
                    if (node.F) {
                        action = TraverseDescendantsAction.SkipSubtreeAndContinueTraversal
                    }
                }
                return action
            }
            else -> {
                val node = value as n0.k_2
                if (node.F && node.G) {
                    resultHolder.element = node
                }
                return true
            }
        }
    }
}
