/*
 * Wraps a composable call as a two-argument lambda that takes a Composer and an int, and keeps
 * everything else it needs in six untyped slots together with a kind tag and a change mask. On
 * invoke, the branch picked by kind casts the slots back to their types and passes them on, along
 * with the Composer and a change mask derived from changedFlags. Each constructor stores its
 * arguments in a different slot order, which has to match the argument order its branch passes on.
 * The int argument is used only by kind 1, which reads it to decide whether to skip.
 */
package app.ads

import material.BannerContent
import material.DismissHandler
import runtime.ChangeFlags
import runtime.Composer
import composables.LayoutNodeFn
import modifier.ModifierElement
import androidx.compose.animation.a_2
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.firebase.analytics.FirebaseAnalytics
import kotlin.jvm.internal.Lambda
import motion.EnterAnimation
import motion.ExitAnimation
import transition.TransitionState
import support.AnalyticsUtil

/**
 * Two-argument composable lambda whose work is picked by [kind]: 0 shows the fixed size banner,
 * 1 shows the banner content, 2 calls a stored composable, any other value runs the visibility
 * animation.
 */
class BannerComposeLambda : Lambda<Any?>, Function2<Any?, Any?, Any?> {
    /**
     * Kind 1 and kind 3 are set by their own constructors. Kind 3 falls into the else branch.
     * Kinds 0 and 2 can only come through the general constructor.
     */
    @JvmField val kind: Int
    /**
     * Kind 1 passes this mask on unchanged. Every other branch runs it through ChangeFlags.update
     * together with bit 0x1.
     */
    @JvmField val changedFlags: Int
    /**
     * The six slots are untyped, and what each one holds depends on kind. A value of the wrong
     * type fails only when invoke casts it, with a ClassCastException.
     */
    @JvmField val first: Any?
    @JvmField val second: Any?
    @JvmField val third: Any?
    @JvmField val fourth: Any?
    @JvmField val fifth: Any?
    @JvmField val sixth: Any?

    constructor(
        changed: Int,
        first: Function2<Any?, Any?, Unit>,
        second: Function3<Any?, Any?, Any?, Unit>,
        third: Function2<Any?, Any?, Unit>,
        fourth: Function2<Any?, Any?, Unit>,
        fifth: DismissHandler,
        sixth: Function2<Any?, Any?, Unit>
    ) : super(2) {
        // The slots are stored in the order in which the kind 1 branch hands them to
        // BannerContent.render.
        kind = 1
        changedFlags = changed
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
        this.fifth = fifth
        this.sixth = sixth
    }

    /**
     * The caller chooses kind here. Any value other than 0, 1 or 2 runs the visibility animation
     * branch.
     */
    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: Any?,
        fifth: Any?,
        sixth: Any?,
        changed: Int,
        kind: Int
    ) : super(2) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
        this.fifth = fifth
        this.sixth = sixth
        changedFlags = changed
    }

    constructor(
        transition: TransitionState,
        visible: Function1<Any?, Unit>,
        modifier: ModifierElement,
        enter: EnterAnimation,
        exit: ExitAnimation,
        content: Function3<Any?, Any?, Any?, Unit>,
        changed: Int
    ) : super(2) {
        // The visibility callback goes into fifth rather than second, because the else branch
        // passes first, fifth, second, third, fourth and sixth to a_2.c in that order.
        kind = 3
        first = transition
        fifth = visible
        second = modifier
        third = enter
        fourth = exit
        sixth = content
        changedFlags = changed
    }

    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                // The int in p2 is read and then dropped, and only the Composer is used.
                val composer = p1 as Composer
                (p2 as Number).toInt()
                // Here 0x1 is added to changedFlags before update. Kind 2 instead adds it to
                // update's result.
                val changed = ChangeFlags.update(changedFlags or 0x1)
                AnalyticsUtil.FixedSizeBanner(
                    first as String,
                    second as AdSize,
                    third as AdRequest,
                    fourth as FirebaseAnalytics,
                    fifth as (Any?) -> Unit,
                    sixth as (Any?) -> Unit,
                    composer,
                    changed
                )
                return Unit
            }
            1 -> {
                val composer = p1 as Composer
                // The branch skips when the low two bits of p2 are 2 and the composer allows
                // skipping. For example, p2 = 6 gives 6 and 3 = 2, so the group is skipped and
                // render is not called.
                if (((p2 as Number).toInt() and 3) == 2 && composer.canSkip()) {
                    composer.skipGroup()
                } else {
                    // BannerContent.render receives changedFlags as it was stored, with 0 as its
                    // last argument.
                    BannerContent.render(
                        changedFlags,
                        first as (Any?, Any?) -> Unit,
                        second as (Any?, Any?, Any?) -> Unit,
                        third as (Any?, Any?) -> Unit,
                        fourth as (Any?, Any?) -> Unit,
                        fifth as DismissHandler,
                        sixth as (Any?, Any?) -> Unit,
                        composer,
                        0
                    )
                }
                return Unit
            }
            2 -> {
                // In this branch the first slot holds the function that gets called, and the other
                // five slots become its arguments.
                val composer = p1 as Composer
                (p2 as Number).toInt()
                // Here 0x1 is OR'ed onto what update returns, not onto its input as in kinds 0 and
                // else.
                val changed = ChangeFlags.update(changedFlags) or 0x1
                (first as LayoutNodeFn).call(second, third, fourth, fifth, sixth, composer, changed)
                return Unit
            }
            else -> {
                val composer = p1 as Composer
                (p2 as Number).toInt()
                // This is the same mask step as kind 0: 0x1 is added before update.
                val changed = ChangeFlags.update(changedFlags or 0x1)
                a_2.c(
                    first as TransitionState,
                    fifth as (Any?) -> Unit,
                    second as ModifierElement,
                    third as EnterAnimation,
                    fourth as ExitAnimation,
                    sixth as (Any?, Any?, Any?) -> Unit,
                    composer,
                    changed
                )
                return Unit
            }
        }
    }
}
