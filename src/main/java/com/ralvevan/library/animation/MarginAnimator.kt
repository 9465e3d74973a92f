package com.ralvevan.library.animation

import com.ralvevan.library.game.G2DSprite
import com.ralvevan.library.interpolation.Interpolation
import com.ralvevan.library.view.LayoutConstraints
import com.ralvevan.library.view.View

/**
 * Moves a view's offsets and margins from one set of constraints to another, laying it out at
 * each step. The view takes the target's alignment at once; width and height are left to a
 * SizeAnimator. Each step gives the view a copy, so from, to and the constraints the view was
 * built with stay as they were.
 */
class MarginAnimator(view: G2DSprite, val from: LayoutConstraints, val to: LayoutConstraints,
                     duration: Float, interpolator: Int, delay: Float) : Animator(view, duration, delay) {

    init {
        setupInterpolator(interpolator)
    }

    override fun updateAnimation() {
        val view = sprite as View
        val t = interpolator!!.getInterpolation(timeInAnimation)
        // Exact at both ends, unlike a + (b - a) * t.
        fun step(a: Float, b: Float) = a * (1 - t) + b * t
        view.layoutConstraints = view.layoutConstraints.clone().apply {
            alignParentStart = to.alignParentStart
            alignParentEnd = to.alignParentEnd
            alignParentTop = to.alignParentTop
            alignParentBottom = to.alignParentBottom
            x = step(from.x, to.x)
            y = step(from.y, to.y)
            marginStart = step(from.marginStart, to.marginStart)
            marginEnd = step(from.marginEnd, to.marginEnd)
            marginTop = step(from.marginTop, to.marginTop)
            marginBottom = step(from.marginBottom, to.marginBottom)
        }
        view.invalidate()
    }

    override fun clone(): Animator {
        return MarginAnimator(sprite!!, from, to, duration, Interpolation.getInterpolatorNum(interpolator), delay)
    }
}
