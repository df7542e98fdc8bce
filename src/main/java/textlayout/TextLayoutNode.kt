/*
 * A Compose modifier node that measures, draws and exposes accessibility semantics for a plain
 * string. Every phase goes through `paragraphFor`. It returns the substitution's `TextLayoutState`
 * from `_layoutCache` while that substitution is shown, and otherwise the node's own lazily built
 * state. In both cases it first updates the state with the current density. `measure` stores the
 * paragraph, the final size and the clip flag on that state and records the baselines. `draw` then
 * paints that same paragraph, so drawing depends on a measure having run first. The semantics
 * callbacks receive this node, so accessibility actions can act on the node's state.
 */
package textlayout

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.layout.AlignmentLine
import androidx.compose.ui.layout.FirstBaseline
import androidx.compose.ui.layout.IntrinsicMeasurable
import androidx.compose.ui.layout.IntrinsicMeasureScope
import androidx.compose.ui.layout.LastBaseline
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.node.DrawModifierNode
import androidx.compose.ui.node.LayoutModifierNode
import androidx.compose.ui.node.SemanticsModifierNode
import androidx.compose.ui.node.invalidateLayer
import androidx.compose.ui.semantics.AccessibilityAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.getTextLayoutResult
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.constrain
import common.LayoutUtils
import textsupport.ActionCallback
import util.Helpers
import kotlin.math.min
import kotlin.math.roundToInt

