/*
 * Drives a sprite's position: each update passes timeInAnimation through the interpolator and sets
 * the coordinate to start plus that fraction of the start-to-end distance, e.g. startX 10, endX 50
 * and a fraction of 0.25 give 20.
 */
package com.ralvevan.library.animation

import com.ralvevan.library.game.G2DSprite
import com.ralvevan.library.interpolation.Interpolation

class MovementAnimator(
    sprite: G2DSprite?,
    duration: Float,
    delay: Float,
    private val startX: Float,
    private val endX: Float,
    private val startY: Float,
    private val endY: Float,
    interpolator: Int
) : Animator(sprite, duration, delay) {

    var distanceX = endX - startX
        private set
    var distanceY = endY - startY
        private set

    init {
        setupInterpolator(interpolator)
    }

    override fun updateAnimation() {
        // An axis with zero distance is never written, so that coordinate stays free for other
        // code.
        if (distanceX != 0f) sprite?.setX(startX + distanceX * interpolator!!.getInterpolation(timeInAnimation))
        if (distanceY != 0f) sprite?.setY(startY + distanceY * interpolator!!.getInterpolation(timeInAnimation))
    }

    override fun clone(): Animator {
        return MovementAnimator(sprite, duration, delay, startX, endX, startY, endY, Interpolation.getInterpolatorNum(interpolator))
    }
}
