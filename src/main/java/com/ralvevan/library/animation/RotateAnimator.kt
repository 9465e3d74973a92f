package com.ralvevan.library.animation

import com.ralvevan.library.game.G2DSprite
import com.ralvevan.library.interpolation.Interpolation

/**
 * Turns a sprite about its origin from one angle to another, in degrees.
 */
class RotateAnimator(sprite: G2DSprite?, duration: Float, delay: Float,
                     val from: Float, val to: Float, interpolator: Int) : Animator(sprite, duration, delay) {

    init {
        setupInterpolator(interpolator)
    }

    override fun updateAnimation() {
        val t = interpolator!!.getInterpolation(timeInAnimation)
        // Exact at both ends, unlike from + (to - from) * t.
        sprite?.rotation = from * (1 - t) + to * t
    }

    override fun clone(): Animator {
        return RotateAnimator(sprite, duration, delay, from, to, Interpolation.getInterpolatorNum(interpolator))
    }
}
