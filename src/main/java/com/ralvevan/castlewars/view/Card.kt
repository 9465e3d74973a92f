/*
 * A playable card shown as a touchable game object. Its constructor amounts describe what it does
 * to the enemy and to its own player, and getFlags sums these up as bits. Touch handling moves the
 * card while it is held and raises it above other objects. On release it calls one of the drag,
 * long-press or click callbacks, then always calls onTouchUp. font and costFont sit in the
 * companion object, so every card shares them and each new card sets their scales again.
 */
package com.ralvevan.castlewars.view

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.g2d.Batch
import com.badlogic.gdx.graphics.g2d.BitmapFont
import com.badlogic.gdx.graphics.g2d.GlyphLayout
import com.badlogic.gdx.utils.Align
import com.badlogic.gdx.utils.viewport.Viewport
import com.ralvevan.castlewars.CastleGame
import com.ralvevan.castlewars.clone
import com.ralvevan.castlewars.model.CardType
import com.ralvevan.castlewars.model.Player
import com.ralvevan.library.drawing.Drawable
import com.ralvevan.library.game.AssetManager
import com.ralvevan.library.game.World
import com.ralvevan.library.game_objects.GameObject
import com.ralvevan.library.view.TouchEvent

/**
 * The amounts default to 0, commands receives the attacker and defender players, and flags holds
 * extra bits that getFlags always keeps.
 */
