/*
 * A clickable tile that draws a centered icon over its background and, when purchased is true,
 * stretches the theme-select overlay across the whole tile. Both color setters pass only the alpha
 * to the icon and the overlay, so fading the tile fades them too while their own RGB stays.
 */
package com.ralvevan.castlewars.view

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.g2d.Batch
import com.badlogic.gdx.utils.viewport.Viewport
import com.ralvevan.castlewars.CastleGame
import com.ralvevan.library.drawing.Drawable
import com.ralvevan.library.game.AssetManager
import com.ralvevan.library.game.World
import com.ralvevan.library.view.LayoutConstraints
import com.ralvevan.library.view.View

class ShoppingView(world: World, layoutConstraints: LayoutConstraints,
                   val icon: Drawable) : View(world, layoutConstraints) {

    var purchased = false
    val overlay = AssetManager.instance.getDrawable(CastleGame.THEME_SELECT_OVERLAY)

    init {
        isClickable = true
    }

    override fun onDraw(batch: Batch, viewport: Viewport) {
        super.onDraw(batch, viewport)
        // Draws the icon at its own size, centered: a 100-wide tile with a 40-wide icon puts it at
        // x + 30.
        icon.draw(batch, x + width / 2 - icon.width / 2, y + height / 2 - icon.height / 2, icon.width, icon.height)
        if (purchased) overlay.draw(batch, x, y, width, height)
    }

    override fun setColor(r: Float, g: Float, b: Float, a: Float) {
        super.setColor(r, g, b, a)
        icon?.setColor(Color(icon.color.r, icon.color.g, icon.color.b, a))
        overlay?.setColor(Color(overlay.color.r, overlay.color.g, overlay.color.b, a))
    }

    override fun setColor(color: Color) {
        super.setColor(color)
        icon?.setColor(Color(icon.color.r, icon.color.g, icon.color.b, color.a))
        overlay?.setColor(Color(overlay.color.r, overlay.color.g, overlay.color.b, color.a))
    }
}
