/*
 * Checks two card rules on a freshly started game. First, a raid moves all of one resource from
 * the victim to the raider, but never more than 24, and it picks stones, gems or weapons with even
 * odds. Second, a card keeps its stored flags through construction and clone even when no resource
 * amounts are given.
 */
package com.ralvevan.castlewars

import com.ralvevan.castlewars.model.CardType
import com.ralvevan.castlewars.model.CardUtilities
import com.ralvevan.castlewars.view.Card
import com.ralvevan.library.game.AssetManager
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class RaidAndFlagsTest {

    /**
     * Gives both players the same amount of each resource, so a raid shows up as the one resource
     * that changed.
     */
    private fun GameScreen.setResources(amount: Int) {
        for (player in listOf(player1, player2)) {
            player.stones = amount
            player.gems = amount
            player.weapons = amount
        }
    }

    @Test
    fun raidsTakeAtMostTwentyFourOfOneResourceWithEvenOdds() {
        val screen = TestGame.start()
        screen.setResources(10)
        CardUtilities.raid(screen.player1, screen.player2)
        val taken = listOf(screen.player2.stones, screen.player2.gems, screen.player2.weapons)
        // Sorting hides which resource was chosen: one pile falls from 10 to 0, and player 1 ends
        // with 10 + 10 + 10 + 10 = 40.
        assertEquals(listOf(0, 10, 10), taken.sorted(), "all 10 of one resource is taken")
        assertEquals(40, screen.player1.stones + screen.player1.gems + screen.player1.weapons)

        // The raid card's own effect: each resource is hit about a third of the time.
        val hits = IntArray(3)
        // Each run starts from 100 of everything, so the hit resource is left at 76 (24 taken).
        // The 850..1150 band around the expected 1000 hits per resource allows for random spread.
        repeat(3000) {
            screen.setResources(100)
            BasicDeck.raid(screen.player2)
            listOf(screen.player2.stones, screen.player2.gems, screen.player2.weapons)
                .forEachIndexed { i, left -> if (left == 76) hits[i]++ }
        }
        assertTrue(hits.all { it in 850..1150 }, hits.joinToString())
    }

    @Test
    fun aCardsStoredFlagsReachTheComputerEvenWithoutAmounts() {
        TestGame.start()
        // The card is built with flags but no amounts, so getFlags can only report the stored
        // flags, and the clone must carry them over.
        val assassin = Card("ASSASSIN", CardType.WEAPON, null, "", AssetManager.instance.getDrawable(28),
            flags = Card.ENEMY_PEOPLE, cost = 20)
        assertEquals(Card.ENEMY_PEOPLE, assassin.getFlags())
        assertEquals(Card.ENEMY_PEOPLE, assassin.clone().getFlags())
    }
}
