/*
 * Builds margin and size animations that carry views of one ViewGroup from their current
 * LayoutConstraints to new ones. For each view, animateTo clones the current constraints as the
 * from and to states, lets the alignment and size helpers write in only what changed, and turns
 * the pair into a MarginAnimator and a SizeAnimator. Both are added to the view and collected
 * here, so start() launches them all together.
 */
package com.ralvevan.library.animation

import com.ralvevan.library.view.LayoutConstraints
import com.ralvevan.library.view.View
import com.ralvevan.library.view.ViewGroup
import java.util.ArrayList

class ViewGroupAnimator(val viewGroup: ViewGroup) {

    val animators = ArrayList<Animator>()

    private fun animateTo(
        view: View,
        newLayout: LayoutConstraints,
        duration: Float,
        interpolation: Int,
        delay: Float = 0f,
    ) {
        // Fields the helpers leave untouched stay equal in both clones, so they animate from a
        // value to itself and the view does not move on that axis.
        val fromLayoutConstraints = view.layoutConstraints.clone()
        val layoutConstraints = view.layoutConstraints.clone()

        // The helpers change the two clones in place; their return values are not used here.
        getHorizontalAlignment(view, newLayout, fromLayoutConstraints, layoutConstraints)
        getVerticalAlignment(view, newLayout, fromLayoutConstraints, layoutConstraints)

        getSizeX(view, newLayout, fromLayoutConstraints, layoutConstraints)
        getSizeY(view, newLayout, fromLayoutConstraints, layoutConstraints)

        val marginAnimator = MarginAnimator(view, fromLayoutConstraints, layoutConstraints, duration, interpolation, delay)
        val sizeAnimator = SizeAnimator(view, duration, delay, fromLayoutConstraints.width, layoutConstraints.width, fromLayoutConstraints.height, layoutConstraints.height, interpolation)

        view.addAnimation(marginAnimator)
        view.addAnimation(sizeAnimator)

        // Kept so that start() begins these together with the animations of other views.
        animators.add(marginAnimator)
        animators.add(sizeAnimator)
    }

    @JvmOverloads
    fun animateView(
        id: Int,
        newLayout: LayoutConstraints,
        duration: Float,
        interpolation: Int,
        delay: Float = 0f
    ) {
        // An unknown id makes the !! throw a NullPointerException.
        val view = viewGroup.findViewById(id)!!
        animateTo(view, newLayout, duration, interpolation, delay)
    }

    @JvmOverloads
    fun addViewToAnimate(
        id: Int,
        view: View,
        newLayout: LayoutConstraints,
        duration: Float,
        interpolation: Int,
        delay: Float = 0f
    ) {
        // The found view takes the passed view's constraints as its starting layout; for an
        // unknown id this step is skipped and animateView then throws.
        viewGroup.findViewById(id)?.layoutConstraints = view.layoutConstraints
        animateView(id, newLayout, duration, interpolation, delay)
    }

    fun getHorizontalAlignment(
        view: View,
        newLayout: LayoutConstraints,
        fromLayoutConstraints: LayoutConstraints,
        layoutConstraints: LayoutConstraints
    ): Array<LayoutConstraints> {
        // With the same anchoring, only a margin change is animated, and when both margins differ
        // only marginStart is carried because of the else-if.
        if (newLayout.alignParentStart == view.layoutConstraints.alignParentStart &&
            newLayout.alignParentEnd == view.layoutConstraints.alignParentEnd) {
            if (newLayout.marginStart != view.layoutConstraints.marginStart) {
                layoutConstraints.marginStart = newLayout.marginStart
                fromLayoutConstraints.marginStart = view.layoutConstraints.marginStart
            } else if (newLayout.marginEnd != view.layoutConstraints.marginEnd) {
                layoutConstraints.marginEnd = newLayout.marginEnd
                fromLayoutConstraints.marginEnd = view.layoutConstraints.marginEnd
            }
        } else {
            // Alignment side changes: express the current position as a margin from the new side
            layoutConstraints.alignParentStart = newLayout.alignParentStart
            layoutConstraints.alignParentEnd = newLayout.alignParentEnd
            // Switching from end to start anchoring measures the current gap on the left: parent
            // width 400, marginEnd 20 and view width 100 give 280, and with no parent it falls
            // back to 0.
            if (newLayout.alignParentStart && view.layoutConstraints.alignParentEnd) {
                layoutConstraints.marginStart = newLayout.marginStart
                fromLayoutConstraints.marginStart = view.parent?.let { it.width - view.layoutConstraints.marginEnd - view.width } ?: 0f
            }
            // The mirror case, from start to end anchoring, measures the gap on the right the same
            // way.
            if (newLayout.alignParentEnd && view.layoutConstraints.alignParentStart) {
                layoutConstraints.marginEnd = newLayout.marginEnd
                fromLayoutConstraints.marginEnd = view.parent?.let { it.width - view.layoutConstraints.marginStart - view.width } ?: 0f
            }
        }
        return arrayOf(fromLayoutConstraints, layoutConstraints)
    }

