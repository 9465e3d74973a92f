package com.ralvevan.library.game

import com.badlogic.gdx.graphics.g2d.Batch
import com.badlogic.gdx.utils.viewport.Viewport
import com.ralvevan.library.game_objects.GameObject
import com.ralvevan.library.game_objects.Visibility
import com.ralvevan.library.particles.ParticleEmitter
import com.ralvevan.library.view.TouchEvent
import com.ralvevan.library.view.View

/**
 * Everything on a screen: game objects and particles in the game viewport, views over them in the
 * foreground viewport.
 */
class World(val viewport: Viewport, val foregroundViewport: Viewport) {

    val views = ArrayList<View>()
    val gameObjects = ArrayList<GameObject>()
    val particleEmitters = ArrayList<ParticleEmitter>()

    /**
     * The game object that took the DOWN of the touch in progress; it gets that touch's MOVE and
     * UP.
     */
    var gameObjectFocus: GameObject? = null

    fun addView(view: View) {
        views.add(view)
        view.parent = null
        view.invalidate()
    }

    fun removeView(view: View) {
        views.remove(view)
    }

    fun addGameObject(gameObject: GameObject) {
        gameObjects.add(gameObject)
        sortGameObjects()
    }

    fun removeGameObject(gameObject: GameObject) {
        gameObjects.remove(gameObject)
        if (gameObjectFocus == gameObject) gameObjectFocus = null
    }

    fun addParticleEmitter(particleEmitter: ParticleEmitter) {
        particleEmitters.add(particleEmitter)
    }

    /**
     * Stable, so objects of equal z keep the order they were added in.
     */
    fun sortGameObjects() {
        gameObjects.sortBy { it.z }
    }

    /**
     * Views by z, top first; of equal z the one added last is on top.
     */
    private fun viewsTopFirst() = views.sortedBy { it.z }.reversed()

    fun update(delta: Float) {
        gameObjects.toList().forEach { it.update(delta) }
        particleEmitters.toList().forEach { it.update(delta) }
        views.toList().forEach { it.update(delta) }
    }

    fun draw(batch: Batch) {
        viewport.apply()
        batch.projectionMatrix = viewport.camera.combined
        batch.begin()
        gameObjects.toList().forEach { it.draw(batch, viewport) }
        particleEmitters.forEach { it.draw(batch) }
        batch.end()

        foregroundViewport.apply()
        batch.projectionMatrix = foregroundViewport.camera.combined
        batch.begin()
        views.sortedBy { it.z }.forEach { it.draw(batch, foregroundViewport) }
        batch.end()
    }

    /**
     * The topmost visible view that takes the touch gets it. A DOWN no view takes goes to the
     * topmost focusable game object under it, which keeps that touch until its UP.
     * gameObjectEvent is the same touch in game viewport units.
     */
    fun onTouchEvent(touchEvent: TouchEvent, gameObjectEvent: TouchEvent = touchEvent): Boolean {
        val focus = gameObjectFocus
        if (focus != null && touchEvent.action != TouchEvent.Action.DOWN) {
            if (touchEvent.action == TouchEvent.Action.UP) gameObjectFocus = null
            return focus.onTouchEvent(gameObjectEvent)
        }
        if (viewsTopFirst().any { it.visibility != Visibility.GONE && it.onTouchEvent(touchEvent) }) {
            return true
        }
        if (touchEvent.action == TouchEvent.Action.DOWN) {
            val touched = gameObjects.lastOrNull {
                it.isFocusable && it.visibility != Visibility.GONE &&
                        it.boundingRectangle.contains(gameObjectEvent.x, gameObjectEvent.y)
            } ?: return false
            gameObjectFocus = touched
            return touched.onTouchEvent(gameObjectEvent)
        }
        return false
    }
}
