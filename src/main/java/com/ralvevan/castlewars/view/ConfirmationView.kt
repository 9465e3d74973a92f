/*
 * A modal yes/no dialog. On construction it adds a full-screen clickable view to the world to
 * catch clicks behind the dialog, and places two half-width clickable labels for YES and NO. It
 * draws a wrapped message centred on its background. Clicking a label runs the matching callback,
 * removes the blocking view, clears animators and fades the dialog out. The message is wrapped to
 * 80% of the dialog width, and its height is measured once and cached. The colour overrides keep
 * the message and font alpha in step with the dialog's tint.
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
import com.ralvevan.castlewars.fadeOut
import com.ralvevan.library.drawing.Drawable
import com.ralvevan.library.view.LayoutConstraints
import com.ralvevan.library.view.LinearLayout
import com.ralvevan.library.view.TextView
import com.ralvevan.library.view.View
import com.ralvevan.library.view.ViewGroup

class ConfirmationView(gameScreen: GameScreen, layoutConstraints: LayoutConstraints, font: BitmapFont,
                       background: Drawable, text: String, val onYes: () -> Unit = {}, val onNo: () -> Unit = {}) :
        ViewGroup(gameScreen.world, layoutConstraints), View.OnClickListener {

    companion object {
        val ARROW_SIZE = 50f
        /**
         * These ids are given to the labels and matched in onClick; a clicked view with any other
         * id does nothing.
         */
        val NO = 0
        val YES = 1
    }

    var text = text
    private val glyphLayout: GlyphLayout = GlyphLayout(font, text)
    val font: BitmapFont = font.clone()
    val disableView: View
    val yesText: TextView
    val noText: TextView
    var textColor: Color = Color.BLACK
    var alignment: Int = LinearLayout.ALIGNMENT_CENTER

    // Holds the wrapped message height after the first read of textHeight, so later reads skip the
    // layout pass.
    var _textHeight: Float? = null
    val textHeight: Float
        get() {
            val cached = _textHeight
            if (cached != null) return cached
            // Measures the message wrapped at textWidth. For example, a 500-wide dialog wraps at
            // 400.
            glyphLayout.setText(font, text, Color.BLACK, textWidth, Align.center, true)
            val textHeight = glyphLayout.height
            _textHeight = textHeight
            return textHeight
        }
    val textWidth: Float
        get() = 0.8f * layoutConstraints.width

    init {
        // Full-screen clickable view that swallows clicks behind the dialog
        this.disableView = View(world, LayoutConstraints(0f, 0f, gameScreen.foregroundViewportWidth, gameScreen.foregroundViewportHeight))
        gameScreen.world.addView(disableView)
        disableView.isClickable = true
        disableView.onClickListener = this

        this.glyphLayout.setText(font, this.text, Color.BLACK, textWidth, Align.center, true)
        setBackgroundDrawable(background)

        // YES takes the left half and NO the right half, each 100 high. With a width of 600, YES
        // spans 0–300 and NO spans 300–600.
        yesText = TextView(gameScreen.world, LayoutConstraints(0f, 0f, layoutConstraints.width / 2f, 100f), font.clone())
        yesText.id = YES
        yesText.text = "YES"
        yesText.setTextColor(CastleGame.GREEN)
        yesText.isClickable = true
        yesText.alignment = Align.center
        yesText.onClickListener = this
        noText = TextView(gameScreen.world, LayoutConstraints(layoutConstraints.width / 2f, 0f, layoutConstraints.width / 2f, 100f), font.clone())
        noText.id = NO
        noText.text = "NO"
        noText.setTextColor(CastleGame.RED)
        noText.isClickable = true
        noText.alignment = Align.center
        noText.onClickListener = this

        z = 50

        addView(yesText)
        addView(noText)
    }

    override fun onClick(view: View) {
        when (view.id) {
            NO -> {
                onNo()
                // The callback runs first; only after it does the blocker go and the fade begin.
                world?.removeView(disableView)
                clearAnimators()
                fadeOut()
            }
            YES -> {
                onYes()
                world?.removeView(disableView)
                clearAnimators()
                fadeOut()
            }
        }
    }

    override fun onDraw(batch: Batch, viewport: Viewport) {
        super.onDraw(batch, viewport)
        // The text block starts at the dialog centre minus half of textWidth. Adding half the text
        // height to the centre y places the block's top so that the block is centred vertically.
        font.draw(batch, glyphLayout, x + width / 2 - textWidth / 2, y + height / 2 + textHeight / 2)
    }

    override fun setColor(tint: Color) {
        super.setColor(tint)
        // May be called by the superclass constructor before glyphLayout is set
        glyphLayout?.setText(font, text, Color(0f, 0f, 0f, tint.a), textWidth, Align.center, true)
    }

    override fun setColor(r: Float, g: Float, b: Float, a: Float) {
        super.setColor(r, g, b, a)
        // Only alpha follows the dialog; the font's RGB stays at textColor.
        font?.setColor(textColor.r, textColor.g, textColor.b, a)
    }
}
