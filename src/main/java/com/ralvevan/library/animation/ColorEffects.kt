package com.ralvevan.library.animation

import com.badlogic.gdx.graphics.Color
import com.ralvevan.library.game.G2DSprite
import com.ralvevan.library.interpolation.Interpolation

/**
 * Blends from one colour into another. The sprite, when there is one, is tinted with
 * currentColor at each step.
 */
class ColorEffects(sprite: G2DSprite?, duration: Float, delay: Float, from: Color, to: Color) :
    Animator(sprite, duration, delay) {

    // Copies, so the caller's colours (often the sprite's own) can change under the animation.
    val from = Color(from)
    val to = Color(to)
    var currentColor = Color(from)
        private set

    init {
        setupInterpolator(Interpolation.LINEAR)
    }

    override fun updateAnimation() {
        // The last step is to itself: lerp's float steps can stop a hair short of it.
        currentColor = if (timeInAnimation < 1f) Color(from).lerp(to, interpolator!!.getInterpolation(timeInAnimation)) else Color(to)
        sprite?.setColor(currentColor)
    }

    override fun clone(): Animator {
        return ColorEffects(sprite, duration, delay, from, to)
    }
}
