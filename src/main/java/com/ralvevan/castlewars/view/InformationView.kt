/*
 * A modal message dialog that draws wrapped, centred text over a background, with an OK TextView,
 * plus a full-screen view that takes clicks meant for whatever lies behind it. Construction adds
 * that blocker to the world, fades in the optional overlay after `delay`, and leaves the dialog at
 * alpha 0. Clicking OK removes the blocker, clears animators, fades the dialog out and calls
 * onConfirmation. The setColor overrides pass the dialog's alpha on to the font and children, so a
 * fade moves them together.
 */
package com.ralvevan.castlewars.view

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.g2d.Batch
import com.badlogic.gdx.graphics.g2d.BitmapFont
import com.badlogic.gdx.graphics.g2d.GlyphLayout
import com.badlogic.gdx.utils.Align
import com.badlogic.gdx.utils.viewport.Viewport
import com.ralvevan.castlewars.CastleGame
import com.ralvevan.castlewars.GameScreen
import com.ralvevan.castlewars.clone
import com.ralvevan.castlewars.fadeIn
import com.ralvevan.castlewars.fadeOut
import com.ralvevan.library.drawing.Drawable
import com.ralvevan.library.view.LayoutConstraints
import com.ralvevan.library.view.LinearLayout
import com.ralvevan.library.view.TextView
import com.ralvevan.library.view.View
import com.ralvevan.library.view.ViewGroup

class InformationView(gameScreen: GameScreen, layoutConstraints: LayoutConstraints, font: BitmapFont,
                      background: Drawable, var text: String, okText: String = "OK",
                      screenOverlay: Drawable? = null, val onConfirmation: () -> Unit = {},
                      val delay: Float = 0f)
    : ViewGroup(gameScreen.world, layoutConstraints), View.OnClickListener {
    // Cached height of the wrapped text, filled on the first read of textHeight and not reset
    // here.
    var _textHeight: Float? = null
    val yesText: TextView
    private val glyphLayout: GlyphLayout
    val font: BitmapFont
    val disableView: View
    // Text wraps at 80% of the dialog width, so a width of 500 gives 400.
    val textWidth get() = layoutConstraints.width * 0.8f
    val textHeight: Float get() {
        if (_textHeight != null)
            return _textHeight!!
        glyphLayout.setText(font, text, Color.BLACK, textWidth, Align.center, true)
        _textHeight = glyphLayout.height
        return _textHeight!!
    }
    var textColor: Color = Color.BLACK
    var alignment = LinearLayout.ALIGNMENT_CENTER

    init {
        this.glyphLayout = GlyphLayout(font, text)
        this.font = font.clone()
        // Full-screen view that catches clicks behind the dialog
        disableView = View(world, LayoutConstraints(0f, 0f, gameScreen.foregroundViewportWidth,
                gameScreen.foregroundViewportHeight))
        if (screenOverlay != null) {
            disableView.setBackgroundDrawable(screenOverlay)
            // Alpha is zeroed before the colour is copied to disableView, so fadeIn starts from
            // transparent. This changes the caller's drawable colour.
            screenOverlay.color.a = 0f
            disableView.setColor(screenOverlay.color)
            disableView.fadeIn(delay)
        }
        gameScreen.world.addView(disableView)
        disableView.isClickable = true
        disableView.setOnClickListener(this)

        glyphLayout.setText(font, text, Color.BLACK, textWidth, Align.center, true)
        backgroundDrawable = background
        // The OK button is centred horizontally, spanning x = width/4 to 3·width/4, 100 high at
        // the bottom.
        yesText = TextView(world,
                LayoutConstraints(layoutConstraints.width / 4, 0f, layoutConstraints.width / 2, 100f),
                font.clone())
        yesText.id = OK
        yesText.setText(okText)
        yesText.font.color = CastleGame.BLUE
        yesText.setTextColor(CastleGame.BLUE)
        yesText.isClickable = true
        yesText.setAlignment(Align.center)
        yesText.setOnClickListener(this)
        addView(yesText)
        // The dialog starts fully transparent, and the override below gives the font and children
        // the same alpha.
        setColor(1f, 1f, 1f, 0f)
    }

    override fun onClick(view: View) {
        // disableView also reports here, but only the OK id acts, so other clicks are just
        // absorbed.
        if (view.id == OK) {
            world?.removeView(disableView)
            clearAnimators()
            this.fadeOut()
            onConfirmation()
        }
    }

    override fun onDraw(batch: Batch, viewport: Viewport) {
        super.onDraw(batch, viewport)
        // Centres the text box. With x=0 and width=500 the text starts at 50, and y sits half the
        // text height above the middle.
        font.draw(batch, glyphLayout, x + width / 2 - textWidth / 2, y + height / 2 + textHeight / 2)
    }

    override fun setColor(r: Float, g: Float, b: Float, a: Float) {
        super.setColor(r, g, b, a)
        // The font keeps textColor's RGB and takes the dialog's alpha.
        this.font?.setColor(textColor.r, textColor.g, textColor.b, a)
        if (children != null) {
            for (child in children) {
                // Children keep their own RGB, and only their alpha follows.
                child.setColor(child.color.r, child.color.g, child.color.b, a)
            }
        }
    }

    override fun setColor(tint: Color) {
        super.setColor(tint)
        if (glyphLayout != null)
            // The layout holds its own glyph colours, so it is rebuilt in black at the new alpha.
            glyphLayout.setText(font, text, Color(0f, 0f, 0f, tint.a), textWidth, Align.center, true)
    }

    companion object {
        val OK = 1
    }

    // Keeps the blocker just below and OK just above the dialog: z=5 gives 4 and 6.
    override var z: Int = 0
        set(value) {
            disableView?.z = value - 1
            yesText?.z = value + 1
            field = value
        }
}
