/*
 * Draws a garbage can as a body drawable plus a separate lid object that sits LID_HEIGHT tall at
 * the can's top. Every position and size setter moves the lid to match. The update call forwards
 * to the lid so its animators advance. open and close rotate the lid to 30 or 0 degrees over 0.25,
 * replacing any running lid animation. Paired flags stop a repeated call from restarting the
 * motion.
 */
package com.ralvevan.castlewars.view

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.g2d.Batch
import com.badlogic.gdx.utils.viewport.Viewport
import com.ralvevan.castlewars.CastleGame
import com.ralvevan.library.animation.RotateAnimator
import com.ralvevan.library.game.AssetManager
import com.ralvevan.library.game.World
import com.ralvevan.library.game_objects.GameObject
import com.ralvevan.library.interpolation.Interpolation

class GarbageCan(world: World?) : GameObject(null, world) {

    private var lid = GameObject(AssetManager.instance.getDrawable(CastleGame.GARBAGE_LID).textureRegion, null)
    private var bottom = AssetManager.instance.getDrawable(CastleGame.GARBAGE_BODY)
    private val LID_HEIGHT = 25f
    private val LID_GAP = 10f

    /**
     * With y 55 and height 165, the lid's y is 55 + 165 − 25 = 195.
     */
    private val LID_Y: Float
        get() = y + height - LID_HEIGHT

    init {
        setSize(100f,165f)
        setPosition(55f, 55f)
    }

    override fun onDraw(spriteBatch: Batch, viewport: Viewport) {
        super.onDraw(spriteBatch, viewport)
        lid.draw(spriteBatch, viewport)
        // The body leaves room for the lid and gap. At height 165 it is drawn 165 − 25 − 10 = 130
        // tall from y.
        bottom.draw(spriteBatch, x, y, width, height - LID_HEIGHT - LID_GAP)
        lid.draw(spriteBatch, viewport)
    }

    override fun update(delta: Float) {
        super.update(delta)

        lid.update(delta)
    }

    override fun draw(batch: Batch?) {
        super.draw(batch)
    }

    override fun setX(x: Float) {
        super.setX(x)
        lid.x = x
    }

    override fun setY(y: Float) {
        super.setY(y)
        lid.y = LID_Y
    }

    override fun setPosition(x: Float, y: Float) {
        super.setPosition(x, y)
        lid.x = x
        lid.y = LID_Y
    }

    override fun setSize(width: Float, height: Float) {
        super.setSize(width, height)
        // LID_Y depends on height, so the lid must be moved whenever the size changes.
        lid.y = LID_Y
        lid.setSize(width, LID_HEIGHT)
    }

    private var opening = false
    fun open() {
        // A second open() while opening is ignored; close() clears this flag so the next open()
        // works again.
        if (!opening) {
            opening = true
            closing = false
            lid.animators.clear()
            // The rotation starts from the lid's current angle, so reversing mid-swing continues
            // from where the lid is.
            lid.addAndStartAnimator(RotateAnimator(lid, 0.25f, 0f, lid.rotation, 30f, Interpolation.DECELERATE))
        }
    }

    private var closing = false
    fun close() {
        if (!closing) {
            closing = true
            opening = false
            lid.animators.clear()
            lid.addAndStartAnimator(RotateAnimator(lid, 0.25f, 0f, lid.rotation, 0f, Interpolation.DECELERATE))
        }
    }

    override fun setColor(tint: Color?) {
        super.setColor(tint)
        // A null tint reaches only the superclass; the lid and body keep their colours.
        if (tint != null) {
            lid.setColor(tint)
            bottom.setColor(tint)
        }
    }
}
