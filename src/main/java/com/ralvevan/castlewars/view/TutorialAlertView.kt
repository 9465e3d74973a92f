/*
 * A tutorial callout whose background is the card-description box, with the description arrow
 * drawn centered along its bottom edge. The arrow's size comes from the companion's ARROW_SIZE,
 * which only the companion can change.
 */
package com.ralvevan.castlewars.view

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.g2d.Batch
import com.badlogic.gdx.graphics.g2d.BitmapFont
import com.badlogic.gdx.utils.viewport.Viewport
import com.ralvevan.castlewars.CastleGame
import com.ralvevan.library.game.AssetManager
import com.ralvevan.library.game.World
import com.ralvevan.library.view.LayoutConstraints
import com.ralvevan.library.view.TouchEvent
import com.ralvevan.library.view.View

class TutorialAlertView(world: World,
                        layoutConstraints: LayoutConstraints,
                        var font: BitmapFont,
                        var text: String) : View(world, layoutConstraints) {

    val arrow = AssetManager.instance.getDrawable(CastleGame.CARD_DESCRIPTION_ARROW)

    companion object {
        var ARROW_SIZE = 50f
            private set
    }

    override fun draw(batch: Batch, viewport: Viewport) {
        // Drawn before super.draw so the box can cover the arrow's upper half: with ARROW_SIZE 50
        // the arrow spans y - 25 to y + 25, straddling the bottom edge.
        arrow.draw(batch, x + width / 2 - ARROW_SIZE / 2, y - ARROW_SIZE / 2, ARROW_SIZE, ARROW_SIZE)
        super.draw(batch, viewport)
    }

    init {
        backgroundDrawable = AssetManager.instance.getDrawable(CastleGame.CARD_DESCRIPTION_BOX)
    }

    override fun update(delta: Float) {
        super.update(delta)
    }

    override fun onTouchEvent(touchEvent: TouchEvent): Boolean {
        return super.onTouchEvent(touchEvent)
    }

    override fun onDraw(batch: Batch, viewport: Viewport) {
        super.onDraw(batch, viewport)

    }

    override fun setColor(r: Float, g: Float, b: Float, a: Float) {
        super.setColor(r, g, b, a)
    }

    override fun setColor(tint: Color) {
        super.setColor(tint)
    }
}
