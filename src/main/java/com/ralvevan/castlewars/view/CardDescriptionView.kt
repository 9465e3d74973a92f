/*
 * Draws a card description as a text box that sizes itself around its text, keeps its given
 * horizontal center, and has an arrow image under its bottom edge. One GlyphLayout does both jobs:
 * it measures the text for the cached textWidth and textHeight, and it holds the wrapped layout
 * that onDraw paints. Later color changes rebuild that layout with the new alpha.
 */
package com.ralvevan.castlewars.view

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.g2d.Batch
import com.badlogic.gdx.graphics.g2d.BitmapFont
import com.badlogic.gdx.graphics.g2d.GlyphLayout
import com.badlogic.gdx.utils.Align
import com.badlogic.gdx.utils.viewport.Viewport
import com.ralvevan.castlewars.CastleGame
import com.ralvevan.library.drawing.Drawable
import com.ralvevan.library.game.AssetManager
import com.ralvevan.library.game.World
import com.ralvevan.library.view.LayoutConstraints
import com.ralvevan.library.view.LinearLayout
import com.ralvevan.library.view.TouchEvent
import com.ralvevan.library.view.View

class CardDescriptionView(
        world: World,
        layoutConstraints: LayoutConstraints,
        var font : BitmapFont,
        var text : String) : View(world, layoutConstraints) {
    private val glyphLayout = GlyphLayout(font, text)

    companion object {
        var ARROW_SIZE = 50f
            private set
    }


    val arrow : Drawable = AssetManager.instance.getDrawable(CastleGame.CARD_DESCRIPTION_ARROW)

    /**
     * Keeps the box's horizontal center while resizing it. For example, x=100 and width=200 give a
     * center of 200, so a textWidth of 150 yields width 180 and x 110. The height becomes 1.6
     * times the text height.
     */
    init {
        val x = layoutConstraints.x + layoutConstraints.width / 2
        layoutConstraints.width = textWidth * 1.2f
        layoutConstraints.x = x - layoutConstraints.width / 2

        layoutConstraints.height = textHeight * 1.6f

        // Newlines become spaces, so line breaks come only from wrapping to textWidth.
        glyphLayout.setText(font, text.replace("\n", " "), Color.BLACK,
                textWidth, Align.center, true)
    }

    var textColor : Color = Color.BLACK

    var alignment = LinearLayout.ALIGNMENT_CENTER

    init {
        setBackgroundDrawable(AssetManager.instance.getDrawable(CastleGame.CARD_DESCRIPTION_BOX))
    }


    override fun draw(batch: Batch, viewport: Viewport) {
        // The arrow is centered horizontally and straddles the bottom edge, with half of it below
        // y.
        arrow.draw(batch, x + width / 2 - ARROW_SIZE / 2, y - ARROW_SIZE / 2, ARROW_SIZE, ARROW_SIZE)

        // The arrow is drawn before the base draw, so anything the base draw paints lands over it.
        super.draw(batch, viewport)
    }

    override fun update(delta: Float) {
        super.update(delta)
    }

    override fun onTouchEvent(touchEvent: TouchEvent): Boolean {
        return super.onTouchEvent(touchEvent)
    }

    override fun onDraw(batch: Batch, viewport: Viewport) {
        super.onDraw(batch, viewport)

        // Left and right alignment pad by 0.2 times the height. All three alignments put the top
        // of the text at 0.8 times the height above y.
        if (alignment == LinearLayout.ALIGNMENT_LEFT) {
            font.draw(batch, glyphLayout, x + height * 0.2f,
                    y + height * 0.8f)
        }
        if (alignment == LinearLayout.ALIGNMENT_CENTER) {
            font.draw(batch, glyphLayout, x + width / 2 - textWidth / 2,
                    y + height * 0.8f)
        }
        if (alignment == LinearLayout.ALIGNMENT_RIGHT) {
            font.draw(batch, glyphLayout, x + width - textWidth - height * 0.2f,
                    y + height * 0.8f)
        }
    }


    /**
     * Null means not measured yet. Measuring replaces glyphLayout's contents with the unwrapped
     * text.
     */
    var _textWidth : Float? = null
    val textWidth : Float
        get() {
            return if (_textWidth != null) {
                _textWidth!!
            } else {
                glyphLayout.setText(font, text)
                _textWidth = glyphLayout.width
                _textWidth!!
            }
        }
    var _textHeight : Float? = null
    val textHeight : Float
        get() {
            return if (_textHeight != null) {
                _textHeight!!
            } else {
                glyphLayout.setText(font, text)
                _textHeight = glyphLayout.height
                _textHeight!!
            }
        }

    // glyphLayout is still null when the base constructor calls setColor
    override fun setColor(r: Float, g: Float, b: Float, a: Float) {
        super.setColor(r, g, b, a)
        // The text is rebuilt in black with the tint's alpha and wrapped from the raw text,
        // keeping its newlines.
        glyphLayout?.setText(font, text, Color(0f, 0f, 0f, a),
                textWidth, Align.center, true)
    }

    override fun setColor(tint: Color) {
        super.setColor(tint)
        glyphLayout?.setText(font, text, Color(textColor.r, textColor.g, textColor.b, tint.a),
                textWidth, Align.center, true)
    }
}
