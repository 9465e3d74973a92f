/*
 * Resizes a sprite: each update passes timeInAnimation through the interpolator and sets width and
 * height to start plus that fraction of the change, e.g. startWidth 100, endWidth 60 and a
 * fraction of 0.5 give 80.
 */
package com.ralvevan.library.animation

import com.ralvevan.library.game.G2DSprite
import com.ralvevan.library.interpolation.Interpolation

class SizeAnimator(
    sprite: G2DSprite?,
    duration: Float,
    delay: Float,
    private val startWidth: Float,
    private val endWidth: Float,
    private val startHeight: Float,
    private val endHeight: Float,
    interpolator: Int
) : Animator(sprite, duration, delay) {

    var widthChange = endWidth - startWidth
        private set
    var heightChange = endHeight - startHeight
        private set

    init {
        setupInterpolator(interpolator)
    }

    override fun updateAnimation() {
        // Zero change on an axis skips the setter and leaves that dimension alone.
        if (widthChange != 0f) sprite?.setWidth(startWidth + widthChange * interpolator!!.getInterpolation(timeInAnimation))
        if (heightChange != 0f) sprite?.setHeight(startHeight + heightChange * interpolator!!.getInterpolation(timeInAnimation))
    }

    override fun clone(): Animator {
        // The copy keeps the same sprite, timings and bounds, and passes the interpolator back as
        // its number via Interpolation.
        return SizeAnimator(sprite, duration, delay, startWidth, endWidth, startHeight, endHeight, Interpolation.getInterpolatorNum(interpolator))
    }
}
