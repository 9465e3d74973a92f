package com.ralvevan.library.interpolation

/**
 * The numbers animators are given for their easing, to interpolators and back.
 */
object Interpolation {

    const val LINEAR = 1
    const val DECELERATE = 2
    const val ACCELERATE = 3
    const val ANTICIPATE = 4
    const val ACCELERATE_DECELERATE = 5

    @JvmStatic
    fun getInterpolator(number: Int): Interpolator = when (number) {
        DECELERATE -> Curve(number, com.badlogic.gdx.math.Interpolation.pow2Out)
        ACCELERATE -> Curve(number, com.badlogic.gdx.math.Interpolation.pow2In)
        ANTICIPATE -> AnticipateInterpolator.`$`()
        ACCELERATE_DECELERATE -> Curve(number, com.badlogic.gdx.math.Interpolation.smooth)
        else -> Curve(LINEAR, com.badlogic.gdx.math.Interpolation.linear)
    }

    @JvmStatic
    fun getInterpolatorNum(interpolator: Interpolator?): Int = when (interpolator) {
        is Curve -> interpolator.number
        is AnticipateInterpolator -> ANTICIPATE
        else -> LINEAR
    }

    private class Curve(val number: Int, val curve: com.badlogic.gdx.math.Interpolation) : Interpolator {
        override fun getInterpolation(t: Float) = curve.apply(t)
        override fun finished() {}
        override fun copy(): Interpolator = Curve(number, curve)
    }
}
