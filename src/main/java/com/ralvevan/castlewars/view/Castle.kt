/*
 * Renders a castle and its wall as one game object whose width covers both parts plus a gap, with
 * the wall to the castle's right unless flipped. Lives are integers clamped to 0..100. Each
 * assignment starts a 0.5 second linear ValueAnimator whose callbacks update a float display life.
 * That display life sinks the drawable below y in proportion to lost life and moves and rewrites
 * the number label above it. A changed value also runs a ground-textured particle strip along the
 * base until the animation ends.
 */
package com.ralvevan.castlewars.view

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.g2d.Batch
import com.badlogic.gdx.utils.Align
import com.badlogic.gdx.utils.NumberUtils
import com.badlogic.gdx.utils.viewport.Viewport
import com.ralvevan.castlewars.CastleGame
import com.ralvevan.castlewars.clone
import com.ralvevan.castlewars.fadeIn
import com.ralvevan.castlewars.fadeOut
import com.ralvevan.library.animation.ValueAnimator
import com.ralvevan.library.game.AssetManager
import com.ralvevan.library.game.World
import com.ralvevan.library.game_objects.GameObject
import com.ralvevan.library.game_objects.Visibility
import com.ralvevan.library.interpolation.Interpolation
import com.ralvevan.library.particles.ParticleEmitter
import com.ralvevan.library.particles.ParticleSettings
import com.ralvevan.library.view.LayoutConstraints
import com.ralvevan.library.view.TextView

class Castle(val _world: World): GameObject(null, _world) {

    companion object {
        const val MAX_CASTLE_LIFE = 100f
        const val MAX_WALL_LIFE   = 100f
        const val CASTLE_HEIGHT = 866.6667f
        const val CASTLE_WIDTH  = 400f
        const val WALL_HEIGHT = CASTLE_HEIGHT
        const val WALL_WIDTH  = 66.66667f
        const val WALL_CASTLE_GAP = 25f

        const val STARTING_CASTLE_LIFE = 60
        const val STARTING_WALL_LIFE = 20

        const val DOOR_WIDTH = 66f
        const val DOOR_HEIGHT = 100f
    }

    private var flipped = false
    fun isFlipped() = flipped
    /**
     * Labels and emitters hold absolute positions, so they are recomputed here; the drawables call
     * getCastleX and getWallX at draw time and need no update.
     */
    fun flip(value: Boolean) {
        flipped = value

        // Centres the 400-wide label over the wall: label x = wall x + 33.33 - 200, so it
        // overhangs both sides.
        wallLifeText.layoutConstraints.x = getWallX() + WALL_WIDTH/2 - wallLifeText.layoutConstraints.width/2
        wallLifeText.invalidate()

        castleLifeText.layoutConstraints.x = getCastleX() + CASTLE_WIDTH/2 - castleLifeText.layoutConstraints.width/2
        castleLifeText.invalidate()

        castleParticles.x = getCastleX()
        wallParticles.x = getWallX()
    }

    var castleLife = STARTING_CASTLE_LIFE
        set(value) {
            // Animates from the stored value to the request clamped to 0..100, and the listener
            // feeds each frame to onCastleAnimatorUpdate. A new animator is built on every
            // assignment, even an unchanged one.
            castleAnimator = ValueAnimator(0.5f, field.toFloat(), Math.max(Math.min(value.toFloat(), 100f), 0f), 0f, Interpolation.LINEAR).apply {
                addListener { onCastleAnimatorUpdate(this as ValueAnimator) }
                addAndStartAnimator(this)
            }
            // Compares the raw request, before clamping, with the stored value. The emitter
            // becomes a 0.1-high strip along base y at the castle's current x, and this animator's
            // finish callback turns it off.
            if(field != value) {
                castleParticles.x = getCastleX()
                castleParticles.width = CASTLE_WIDTH
                castleParticles.height = 0.1f
                castleParticles.y = y
                castleAnimator!!.setOnAnimationFinished { castleParticles.turnOff() }
                castleParticles.turnOn()
            }
            // The stored value is clamped as an integer, e.g. 130 stores 100 and -5 stores 0.
            field = Math.max(0, Math.min(100, value))
        }
    val castleParticles: ParticleEmitter
    var castleAnimator: ValueAnimator? = null