    fun getVerticalAlignment(
        view: View,
        newLayout: LayoutConstraints,
        fromLayoutConstraints: LayoutConstraints,
        layoutConstraints: LayoutConstraints
    ): Array<LayoutConstraints> {
        // Vertical counterpart of the horizontal rules, with bottom checked before top when
        // margins change.
        if (newLayout.alignParentBottom == view.layoutConstraints.alignParentBottom &&
            newLayout.alignParentTop == view.layoutConstraints.alignParentTop) {
            if (newLayout.marginBottom != view.layoutConstraints.marginBottom) {
                layoutConstraints.marginBottom = newLayout.marginBottom
                fromLayoutConstraints.marginBottom = view.layoutConstraints.marginBottom
            } else if (newLayout.marginTop != view.layoutConstraints.marginTop) {
                layoutConstraints.marginTop = newLayout.marginTop
                fromLayoutConstraints.marginTop = view.layoutConstraints.marginTop
            }
        } else {
            // Alignment side changes: express the current position as a margin from the new side
            layoutConstraints.alignParentBottom = newLayout.alignParentBottom
            layoutConstraints.alignParentTop = newLayout.alignParentTop
            if (newLayout.alignParentBottom && view.layoutConstraints.alignParentTop) {
                layoutConstraints.marginBottom = newLayout.marginBottom
                // Example: parent height 600, marginTop 50 and view height 80 give a starting
                // marginBottom of 470.
                fromLayoutConstraints.marginBottom = view.parent?.let { it.height - view.layoutConstraints.marginTop - view.height } ?: 0f
            }
            if (newLayout.alignParentTop && view.layoutConstraints.alignParentBottom) {
                layoutConstraints.marginTop = newLayout.marginTop
                fromLayoutConstraints.marginTop = view.parent?.let { it.height - view.layoutConstraints.marginBottom - view.height } ?: 0f
            }
        }
        return arrayOf(fromLayoutConstraints, layoutConstraints)
    }

    fun getSizeX(
        view: View,
        newLayout: LayoutConstraints,
        fromLayoutConstraints: LayoutConstraints,
        layoutConstraints: LayoutConstraints
    ): Float {
        // Only a changed width is written into both clones. The result is then the new-to-old
        // ratio, e.g. 150 over 100 gives 1.5, and a zero old width gives Infinity or NaN.
        // Otherwise the result is the unchanged width.
        return if (newLayout.width != view.layoutConstraints.width) {
            fromLayoutConstraints.width = view.layoutConstraints.width
            layoutConstraints.width = newLayout.width
            newLayout.width / view.layoutConstraints.width
        } else {
            view.layoutConstraints.width
        }
    }

    fun getSizeY(
        view: View,
        newLayout: LayoutConstraints,
        fromLayoutConstraints: LayoutConstraints,
        layoutConstraints: LayoutConstraints
    ): Float {
        // Applies the same rule to height that getSizeX applies to width.
        return if (newLayout.height != view.layoutConstraints.height) {
            fromLayoutConstraints.height = view.layoutConstraints.height
            layoutConstraints.height = newLayout.height
            newLayout.height / view.layoutConstraints.height
        } else {
            view.layoutConstraints.height
        }
    }

    /**
     * Starts the collected animators in the order they were added; nothing here removes entries,
     * so a later call starts the earlier ones again as well.
     */
    fun start() {
        for (animator in animators) {
            animator.start()
        }
    }
}
