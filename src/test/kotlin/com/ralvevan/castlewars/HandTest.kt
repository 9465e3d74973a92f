/*
 * Works a player's hand with raw touch events in an easy game: dragging a card onto the garbage
 * can discards it, dragging it past neighbours reorders the hand, and a long press shows the
 * card's description until the next touch. The tests check the order of the hand, the world's game
 * objects, the player's resources and whose turn it is.
 */
package com.ralvevan.castlewars

import com.ralvevan.castlewars.GameDriver.drag
import com.ralvevan.castlewars.GameDriver.startGame
import com.ralvevan.castlewars.TestGame.frames
import com.ralvevan.castlewars.TestGame.touch
import com.ralvevan.castlewars.model.R
import com.ralvevan.castlewars.view.Card
import com.ralvevan.castlewars.view.CardDescriptionView
import com.ralvevan.castlewars.view.GarbageCan
import com.ralvevan.library.game_objects.GameObject
import com.ralvevan.library.view.TouchEvent.Action
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class HandTest {

    /**
     * Reads the private field "lid" of GarbageCan by reflection, because the tests judge whether
     * the can is open by the lid's rotation.
     */
    private val GarbageCan.lid
        get() = GarbageCan::class.java.getDeclaredField("lid").apply { isAccessible = true }.get(this) as GameObject

    @Test
    fun aCardDraggedOverTheGarbageCanOpensItsLidAndDroppedThereIsDiscarded() {
        val screen = startGame(R.drawable.button_easy)
        val me = screen.player1
        val card = me.hand[3]
        val resources = listOf(me.stones, me.gems, me.weapons)
        val can = screen.garbageCan
        val x = card.x + card.width / 2
        val y = card.y + card.height / 2
        val canX = can.x + can.width / 2
        screen.touch(x, y, Action.DOWN)
        // Ten MOVE steps along the card's row to the can's centre, with no frames between; the 0.3
        // s wait that follows lets the lid swing open to 30 degrees.
        for (i in 1..10) screen.touch(x + (canX - x) * i / 10, y, Action.MOVE)
        screen.frames(0.3f)
        assertEquals(30f, can.lid.rotation, 0.5f)

        // The drop discards the card without paying for it or gaining anything, and it passes the
        // turn to player 2; the lid then closes again.
        screen.touch(canX, y, Action.UP)
        assertFalse(card in me.hand)
        assertFalse(card in screen.world.gameObjects)
        assertEquals(resources, listOf(me.stones, me.gems, me.weapons))
        assertSame(screen.player2, screen.currentPlayerTurn)
        screen.frames(0.3f)
        assertEquals(0f, can.lid.rotation, 0.5f)
    }

    @Test
    fun draggingACardPastTwoOthersMovesItThereInTheHandEitherWay() {
        val screen = startGame(R.drawable.button_easy)
        val me = screen.player1
        val order = me.hand.toList()
        // A move of 2.2 slot widths to the right carries card 0 past two neighbours, so it lands
        // at index 2.
        screen.drag(order[0], 2.2f * (Card.WIDTH + Card.SPACING))
        screen.frames(0.5f)
        assertEquals(listOf(order[1], order[2], order[0], order[3], order[4], order[5]), me.hand)
        // A move of 2.2 slots to the left carries card 5 past two cards, to index 3.
        screen.drag(order[5], -2.2f * (Card.WIDTH + Card.SPACING))
        screen.frames(0.5f)
        assertEquals(listOf(order[1], order[2], order[0], order[5], order[3], order[4]), me.hand)
        // Once the cards settle, each one sits at CARD_START_X plus its index times one slot.
        // Reordering keeps all six cards and does not pass the turn.
        me.hand.forEachIndexed { i, card -> assertEquals(me.CARD_START_X + i * (Card.WIDTH + Card.SPACING), card.x, 0.5f) }
        assertEquals(6, me.hand.size)
        assertSame(me, screen.currentPlayerTurn)
    }

    @Test
    fun aLongPressShowsTheCardsDescriptionUntilTheNextTouch() {
        val screen = startGame(R.drawable.button_easy)
        val me = screen.player1
        val card = me.hand[1]
        val x = card.x + card.width / 2
        val y = card.y + card.height / 2
        screen.touch(x, y, Action.DOWN)
        // The press is held for 300 ms of real time with no frames between, and it is still taken
        // as a long press.
        Thread.sleep(300)
        screen.touch(x, y, Action.UP)
        screen.frames(0.3f)
        val description = screen.world.views.filterIsInstance<CardDescriptionView>().single()
        assertEquals(card.description, description.text)
        // The description is placed above the card, and the press neither plays the card nor
        // passes the turn.
        assertTrue(description.y > card.y + card.height)
        assertEquals(6, me.hand.size)
        assertSame(me, screen.currentPlayerTurn)

        val other = me.hand[4]
        // The next DOWN, even on another card, closes the description.
        screen.touch(other.x + 10, other.y + 10, Action.DOWN)
        assertTrue(screen.world.views.none { it is CardDescriptionView })
    }
}