    var wallLife =  STARTING_WALL_LIFE
        set(value) {
            // Same scheme as castleLife, using the wall's x and width and its own animator and
            // emitter.
            wallAnimator = ValueAnimator(0.5f, field.toFloat(), Math.max(Math.min(value.toFloat(), 100f), 0f), 0f, Interpolation.LINEAR).apply {
                addListener { onWallAnimatorUpdate(this as ValueAnimator) }
                addAndStartAnimator(this)
            }
            if(field != value) {
                wallParticles.x = getWallX()
                wallParticles.width = WALL_WIDTH
                wallParticles.height = 0.1f
                wallParticles.y = y
                wallAnimator!!.setOnAnimationFinished { wallParticles.turnOff() }
                wallParticles.turnOn()
            }
            field = Math.max(0, Math.min(100, value))
        }
    val wallParticles: ParticleEmitter
    var wallAnimator: ValueAnimator? = null

    /**
     * Drawing, heights and label text read these floats, not the integer lives, so the visuals
     * reach a new value over the animator's half second.
     */
    var castleDisplayLife = castleLife.toFloat()
    var wallDisplayLife = wallLife.toFloat()


    var castle = AssetManager.getInstance().getDrawable(CastleGame.CASTLE)
        set(value) {
            // A replacement drawable takes the tint of the one it replaces, so swapping art keeps
            // the colour set through setColor.
            value.setColor(field.getColor())
            field = value
        }
    var wall = AssetManager.getInstance().getDrawable(CastleGame.WALL)
        set(value) {
            value.setColor(field.getColor())
            field = value
        }

    val door = AssetManager.getInstance().getDrawable(CastleGame.WOOD_DOOR)
    var doorVisible = true

    var castleLifeText: TextView
    var wallLifeText: TextView

    init {
        // Width 400 + 66.67 + 25 = 491.67, so castle, gap and wall sit side by side.
        setSize(CASTLE_WIDTH + WALL_WIDTH + WALL_CASTLE_GAP, CASTLE_HEIGHT)

        val castleLifeFont = AssetManager.getInstance().getFont(CastleGame.MAIN_FONT).clone()
        castleLifeFont.data.setScale(0.8f)
        castleLifeText = TextView(_world, LayoutConstraints(100f, 100f, 400f, 75f), castleLifeFont)
        castleLifeText.text = castleLife.toString()
        castleLifeText.setTextColor(CastleGame.WHITE)
        castleLifeText.alignment = Align.center
        _world.addView(castleLifeText)

        val wallLifeFont = AssetManager.getInstance().getFont(CastleGame.MAIN_FONT).clone()
        wallLifeFont.data.setScale(0.8f)
        wallLifeText = TextView(_world, LayoutConstraints(100f, 100f, 400f, 75f), wallLifeFont)
        wallLifeText.text = wallLife.toString()
        wallLifeText.setTextColor(CastleGame.WHITE)
        wallLifeText.alignment = Align.center
        _world.addView(wallLifeText)

        wallLifeText.visibility = Visibility.GONE
        castleLifeText.visibility = Visibility.GONE

        // Both emitters start at the castle's x; flip or the first wallLife change moves the wall
        // emitter to getWallX.
        castleParticles = ParticleEmitter(getCastleX(), getY(), 50f)
        wallParticles = ParticleEmitter(getCastleX(), getY(), 15f)
        setupParticleEffects()
    }

    fun getCastleX() =
            if(flipped)
                /**
                 * Flipped, the castle sits at the right end, at x + 491.67 - 400 = x + 91.67;
                 * unflipped, the wall starts at x + 425, 25 units past the castle's edge.
                 */
                x + width - CASTLE_WIDTH
            else
                x
    /**
     * Display life 60 gives y - 866.67 + 520 = y - 346.67, so the top is at y + 520. At 100 the
     * base is at y, and at 0 the whole castle is below y.
     */
    fun getCastleY() = y - CASTLE_HEIGHT + castleDisplayLife/Castle.MAX_CASTLE_LIFE*Castle.CASTLE_HEIGHT

    fun getWallX() =
            if(flipped)
                x
            else
                x + width - WALL_WIDTH
    fun getWallY() = y - WALL_HEIGHT + wallDisplayLife/Castle.MAX_WALL_LIFE*Castle.WALL_HEIGHT