class TextLayoutNode(
    text: String, style: TextStyle,
    fontFamilyResolver: FontFamily.Resolver,
    overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int
) : Modifier.Node(), LayoutModifierNode, DrawModifierNode, SemanticsModifierNode {
    /**
     * Filled with the first and last baselines, rounded to pixels, whenever `measure` lays out a
     * new paragraph. Measures that reuse the paragraph pass on the map from the earlier layout.
     */
    var alignmentLines: MutableMap<AlignmentLine, Int>? = null

    /**
     * Created by `getParagraphLayout` from the field values at the time of the first call. It is
     * then kept for as long as it stays non-null.
     */
    var paragraphLayout: TextLayoutState? = null

    /**
     * Created on the first `applySemantics` and reused afterwards as the callback for the text
     * layout result.
     */
    var semanticsCallback: SemanticsCallback? = null

    var text: String = text
    var style: TextStyle = style
    var fontFamilyResolver: FontFamily.Resolver = fontFamilyResolver
    var overflow = overflow
    var softWrap = softWrap
    var maxLines = maxLines
    var minLines = minLines

    /**
     * Holds the text substitution's cache as Compose state, where `null` means there is no
     * substitution. Its `valid` flag decides whether layout uses the substitution.
     */
    val _layoutCache: MutableState<CacheState?> = mutableStateOf(null)

    companion object Companion {
        // Overflow mode for which the text is never clipped
        private const val OVERFLOW_VISIBLE = 3
    }

    override fun SemanticsPropertyReceiver.applySemantics() {
        var textLayoutResultCallback = semanticsCallback
        if (textLayoutResultCallback == null) {
            textLayoutResultCallback = SemanticsCallback(this@TextLayoutNode, 0)
            semanticsCallback = textLayoutResultCallback
        }
        set(
            key = SemanticsProperties.Text,
            value = listOf(AnnotatedString(this@TextLayoutNode.text))
        )
        // The substitution properties are published only while a cache state exists. The actions
        // below are set in every case.
        getCacheState()?.let {
            set(key = SemanticsProperties.IsShowingTextSubstitution, value = it.valid)
            set(
                key = SemanticsProperties.TextSubstitution,
                value = AnnotatedString(it.substitute)
            )
        }
        set(
            key = SemanticsActions.SetTextSubstitution,
            value = AccessibilityAction(
                label = null,
                action = SemanticsCallback(this@TextLayoutNode, 1)
            )
        )
        set(
            key = SemanticsActions.ShowTextSubstitution,
            value = AccessibilityAction(
                label = null,
                action = SemanticsCallback(this@TextLayoutNode, 2)
            )
        )
        set(
            key = SemanticsActions.ClearTextSubstitution,
            value = AccessibilityAction(
                label = null,
                action = ActionCallback(this@TextLayoutNode, 4)
            )
        )
        // Registers the callback that lets accessibility services ask for the current layout
        // result.
        getTextLayoutResult(action = textLayoutResultCallback)
    }

    override fun IntrinsicMeasureScope.maxIntrinsicHeight(
        measurable: IntrinsicMeasurable,
        width: Int
    ): Int {
        // Returns whatever `computeWidth` gives for this width and direction. `minIntrinsicHeight`
        // below makes the same call, so the minimum and maximum intrinsic heights are always
        // equal.
        val direction = layoutDirection
        val height = paragraphFor(this).computeWidth(width, direction)
        return height
    }

    override fun ContentDrawScope.draw() {
        // A detached node draws nothing.
        if (!isAttached) {
            return
        }
        // Drawing relies on the paragraph that measure produced, the substitution's while it is
        // shown. Without one this throws instead of drawing nothing.
        val par = paragraphFor(this).paragraph
            ?: throw IllegalArgumentException("no paragraph".toString())
        val canvas = drawContext.canvas
        val isClipped = paragraphFor(this).clipEnabled
        // The clip flag is set by `measure` when the laid-out paragraph is larger than the final
        // size. `save` happens here, and the matching `restore` sits in `finally`, so the clip
        // does not leak into later drawing even if painting throws.
        if (isClipped) {
            val width = paragraphFor(this).size.width.toFloat()
            val height = paragraphFor(this).size.height.toFloat()
            val clipBounds = Rect(Offset.Zero, Size(width, height))
            canvas.save()
            canvas.clipRect(clipBounds)
        }
        try {
            val decoration = style.textDecoration ?: TextDecoration.None
            val shadow = style.shadow ?: Shadow.None
            val drawStyle = style.drawStyle ?: Fill
            val brush = style.brush
            // A brush in the style takes priority over the color, and it is painted with the
            // style's alpha.
            if (brush != null) {
                par.paint(canvas, brush, style.alpha, shadow, decoration, drawStyle, BlendMode.SrcOver)
            } else {
                // The local color always starts as `Unspecified`, so the result is the style's
                // color when that is set and `Color.Black` otherwise.
                var color = Color.Unspecified
                if (color == Color.Unspecified) {
                    color = if (style.color != Color.Unspecified) style.color else Color.Black
                }
                par.paint(canvas, color, shadow, decoration, drawStyle, BlendMode.SrcOver)
            }
        } finally {
            if (isClipped) {
                canvas.restore()
            }
        }
    }

    override fun MeasureScope.measure(
        measurable: Measurable,
        constraints: Constraints
    ): MeasureResult {
        val state = paragraphFor(this)
        val direction = layoutDirection
        var measureConstraints = constraints
        // With `minLines` above 1, the constraints are raised to the height of that many lines.
        // The constrainer is saved on the state and passed back in on the next measure.
        if (state.minLines > 1) {
            val constrainer = Helpers.createMinLinesConstrainer(
                state.minLinesConstrainer,
                direction,
                state.style,
                state.density!!,
                state.fontFamilyResolver
            )
            state.minLinesConstrainer = constrainer
            measureConstraints = constrainer.coerceMinLines(state.minLines, measureConstraints)
        }
        val paragraph = state.paragraph
        val intrinsics = state.cache
        val needsRelayout: Boolean
        // The current paragraph is reused while fonts, direction and the relevant constraints still fit it
        if (paragraph != null && intrinsics != null && !intrinsics.isStale && direction == state.lastDirection &&
            (measureConstraints == state.constraints ||
                    measureConstraints.maxWidth == state.constraints.maxWidth &&
                    !(measureConstraints.maxHeight < paragraph.height) && !paragraph.didExceedMaxLines)
        ) {
            // Reached when the paragraph is reused but the constraints changed, so only the size
            // and clip flag are recomputed. For example, width 120.4 and max intrinsic width 100.2
            // give 101, and a max width of 80 narrows that to 80, which is less than 120.4. The
            // result is clipped unless the overflow mode is 3.
            if (measureConstraints != state.constraints) {
                val current = state.paragraph!!
                val layoutSize = measureConstraints.constrain(
                    IntSize(
                        LayoutUtils.ceilToInt(min(current.maxIntrinsicWidth, current.width)),
                        LayoutUtils.ceilToInt(current.height)
                    )
                )
                state.size = layoutSize
                state.clipEnabled = state.overflow != OVERFLOW_VISIBLE &&
                        (layoutSize.width < current.width || layoutSize.height < current.height)
                state.constraints = measureConstraints
            }
            needsRelayout = false
        } else {
            // Lays out a fresh paragraph for these constraints. The size is then coerced into the
            // constraints, and clipping is turned on when the paragraph overflows that size.
            val newParagraph = state.layout(measureConstraints, direction)
            state.constraints = measureConstraints
            val layoutSize = measureConstraints.constrain(
                IntSize(
                    LayoutUtils.ceilToInt(newParagraph.width),
                    LayoutUtils.ceilToInt(newParagraph.height)
                )
            )
            state.size = layoutSize
            state.clipEnabled = state.overflow != OVERFLOW_VISIBLE &&
                    (layoutSize.width < newParagraph.width || layoutSize.height < newParagraph.height)
            state.paragraph = newParagraph
            needsRelayout = true
        }
        val measuredSize = state.cache
        measuredSize?.isStale
        val paragraph2 = state.paragraph!!
        val size = state.size
        // Only a new paragraph forces the draw layer to be invalidated and the baselines to be
        // recomputed.
        if (needsRelayout) {
            invalidateLayer()
            var baselines = alignmentLines
            if (baselines == null) {
                baselines = LinkedHashMap(2)
            }
            baselines[FirstBaseline] = paragraph2.firstBaseline.roundToInt()
            baselines[LastBaseline] = paragraph2.lastBaseline.roundToInt()
            alignmentLines = baselines
        }
        val width = size.width
        val height = size.height
        // The wrapped content is measured at exactly the text's final size and placed at the
        // origin.
        val placeable = measurable.measure(Constraints.fixed(width, height))
        return layout(width, height, alignmentLines!!) {
            placeable.place(0, 0)
        }
    }

    override fun IntrinsicMeasureScope.minIntrinsicHeight(
        measurable: IntrinsicMeasurable,
        width: Int
    ): Int {
        return paragraphFor(this).computeWidth(
            width,
            layoutDirection
        )
    }

    override fun IntrinsicMeasureScope.minIntrinsicWidth(
        measurable: IntrinsicMeasurable,
        height: Int
    ): Int {
        // Both intrinsic widths round the fractional paragraph widths up to whole pixels.
        return LayoutUtils.ceilToInt(paragraphFor(this).lines(layoutDirection).minIntrinsicWidth)
    }



    override fun IntrinsicMeasureScope.maxIntrinsicWidth(
        measurable: IntrinsicMeasurable,
        height: Int
    ): Int {
        return LayoutUtils.ceilToInt(paragraphFor(this).lines(layoutDirection).maxIntrinsicWidth)
    }

    /**
     * Builds the primary state on the first call and returns the same instance after that.
     */
    fun getParagraphLayout(): TextLayoutState {
        if (paragraphLayout == null) {
            paragraphLayout = TextLayoutState(
                text,
                style,
                fontFamilyResolver,
                overflow,
                softWrap,
                maxLines,
                minLines
            )
        }
        return paragraphLayout!!
    }

    // Prefers the substitution layout while it is being shown
    fun paragraphFor(density: Density): TextLayoutState {

        // The substitution's layout is used only when the cache state is valid and actually holds
        // a layout. In every other case the code falls back to the primary state.
        val parent = getCacheState()
        if (parent != null) {
            val par2 = parent.valid
            if (par2) {

                val par = parent.layout
                if (par != null) {
                   val par3 = density
                    // The density is refreshed on every call, so measurement uses the density of
                    // the scope currently asking.
                    par.updateDensity(par3)
                    return par
                }

            }
        }

        val newFrag = this.getParagraphLayout()
        val par = density
        newFrag.updateDensity(par)
        return newFrag

    }

    /**
     * Reads the Compose state value, so any change to the substitution cache reaches the next
     * caller.
     */
    fun getCacheState(): CacheState? {
        return _layoutCache.value
    }
}