class Card(
    val name: String, val cardType: CardType,
    world: World?, val description: String,
    val imageDrawable: Drawable,
    val enemyStones: Int = 0, val enemyGems: Int = 0, val enemyWeapons: Int = 0, val enemyBuilders: Int = 0, val enemyWizards: Int = 0, val enemyArmyMen: Int = 0, val enemyWall: Int = 0, val enemyCastle: Int = 0, val enemyAttackEither: Int = 0,
    val selfStones: Int = 0, val selfGems: Int = 0, val selfWeapons: Int = 0, val selfBuilders: Int = 0, val selfWizards: Int = 0, val selfArmyMen: Int = 0, val selfWall: Int = 0, val selfCastle: Int = 0,
    val commands: (attacker: Player, defender: Player) -> Unit = { _, _ -> }, val cost: Int = 0,
    private val flags: Int = 0): GameObject(null, world) {
    companion object {
        val CARD_Y = 25f
        val SPACING = 20f
        val WIDTH = 150f
        val HEIGHT = 225f

        /**
         * Each constant is a distinct bit, with enemy bits 1, 2 and 4 and self bits 8 to 128, so
         * they can be combined with or and tested with and.
         */
        val ENEMY_HEALTH = 1 shl 0
        val ENEMY_RESOURCES = 1 shl 1
        val ENEMY_PEOPLE = 1 shl 2

        val SELF_PEOPLE = 1 shl 3
        val SELF_STONES = 1 shl 4
        val SELF_WEAPONS = 1 shl 5
        val SELF_GEMS = 1 shl 6
        val SELF_HEALTH = 1 shl 7

        val font: BitmapFont = AssetManager.instance.getFont(CastleGame.MAIN_FONT).clone()
        val costFont: BitmapFont = AssetManager.instance.getFont(CastleGame.MAIN_FONT).clone()
    }

    // Each bit is set only when its amounts are nonzero (self people and resources need a positive
    // amount), and the stored flags are always merged in, so a card with no amounts returns its
    // stored flags. Example: selfGems = 3 and enemyWall = -5 give SELF_GEMS or ENEMY_HEALTH = 64
    // or 1 = 65.
    fun getFlags(): Int {
        var flag = flags

        if (selfWall != 0 || selfCastle != 0) {
            flag = flag or flags or SELF_HEALTH
        }

        if (selfArmyMen > 0 || selfWizards > 0 || selfBuilders > 0) {
            flag = flag or flags or SELF_PEOPLE
        }

        if (selfGems > 0) {
            flag = flag or flags or SELF_GEMS
        }

        if (selfStones > 0) {
            flag = flag or flags or SELF_STONES
        }

        if (selfWeapons > 0) {
            flag = flag or flags or SELF_WEAPONS
        }

        // Enemy checks use != 0, so a negative amount sets the bit just as a positive one does,
        // unlike the self people and resource checks.
        if (enemyArmyMen != 0 || enemyWizards != 0 || enemyBuilders != 0) {
            flag = flag or flags or ENEMY_PEOPLE
        }

        if (enemyGems != 0 || enemyStones != 0 || enemyWeapons != 0) {
            flag = flag or flags or ENEMY_RESOURCES
        }

        if (enemyWall != 0 || enemyCastle != 0) {
            flag = flag or flags or ENEMY_HEALTH
        }

        return flag
    }

    var dragged = false

    // Cache behind textHeight: it is null until the first read, and setting it back to null makes
    // the next read measure the text again.
    var _textHeight: Float? = null

    private var startTouch = 0L

    // lastTouchEvent holds the previous pointer position for move deltas, while originalTouchEvent
    // keeps the DOWN position for the drag distance.
    private var lastTouchEvent = TouchEvent()
    private var originalTouchEvent = TouchEvent()

    val textWidth: Float
        get() {
            // 90% of the card width, so 0.9 * 150 = 135.
            return WIDTH * 0.9f
        }

    // Measured lazily on first access and cached.
    val textHeight: Float
        get() {
            return _textHeight ?: run {
                glyphLayout.setText(font, name, Color.WHITE, textWidth, Align.center, true)
                _textHeight = glyphLayout.height
                return _textHeight!!
            }
        }

    var onTouchUp: (card: Card) -> Unit = {}

    // Invoked for every touch event before the action is handled, whatever the action is.
    var onTouch: (card: Card, event: TouchEvent) -> Unit = { _, _ -> }
    var onDragged: (card: Card) -> Unit = {}
    var onLongPress: (card: Card) -> Unit = {}
    var onClick: (card: Card) -> Unit = {}

    var enabled = true
    var showTrashCan = true

    private val disabledDrawable = AssetManager.instance.getDrawable(CastleGame.DISABLED_CARD)
    private val deleteDrawable = AssetManager.instance.getDrawable(CastleGame.IC_TRASH)

    val glyphLayout = GlyphLayout(font, name)
    // Both layouts are laid out again in init after the shared fonts are scaled, so the wrapped
    // width and the height match the drawn text.
    val costGlyphLayout = GlyphLayout(costFont, cost.toString())

    init {
        setSize(WIDTH, HEIGHT)
        setFocusable(true)

        setDrawable(if (cardType in arrayOf(CardType.SPECIAL_WEAPON, CardType.SPECIAL_MAGIC,
                        CardType.SPECIAL_CONSTRUCTION)) AssetManager.instance.getDrawable(CastleGame.BLACK_CARD) else
            AssetManager.instance.getDrawable(CastleGame.CARD))
        drawable!!.setColor(cardType.color)

        // These calls change the shared companion fonts, so the scale applies to every card, not
        // only this one.
        font.data.setScale(0.3f)
        costFont.data.setScale(0.4f)

        glyphLayout.setText(font, name, Color.WHITE, textWidth, Align.center, true)
        costGlyphLayout.setText(costFont, cost.toString(), Color.WHITE, textWidth, Align.center, true)
    }

    override fun onTouchEvent(touchEvent: TouchEvent): Boolean {
        onTouch(this, touchEvent)
        when (touchEvent.action) {
            TouchEvent.Action.DOWN -> {
                originalTouchEvent.x = touchEvent.x
                originalTouchEvent.y = touchEvent.y
                lastTouchEvent.x = touchEvent.x
                lastTouchEvent.y = touchEvent.y

                // Bring the touched card to the front while it is held
                z++

                world?.sortGameObjects()

                startTouch = System.currentTimeMillis()

                dragged = false
            }
            TouchEvent.Action.MOVE -> {
                // Moving by the delta from the last event keeps the card at the same offset from
                // the pointer instead of snapping it to the pointer.
                x += (touchEvent.x - lastTouchEvent.x)
                y += (touchEvent.y - lastTouchEvent.y)
                lastTouchEvent.x = touchEvent.x
                lastTouchEvent.y = touchEvent.y

                // Manhattan distance from the DOWN point, checked again on each MOVE. For example,
                // 15 in x plus 10 in y is 25, which is over 20, so the touch counts as dragged.
                // Moving back within 20 clears the flag.
                dragged = Math.abs(originalTouchEvent.x - touchEvent.x) + Math.abs(originalTouchEvent.y - touchEvent.y) > 20
            }
            TouchEvent.Action.UP -> {
                z = DEFAULT_Z

                world?.sortGameObjects()

                // A touch held longer than 250 ms without dragging counts as a long press
                if (dragged) {
                    onDragged(this)
                } else if (System.currentTimeMillis() - startTouch > 250) {
                    onLongPress(this)
                } else if (enabled || showTrashCan) {
                    onClick(this)
                }

                onTouchUp.invoke(this)
            }
        }
        return super.onTouchEvent(touchEvent)
    }

    override fun onDraw(spriteBatch: Batch, viewport: Viewport) {
        super.onDraw(spriteBatch, viewport)
        // The image is drawn as a square half the card width across, so 75 by 75, at a quarter of
        // the width and height in from the corner.
        imageDrawable.draw(spriteBatch, x + width / 4, y + height / 4, width / 2, width / 2)

        // Both texts start at x + 75 - 67.5 = x + 7.5 and wrap within textWidth. The name goes at
        // 80% of the height and the cost at 20%.
        font.draw(spriteBatch, glyphLayout, x + width / 2 - textWidth / 2, y + height * 0.8f)
        costFont.draw(spriteBatch, costGlyphLayout, x + width / 2 - textWidth / 2, y + height * 0.2f)

        if (!enabled) {
            disabledDrawable.draw(spriteBatch, x, y, width, height)

            if (showTrashCan) {
                // Centres the trash icon on the card at its own size, and only on top of the
                // disabled overlay.
                deleteDrawable.draw(spriteBatch, x + width / 2 - deleteDrawable.width / 2, y + height / 2 - deleteDrawable.height / 2, deleteDrawable.width, deleteDrawable.height)
            }
        }
    }

    fun disable() {
        enabled = false
    }

    fun enable() {
        enabled = true
    }

    // Passing getFlags() stores the computed bits as the copy's flags. The callbacks, enabled and
    // showTrashCan are not passed, so the copy starts with their defaults.
    fun clone() : Card {
        return Card(name, cardType, world, description, imageDrawable, enemyStones, enemyGems, enemyWeapons,
                enemyBuilders, enemyWizards, enemyArmyMen, enemyWall, enemyCastle, enemyAttackEither, selfStones,
                selfGems, selfWeapons, selfBuilders, selfWizards, selfArmyMen, selfWall, selfCastle, commands, cost, getFlags())
    }

    // Replaces every callback with a no-op, so later touches call nothing outside the card.
    fun removeCallbacks() {
        onTouchUp = {}

        onTouch = { _, _ -> }

        onDragged = {}
        onLongPress = {}
        onClick = {}
    }
}
