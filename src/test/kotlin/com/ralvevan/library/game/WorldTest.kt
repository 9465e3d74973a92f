/*
 * Drives a World's touch routing with one weapon Card that logs the actions it receives. Views in
 * front take touches before game objects. A game object that took DOWN keeps getting MOVE and UP
 * wherever the finger goes. Game objects stay sorted by z, with a held one raised among equals.
 * JUnit makes a fresh instance, and so a new World and card, for each test, while the assets load
 * once before all of them.
 */
package com.ralvevan.library.game

import com.badlogic.gdx.utils.viewport.FillViewport
import com.ralvevan.castlewars.TestGame
import com.ralvevan.castlewars.model.CardType
import com.ralvevan.castlewars.view.Card
import com.ralvevan.library.game_objects.GameObject
import com.ralvevan.library.view.Button
import com.ralvevan.library.view.LayoutConstraints
import com.ralvevan.library.view.TouchEvent
import com.ralvevan.library.view.TouchEvent.Action.DOWN
import com.ralvevan.library.view.TouchEvent.Action.MOVE
import com.ralvevan.library.view.TouchEvent.Action.UP
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.BeforeAll
import org.junit.jupiter.api.Test

class WorldTest {

    companion object {
        @JvmStatic
        @BeforeAll
        fun loadAssets() {
            // Loads the assets that AssetManager.instance serves to the card field.
            TestGame.start()
        }
    }

    private val world = World(FillViewport(1920f, 1080f), FillViewport(1920f, 1080f))
    private val events = ArrayList<TouchEvent.Action>()

    /** A game Card at (100, 100), 150 x 225, held in the world and recording its touches. */
    private val card = Card("Card", CardType.WEAPON, world, "", AssetManager.instance.getDrawable(107)).also {
        it.setPosition(100f, 100f)
        it.onTouch = { _, event -> events.add(event.action) }
        world.addGameObject(it)
    }

    private fun touch(x: Float, y: Float, action: TouchEvent.Action) = world.onTouchEvent(TouchEvent(x, y, action))

    private fun tap(x: Float, y: Float) {
        touch(x, y, DOWN)
        touch(x, y, UP)
    }

    @Test
    fun clickableViewOverAGameObjectTakesTheTouch() {
        var clicks = 0
        // The button covers 100..150 on both axes, inside the card's area. A tap at (120, 120)
        // goes to the button and the card logs nothing; at (200, 250) only the card is hit.
        world.addView(Button(world, LayoutConstraints(100f, 100f, 50f, 50f)).apply { onClick = { clicks++ } })
        tap(120f, 120f)
        assertEquals(1, clicks)
        assertEquals(emptyList<TouchEvent.Action>(), events)
        tap(200f, 250f)
        assertEquals(listOf(DOWN, UP), events)
    }

    @Test
    fun focusedGameObjectGetsMoveAndUpAfterTheFingerLeavesIt() {
        // DOWN at the card's centre; the MOVE of 500 to the right moves x by 500, from 100 to 600.
        touch(175f, 200f, DOWN)
        touch(675f, 200f, MOVE)
        assertEquals(600f, card.x, "the card followed a move that started off it")
        // The UP far off every object still reaches the focused card and ends its focus, so the
        // later MOVE is not delivered.
        touch(-1000f, -1000f, UP)
        assertEquals(listOf(DOWN, MOVE, UP), events)
        touch(675f, 200f, MOVE)
        assertEquals(3, events.size, "the UP ended the card's hold on the touch")
    }

    @Test
    fun gameObjectsAreKeptInZOrderAndTheTopmostTakesTheDown() {
        // top gets z 3 and is added before a and b. Ending last in the list shows that z, not
        // insertion order, sets the order.
        val top = GameObject(null, world).apply { setZ(3); setFocusable(true); setBounds(200f, 200f, 100f, 100f) }
        world.addGameObject(top)
        val a = GameObject(null, world).also { world.addGameObject(it) }
        val b = GameObject(null, world).also { world.addGameObject(it) }
        assertEquals(listOf(card, a, b, top), world.gameObjects)
        touch(120f, 120f, DOWN)
        // Pressing the card moves it behind a and b, last within its own z, but still before top
        // with its higher z.
        assertEquals(listOf(a, b, card, top), world.gameObjects, "a held card is raised")
        touch(120f, 120f, UP)
        assertEquals(listOf(a, b, card, top), world.gameObjects, "equal z keep their order")
        // (220, 220) lies inside both the card and top, and the DOWN goes to top, the one with the
        // higher z.
        touch(220f, 220f, DOWN)
        assertSame(top, world.gameObjectFocus)
    }
}
