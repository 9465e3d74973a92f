/*
 * Shows one card type's two counters in a fixed-size box: a generator icon and its count in the
 * top half, and an asset icon and its count in the bottom half. The icons sit on one side and the
 * numbers on the other, and `flipped` swaps the two sides. The constructor picks the tint and both
 * icons from the card type, then builds two TextViews as children. Setting a new count updates its
 * text and starts a colour fade, which chains into a fade back to white. `update` advances these
 * fades each frame and copies the colour into the text, and `onDraw` paints the background, then
 * the icons, then the text.
 */
package com.ralvevan.castlewars.view

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.g2d.Batch
import com.badlogic.gdx.utils.Align
import com.badlogic.gdx.utils.viewport.Viewport
import com.ralvevan.castlewars.CastleGame
import com.ralvevan.castlewars.clone
import com.ralvevan.castlewars.model.CardType
import com.ralvevan.library.animation.ColorEffects
import com.ralvevan.library.drawing.Drawable
import com.ralvevan.library.game.AssetManager
import com.ralvevan.library.game.World
import com.ralvevan.library.view.LayoutConstraints
import com.ralvevan.library.view.TextView
import com.ralvevan.library.view.ViewGroup

class InventoryBox(world: World, layoutConstraints: LayoutConstraints?,
                   cardType: CardType) : ViewGroup(world, layoutConstraints) {

    /**
     * Every box is sized to WIDTH by HEIGHT in init. The setters are private, so only this class
     * can change them.
     */
    companion object {
        @JvmStatic var WIDTH = 250f
            private set
        @JvmStatic var HEIGHT = 250f
            private set
    }

    lateinit var generatorDrawable: Drawable
    lateinit var assetDrawable: Drawable

    lateinit var generatorTextView: TextView
    val GENERATOR_TEXT_WIDTH = 80f
    val GENERATOR_TEXT_HEIGHT = 64f
    /**
     * Text positions are relative to the box's layout constraints, centred on a quarter line. For
     * a width of 250, unflipped: 250 / 4 * 3 - 80 / 2 = 147.5, so the text is on the right.
     * Flipped: 62.5 - 40 = 22.5, so it is on the left.
     */
    val GENERATOR_TEXT_X: Float
        get() = if (this.flipped) this.layoutConstraints.width / 4 - GENERATOR_TEXT_WIDTH / 2
        else this.layoutConstraints.width / 4 * 3 - GENERATOR_TEXT_WIDTH / 2
    val GENERATOR_TEXT_Y: Float
        get() = (this.layoutConstraints.height / 4 * 3 - GENERATOR_TEXT_HEIGHT / 2)

    lateinit var assetTextView: TextView
    val ASSET_TEXT_WIDTH = 100f
    val ASSET_TEXT_HEIGHT = 64f
    val ASSET_TEXT_X: Float
        get() = if (this.flipped) this.layoutConstraints.width / 4 - ASSET_TEXT_WIDTH / 2
        else this.layoutConstraints.width / 4 * 3 - ASSET_TEXT_WIDTH / 2
    val ASSET_TEXT_Y: Float
        get() = (this.layoutConstraints.height / 4 - ASSET_TEXT_HEIGHT / 2)

    /**
     * An equal value does nothing, so no fade restarts. Before init has built the text views, the
     * setter would fail, because they are lateinit.
     */
    var generatorCount: Int = 200
        set(value) {
            if (field != value) {
                this.generatorTextView.text = value.toString()
                this.generatorColorAnimator = ColorEffects(null, 0.2f, 0f, this.generatorTextView.textColor,
                        redOrGreen(this.generatorCount, value))
                generatorColorAnimator!!.start()
                // When the first fade ends, the animator is replaced by a second fade from the
                // text's current colour back to white. `update` then follows the new object.
                generatorColorAnimator!!.setOnAnimationFinished {
                    this@InventoryBox.generatorColorAnimator = ColorEffects(null, 0.2f, 0f,
                            this.generatorTextView.textColor,
                            CastleGame.WHITE)
                    this.generatorColorAnimator!!.start()
                }
                field = value
            }
        }

    /**
     * This mirrors generatorCount for the lower counter, with the same old-versus-new comparison
     * and the same fade chain.
     */
    var assetCount: Int = 10
        set(value) {
            if (field != value) {
                this.assetTextView.text = value.toString()
                this.assetColorAnimator = ColorEffects(null, 0.2f, 0f, this.assetTextView.textColor,
                        redOrGreen(this.assetCount, value))
                assetColorAnimator!!.start()

                assetColorAnimator!!.setOnAnimationFinished {
                    this@InventoryBox.assetColorAnimator = ColorEffects(null, 0.2f, 0f,
                            this.assetTextView.textColor,
                            CastleGame.WHITE)
                    this.assetColorAnimator!!.start()
                }
                field = value
            }
        }

    /**
     * Unlike the text offsets, icon positions are absolute, built from this.x and this.y.
     * Unflipped, with x = 0, a width of 250 and a 64-wide icon: 62.5 - 32 = 30.5, so the icon is
     * on the left, opposite the text.
     */
    val GENERATOR_X: Float
        get() = if (this.flipped) this.x + this.width / 4 * 3 - this.generatorDrawable.width / 2
        else this.x + this.width / 4 - this.generatorDrawable.width / 2
    val GENERATOR_Y: Float
        get() = (this.y + this.height / 4 * 3 - this.generatorDrawable.height / 2)
    /**
     * The icon is drawn at most 64 units wide or high; smaller drawables keep their own size.
     */
    val GENERATOR_WIDTH: Float
        get() =  Math.min(64f, this.generatorDrawable.width)
    val GENERATOR_HEIGHT: Float
        get() = Math.min(64f, this.generatorDrawable.height)
    val ASSET_X: Float
        get() = if (this.flipped) this.x + this.width / 4 * 3 - this.assetDrawable.width / 2
        else this.x + this.width / 4 - this.assetDrawable.width / 2
    val ASSET_Y: Float
        get() = (this.y + this.height / 4 - this.assetDrawable.height / 2)
    val ASSET_WIDTH: Float
        get() = Math.min(64f, this.assetDrawable.width)
    val ASSET_HEIGHT: Float
        get() = Math.min(64f, this.assetDrawable.height)

    /**
     * Only the text views' x needs resetting, because their y does not depend on the flip. Icon
     * positions are recomputed on every draw.
     */
    var flipped : Boolean = false
        set(value) {
            field = value
            this.generatorTextView.x = GENERATOR_TEXT_X
            this.assetTextView.x = ASSET_TEXT_X
        }

    /**
     * These stay null until the first count change, and `update` skips them while they are null.
     */
    var generatorColorAnimator : ColorEffects? = null
    var assetColorAnimator : ColorEffects? = null

    init {
        // The size is set first because the text-position getters read the layout constraints.
        this.setSize(WIDTH, HEIGHT)
        this.setBackgroundDrawable(AssetManager.getInstance().getDrawable(CastleGame.ASSET_BOX))

        // Any card type other than these three throws, so a box always has both drawables
        // assigned.
        when (cardType) {
            CardType.CONSTRUCTION -> {
                this.setColor(CardType.CONSTRUCTION.color)

                this.generatorDrawable = AssetManager.getInstance().getDrawable(CastleGame.PICK_AXE)
                this.assetDrawable = AssetManager.getInstance().getDrawable(CastleGame.STONE)
            }

            CardType.MAGIC -> {
                this.setColor(CardType.MAGIC.color)

                this.generatorDrawable = AssetManager.getInstance().getDrawable(CastleGame.WIZARD)
                this.assetDrawable = AssetManager.getInstance().getDrawable(CastleGame.WHITE_GEM)
            }

            CardType.WEAPON -> {
                this.setColor(CardType.WEAPON.color)

                this.generatorDrawable = AssetManager.getInstance().getDrawable(CastleGame.WARRIOR)
                this.assetDrawable = AssetManager.getInstance().getDrawable(CastleGame.SWORD)
            }

            else -> throw IllegalArgumentException("Invalid CardType of value " + cardType.name)
        }

        // This must come after the size is set and before addView; the text view's position is
        // fixed here from the unflipped layout.
        val generatorLayoutConstraints = LayoutConstraints(GENERATOR_TEXT_X, GENERATOR_TEXT_Y,
                GENERATOR_TEXT_WIDTH, GENERATOR_TEXT_HEIGHT)
        this.generatorTextView = TextView(world, generatorLayoutConstraints, AssetManager.getInstance().getFont(CastleGame.MAIN_FONT).clone())
        this.generatorTextView.alignment = Align.center
        this.generatorTextView.setTextColor(Color.WHITE)
        // Initial values (200 and 10) go straight to the backing field without running the setter,
        // so the text is filled in here and no fade starts.
        this.generatorTextView.text = this.generatorCount.toString()
        this.generatorTextView.setupFontSize()

        val assetLayoutConstraints = LayoutConstraints(ASSET_TEXT_X, ASSET_TEXT_Y,
                ASSET_TEXT_WIDTH, ASSET_TEXT_HEIGHT)
        this.assetTextView = TextView(world, assetLayoutConstraints, AssetManager.getInstance().getFont(CastleGame.MAIN_FONT).clone())
        this.assetTextView.alignment = Align.center
        this.assetTextView.setTextColor(Color.WHITE)
        this.assetTextView.setupFontSize()
        this.assetTextView.text = this.assetCount.toString()

        this.addView(generatorTextView)
        this.addView(assetTextView)
    }

    override fun onDraw(spriteBatch: Batch, viewport: Viewport) {
        // The super call draws the background first, so the icons and text appear over it.
        super.onDraw(spriteBatch, viewport)

        this.generatorDrawable.draw(spriteBatch, this.GENERATOR_X, this.GENERATOR_Y, this.GENERATOR_WIDTH,
                this.GENERATOR_HEIGHT)
        this.assetDrawable.draw(spriteBatch, this.ASSET_X, this.ASSET_Y, this.ASSET_WIDTH, this.ASSET_HEIGHT)

        // The text views are drawn explicitly here, after the icons, so the numbers sit on top.
        this.generatorTextView.dispatchDraw(spriteBatch, viewport)
        this.assetTextView.dispatchDraw(spriteBatch, viewport)
    }

    override fun update(delta: Float) {
        super.update(delta)

        // After the fade back to white ends, the animator is kept. Each frame still writes its
        // final colour to the text.
        if (this.generatorColorAnimator != null) {
            this.generatorColorAnimator!!.update(delta)
            this.generatorTextView.textColor = this.generatorColorAnimator!!.currentColor
        }

        if (this.assetColorAnimator != null) {
            this.assetColorAnimator!!.update(delta)
            this.assetTextView.textColor = this.assetColorAnimator!!.currentColor
        }
    }

    /**
     * Only a strict increase gives green, and anything else gives red. The setter filters out
     * equal values before calling this.
     */
    fun redOrGreen(field: Int, value: Int): Color {
        return if (value > field) CastleGame.GREEN else CastleGame.RED
    }
}
