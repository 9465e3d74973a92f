package com.ralvevan.library.view

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.g2d.Batch
import com.badlogic.gdx.graphics.g2d.BitmapFont
import com.badlogic.gdx.utils.Align
import com.badlogic.gdx.utils.viewport.Viewport
import com.ralvevan.library.game.World

/**
 * One line of text, centred vertically in the view and placed across it by alignment (a libGDX
 * Align value). The text takes its colour from textColor and its alpha from the view as well.
 */
open class TextView(world: World?, layoutConstraints: LayoutConstraints?, val font: BitmapFont) :
    View(world, layoutConstraints) {

    var text = ""
        @JvmName("assignText") set
    var textColor: Color = Color(Color.WHITE)
        @JvmName("assignTextColor") set
    var alignment = Align.left
        @JvmName("assignAlignment") set

    fun setText(text: String) {
        this.text = text
    }

    fun setTextColor(textColor: Color) {
        this.textColor = textColor
    }

    fun setAlignment(alignment: Int) {
        this.alignment = alignment
    }

    /**
     * Scales the font so that a line is as tall as the view.
     */
    fun setupFontSize() {
        font.data.setScale(1f)
        font.data.setScale(height / font.lineHeight)
    }

    override fun onDraw(batch: Batch, viewport: Viewport) {
        super.onDraw(batch, viewport)
        font.setColor(textColor.r, textColor.g, textColor.b, textColor.a * color.a)
        font.draw(batch, text, x, y + height / 2 + font.capHeight / 2, width, alignment, false)
    }
}