    fun getDoorX() = getCastleX() +  CASTLE_WIDTH/2 - DOOR_WIDTH/2
    /**
     * The door rests at y until the castle top comes within two door heights of y, then sinks with
     * it. At life 60 the formula gives y + 320, so y wins. At life 10 the top is y + 86.67 and the
     * door drops to y - 113.33.
     */
    fun getDoorY() = Math.min(y, getCastleY() + CASTLE_HEIGHT - 2 * DOOR_HEIGHT)

    override fun update(delta: Float) {
        super.update(delta)
    }

    /**
     * Reassigning the starting lives animates both parts from their current values to 60 and 20,
     * firing particles where they differ. The labels, GONE since init, get fadeIn.
     */
    fun animateIn() {
        castleLife = STARTING_CASTLE_LIFE
        wallLife = STARTING_WALL_LIFE
        wallLifeText.fadeIn()
        castleLifeText.fadeIn()
    }

    fun animateOut() {
        wallLifeText.fadeOut()
        castleLifeText.fadeOut()
    }

    override fun onDraw(spriteBatch: Batch, viewport: Viewport) {
        super.onDraw(spriteBatch, viewport)
        castle.draw(spriteBatch, getCastleX(), getCastleY(), CASTLE_WIDTH, CASTLE_HEIGHT)
        wall.draw(spriteBatch, getWallX(), getWallY(), WALL_WIDTH, WALL_HEIGHT)
        if(doorVisible)
            door.draw(spriteBatch, getDoorX(), getDoorY(), DOOR_WIDTH, DOOR_HEIGHT)
    }

    override fun setColor(color: Float) {
        super.setColor(color)
        // The packed float colour is unpacked to RGBA8888 bits before a Color is built for the
        // drawables.
        castle.setColor(Color(NumberUtils.floatToIntColor(color)))
        wall.setColor(Color(NumberUtils.floatToIntColor(color)))
    }

    override fun setColor(tint: Color) {
        super.setColor(tint)
        castle.setColor(tint)
        wall.setColor(tint)
    }

    override fun setColor(r: Float, g: Float, b: Float, a: Float) {
        super.setColor(r, g, b, a)
        // The drawables can still be null while the superclass constructor runs
        castle?.setColor(Color(r, g, b, a))
        wall?.setColor(Color(r, g, b, a))
    }

    override fun setPosition(x: Float, y: Float) {
        super.setPosition(x, y)

        // Moving the object recentres the labels horizontally; their y is set only by the animator
        // callbacks.
        wallLifeText.layoutConstraints.x = getWallX() + WALL_WIDTH/2 - wallLifeText.layoutConstraints.width/2
        wallLifeText.invalidate()

        castleLifeText.layoutConstraints.x = getCastleX() + CASTLE_WIDTH/2 - castleLifeText.layoutConstraints.width/2
        castleLifeText.invalidate()
    }

    fun onWallAnimatorUpdate(animator: ValueAnimator) {
        wallDisplayLife = animator.animatedValue
        // Places the label 5 units above the wall's current top, which follows the animated life.
        wallLifeText.y = getWallY() + WALL_HEIGHT + 5f
        wallLifeText.text = wallDisplayLife.toInt().toString()
        wallLifeText.invalidate()
    }

    fun onCastleAnimatorUpdate(animator: ValueAnimator) {
        castleDisplayLife = animator.animatedValue
        castleLifeText.y = getCastleY() + CASTLE_HEIGHT + 5f
        castleLifeText.invalidate()
        castleLifeText.text = castleDisplayLife.toInt().toString()
    }

    fun setupParticleEffects() {

        // One ParticleSettings instance is shared by both emitters, which are then given ground
        // texture and registered with the world.
        val particleSettings = ParticleSettings(15f, 45f, 5f, 15f, 0f, 0f, 5f, 10f, -40f, 40f, 10f, 30f, -500f, 500f, 1f, 1.5f, true, true)

        castleParticles.addParticleSettings(particleSettings)
        wallParticles.addParticleSettings(particleSettings)

        castleParticles.width = CASTLE_WIDTH
        castleParticles.height = 0.1f
        castleParticles.particleTexture = AssetManager.getInstance().getDrawable(CastleGame.GROUND).textureRegion
        wallParticles.width = WALL_WIDTH
        wallParticles.height = 0.1f
        wallParticles.particleTexture = AssetManager.getInstance().getDrawable(CastleGame.GROUND).textureRegion

        _world.addParticleEmitter(castleParticles)
        _world.addParticleEmitter(wallParticles)
    }
}
