package com.ralvevan.library.animation

import com.ralvevan.library.game.G2DSprite
import com.ralvevan.library.interpolation.Interpolation
import com.ralvevan.library.interpolation.Interpolator

/**
 * Runs for duration seconds after waiting delay seconds once started. Each update feeds the
 * eased fraction of its time (timeInAnimation, 0 to 1) to updateAnimation, ending exactly at 1.
 */
abstract class Animator(var sprite: G2DSprite?, var duration: Float, var delay: Float) {

    var interpolator: Interpolator? = null
    var timeInAnimation = 0f
        private set
    var isRunning = false
        private set
    var isFinished = false
        private set
    var onAnimationFinishedListener: OnAnimationFinishedListener? = null
    private var time = 0f

    /** Delay and duration together. */
    val totalTime: Float
        get() = delay + duration

    fun setupInterpolator(interpolator: Int) {
        this.interpolator = Interpolation.getInterpolator(interpolator)
    }

    /**
     * Called once, when the animator ends.
     */
    fun setOnAnimationFinished(listener: (Animator) -> Unit) {
        onAnimationFinishedListener = object : OnAnimationFinishedListener {
            override fun onAnimationFinished(anim: Animator) = listener(anim)
        }
    }

    abstract fun updateAnimation()

    abstract fun clone(): Animator

    open fun start() {
        time = 0f
        timeInAnimation = 0f
        isRunning = true
        isFinished = false
    }

    open fun update(delta: Float) {
        if (!isRunning) return
        time += delta
        if (time < delay) return
        timeInAnimation = if (duration <= 0f) 1f else Math.min((time - delay) / duration, 1f)
        updateAnimation()
        if (timeInAnimation >= 1f) {
            isRunning = false
            isFinished = true
            interpolator?.finished()
            onAnimationFinishedListener?.onAnimationFinished(this)
        }
    }
}
