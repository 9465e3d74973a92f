/*
 * A full-viewport splash that draws its background with a centered logo. It sits at z 1000 and
 * takes clicks and focus while shown, and it starts its fadeOut as soon as it is built. Both color
 * setters copy the full color, RGB included, onto the logo.
 */
package com.ralvevan.castlewars.view

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.g2d.Batch
import com.badlogic.gdx.utils.viewport.Viewport
import com.ralvevan.castlewars.GameScreen
import com.ralvevan.castlewars.fadeOut
import com.ralvevan.library.drawing.Drawable
import com.ralvevan.library.view.LayoutConstraints
import com.ralvevan.library.view.View

class SplashView(gameScreen: GameScreen,
                 background: Drawable,
                 val logo: Drawable) : View(gameScreen.world,
        LayoutConstraints(0f, 0f, gameScreen.foregroundViewportWidth, gameScreen.viewportHeight)) {

    init {
        backgroundDrawable = background
        z = 1000
        isClickable = true
        focusable = true
        fadeOut(1f, 0.5f)
    }

    override fun onDraw(batch: Batch, viewport: Viewport) {
        super.onDraw(batch, viewport)
        // Centering uses only width and height, which fits the origin placement given by the
        // constructor's LayoutConstraints.
        logo.draw(batch, width / 2 - logo.width / 2, height / 2 - logo.height / 2, logo.width, logo.height)
    }

    override fun setColor(r: Float, g: Float, b: Float, a: Float) {
        super.setColor(r, g, b, a)
        logo?.setColor(Color(r, g, b, a))
    }

    override fun setColor(color: Color) {
        super.setColor(color)
        logo?.setColor(color)
    }
}
