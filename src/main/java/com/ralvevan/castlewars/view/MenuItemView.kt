/*
 * A clickable tile draws an icon centred at its natural size and, unless it is highlighted, a
 * theme-select overlay stretched over the whole tile. Both setColor overloads pass the colour to
 * the base view, then copy only its alpha into the icon and overlay while keeping their own RGB,
 * so fading the tile fades its parts.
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

class MenuItemView(world: World, layoutConstraints: LayoutConstraints, val icon: Drawable) :
        View(world, layoutConstraints) {

    var highlighted = false
    val overlay = AssetManager.getInstance().getDrawable(CastleGame.THEME_SELECT_OVERLAY)

    init {
        this.isClickable = true
    }

    override fun onDraw(batch: Batch, viewport: Viewport) {
        super.onDraw(batch, viewport)

        this.icon.draw(batch, this.x + this.width / 2 - this.icon.width / 2,
                this.y + this.height / 2 - this.icon.height / 2,
                this.icon.width, this.icon.height)

        // A highlighted item is the one drawn without the overlay.
        if (!this.highlighted) {
            this.overlay.draw(batch, x, y, width, height)
        }
    }

    override fun setColor(r: Float, g: Float, b: Float, a: Float) {
        super.setColor(r, g, b, a)

        // Like overlay, the constructor property icon is assigned only after the super constructor
        // returns, so it can also be null here despite its type.
        if (this.icon != null)
            this.icon.color = Color(this.icon.color.r, this.icon.color.g, this.icon.color.b, a)

        // May be called from the super constructor, before the properties are set
        if (this.overlay != null)
            this.overlay.color = Color(this.overlay.color.r, this.overlay.color.g, this.overlay.color.b, a)
    }

    override fun setColor(color: Color) {
        super.setColor(color)

        // Same alpha-only copy as the float overload. Constructing a new Color avoids changing the
        // caller's colour object.
        if (this.icon != null)
            this.icon.color = Color(this.icon.color.r, this.icon.color.g, this.icon.color.b, color.a)

        // May be called from the super constructor, before the properties are set
        if (this.overlay != null)
            this.overlay.color = Color(this.overlay.color.r, this.overlay.color.g, this.overlay.color.b, color.a)
    }
}
