/*
 * Draws restDrawable over whatever View.onDraw draws, stretched to the view's bounds. It is
 * clickable from construction.
 */
package com.ralvevan.library.view

import com.badlogic.gdx.graphics.g2d.Batch
import com.badlogic.gdx.utils.viewport.Viewport
import com.ralvevan.library.drawing.Drawable
import com.ralvevan.library.game.World

/**
 * A clickable view that shows restDrawable in its own colour.
 */
open class Button(world: World?, layoutConstraints: LayoutConstraints?) : View(world, layoutConstraints) {

    var restDrawable: Drawable? = null

    init {
        isClickable = true
    }

    override fun onDraw(batch: Batch, viewport: Viewport) {
        super.onDraw(batch, viewport)
        restDrawable?.let {
            // Copies the view's colour into the drawable on every draw, so tint changes on the
            // view show at once.
            it.setColor(color)
            it.draw(batch, x, y, width, height)
        }
    }
}
