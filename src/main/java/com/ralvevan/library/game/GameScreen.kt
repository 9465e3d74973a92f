/*
 * Drives one libGDX screen. Each render runs update, clears to clearColor, then has the World draw
 * both layers with a single SpriteBatch made on first use. Resizes reach both viewports. show
 * installs an input processor that turns each pointer position into foreground and game
 * coordinates for World.onTouchEvent. update is open, so a subclass can add per-frame work, which
 * always runs before that frame is drawn.
 */
package com.ralvevan.library.game

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.InputAdapter
import com.badlogic.gdx.ScreenAdapter
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.GL20
import com.badlogic.gdx.graphics.g2d.SpriteBatch
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.utils.viewport.FillViewport
import com.badlogic.gdx.utils.viewport.Viewport
import com.ralvevan.library.view.TouchEvent

/**
 * A screen with a game viewport and a foreground viewport over it, and the World they show.
 * Pointer input reaches the world as TouchEvents in world units.
 */
open class GameScreen(
    val viewportWidth: Float,
    val viewportHeight: Float,
    val foregroundViewportWidth: Float,
    val foregroundViewportHeight: Float,
    aspect: Int
) : ScreenAdapter() {

    companion object {
        /** Fills the window keeping the aspect ratio; what overflows is cut off. */
        const val ASPECT_FILL = 0
    }

    val viewport: Viewport = newViewport(aspect, viewportWidth, viewportHeight)
    val foregroundViewport: Viewport = newViewport(aspect, foregroundViewportWidth, foregroundViewportHeight)
    val world = World(viewport, foregroundViewport)
    var clearColor = Color(0f, 0f, 0f, 1f)

    // Made on the first frame, so a screen can be built and updated without a GL context.
    private var batch: SpriteBatch? = null

    /**
     * Only ASPECT_FILL is known. Any other aspect throws while the screen is being constructed,
     * because both viewport properties are built through this.
     */
    private fun newViewport(aspect: Int, width: Float, height: Float): Viewport = when (aspect) {
        ASPECT_FILL -> FillViewport(width, height)
        else -> throw IllegalArgumentException("Unknown aspect $aspect")
    }

    open fun update(delta: Float) {
        world.update(delta)
    }

    override fun render(delta: Float) {
        // Updating first means the frame shows the state after this delta's animations and
        // movement.
        update(delta)
        Gdx.gl.glClearColor(clearColor.r, clearColor.g, clearColor.b, clearColor.a)
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT)
        world.draw(batch ?: SpriteBatch().also { batch = it })
    }

    override fun resize(width: Int, height: Int) {
        // Passing true recentres each camera on its viewport, so world (0, 0) sits at the
        // bottom-left corner of the view.
        viewport.update(width, height, true)
        foregroundViewport.update(width, height, true)
    }

    override fun show() {
        // Replaces any input processor already set. Pointer index and button are ignored, so every
        // finger and mouse button feeds the same touch stream.
        Gdx.input.inputProcessor = object : InputAdapter() {
            override fun touchDown(screenX: Int, screenY: Int, pointer: Int, button: Int) =
                touch(screenX, screenY, TouchEvent.Action.DOWN)

            override fun touchDragged(screenX: Int, screenY: Int, pointer: Int) =
                touch(screenX, screenY, TouchEvent.Action.MOVE)

            override fun touchUp(screenX: Int, screenY: Int, pointer: Int, button: Int) =
                touch(screenX, screenY, TouchEvent.Action.UP)
        }
    }

    private fun touch(screenX: Int, screenY: Int, action: TouchEvent.Action): Boolean {
        // unproject writes into the vector it is given, so each viewport needs a fresh one. It
        // also flips y from screen-down to world-up.
        val foreground = foregroundViewport.unproject(Vector2(screenX.toFloat(), screenY.toFloat()))
        val game = viewport.unproject(Vector2(screenX.toFloat(), screenY.toFloat()))
        return world.onTouchEvent(TouchEvent(foreground.x, foreground.y, action), TouchEvent(game.x, game.y, action))
    }

    override fun dispose() {
        // Null if the screen never rendered, since the batch is only made on the first frame.
        batch?.dispose()
    }
}
