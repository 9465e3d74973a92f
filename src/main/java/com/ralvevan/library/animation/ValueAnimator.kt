/*
 * Animates a plain number with no sprite: each update sets animatedValue to valueFrom plus the
 * interpolated fraction of the distance, then calls every listener with this animator as receiver.
 */
package com.ralvevan.library.animation

import com.ralvevan.library.interpolation.Interpolation
import java.util.ArrayList

class ValueAnimator(duration: Float, val valueFrom: Float, val valueTo: Float, delay: Float, interpolator: Int) : Animator(null, duration, delay) {

    /**
     * Listeners see the receiver typed as Animator, so reading animatedValue needs a cast to
     * ValueAnimator.
     */
    val listeners = ArrayList<Animator.() -> Unit>()

    var distanceValue = valueTo - valueFrom
    var animatedValue = valueFrom

    init {
        setupInterpolator(interpolator)
    }

    override fun clone(): Animator {
        return ValueAnimator(duration, valueFrom, valueTo, delay, Interpolation.getInterpolatorNum(interpolator))
    }

    override fun updateAnimation() {
        animatedValue = valueFrom + distanceValue * interpolator!!.getInterpolation(timeInAnimation)
        for (listener in listeners) {
            listener(this)
        }
    }

    fun addListener(listener:  Animator.() -> Unit) {
        listeners.add(listener)
    }
}
