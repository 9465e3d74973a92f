/*
 * Plays turns in easy, hard and pass-and-play games. The tests check how the board is laid out
 * when a game starts, the computer's delayed answer and the hard computer's choice of card, how
 * hands are hidden between pass-and-play turns, and what tapping a card does to resources,
 * castles, hand and turn. Test cards built by GameDriver.card and put in place by dealInto fix the
 * card being played, so the expected numbers can be worked out.
 */
package com.ralvevan.castlewars

import com.ralvevan.castlewars.GameDriver.card
import com.ralvevan.castlewars.GameDriver.dealInto
import com.ralvevan.castlewars.GameDriver.playATurn
import com.ralvevan.castlewars.GameDriver.startGame
import com.ralvevan.castlewars.GameDriver.tapCard
import com.ralvevan.castlewars.TestGame.frames
import com.ralvevan.castlewars.TestGame.tapCentre
import com.ralvevan.castlewars.model.CardType
import com.ralvevan.castlewars.model.Player
import com.ralvevan.castlewars.model.R
import com.ralvevan.castlewars.view.Card
import com.ralvevan.castlewars.view.InformationView
import com.ralvevan.library.game_objects.Visibility
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class PlayTest {

    /**
     * A hand is shown when all six of its cards are in the world and resting at CARD_Y.
     */
    private fun GameScreen.assertHandShown(player: Player) {
        assertEquals(6, player.hand.size)
        for (card in player.hand) {
            assertTrue(card in world.gameObjects)
            assertEquals(Card.CARD_Y, card.y, 0.01f)
        }
    }

    @Test
    fun anEasyGameComesInAndTheComputerAnswersAfterTwoAndAHalfSeconds() {
        val screen = startGame(R.drawable.button_easy)
        for (castle in listOf(screen.playerCastle, screen.enemyCastle)) {
            assertEquals(60, castle.castleLife)
            assertEquals(20, castle.wallLife)
            assertEquals(Visibility.VISIBLE, castle.castleLifeText.visibility)
        }
        for (box in listOf(screen.player1ArmyInventory, screen.player1GemInventory, screen.player1BuilderInventory)) {
            assertEquals(Visibility.VISIBLE, box.visibility)
            // The boxes sit 25 units in from each side: player 1's left edges at 25, player 2's
            // right edges 25 short of 1920.
            assertEquals(25f, box.x, 0.01f)
        }
        for (box in listOf(screen.player2ArmyInventory, screen.player2GemInventory, screen.player2BuilderInventory)) {
            assertEquals(Visibility.VISIBLE, box.visibility)
            assertEquals(1920f - 25f, box.x + box.width, 0.01f)
        }
        assertEquals(Visibility.VISIBLE, screen.garbageCan.visibility)
        assertEquals(55f, screen.garbageCan.y, 0.01f)
        assertEquals(Visibility.VISIBLE, screen.inGameSettings.visibility)
        assertEquals(Visibility.GONE, screen.playMenu.visibility)
        screen.assertHandShown(screen.player1)

        val computer = screen.player2
        screen.playATurn(screen.player1)
        assertSame(computer, screen.currentPlayerTurn)
        val hand = computer.hand.toList()
        // The test expects the easy computer to pick a card by the same rule as playATurn: the
        // first card it can afford, or else the first card.
        val choice = hand.firstOrNull { computer.canAfford(it) } ?: hand[0]
        // At 2.4 s the computer has not yet played; by 2.6 s it has played, its hand is back to
        // six and the turn is player 1's again.
        screen.frames(2.4f)
        assertEquals(hand, computer.hand)
        screen.frames(0.2f)
        assertFalse(choice in computer.hand)
        assertEquals(6, computer.hand.size)
        assertSame(screen.player1, screen.currentPlayerTurn)
        screen.frames(0.5f)
        screen.assertHandShown(screen.player1)
    }

    @Test
    fun aHardComputerHasThreeOfEachTownsfolkAndPlaysToItsNeeds() {
        val screen = startGame(R.drawable.button_hard)
        val computer = screen.player2
        // The hard computer starts with three of each townsfolk against the player's two.
        assertEquals(listOf(3, 3, 3), listOf(computer.builders, computer.wizards, computer.armyMen))
        assertEquals(listOf(2, 2, 2), screen.player1.run { listOf(builders, wizards, armyMen) })
        // Its resources are low, so it needs gems more than what an attack brings; easy would play the attack.
        screen.playATurn(screen.player1)
        // The computer's hand is replaced by two known cards and it is given 20 gems, so its
        // choice is plain to see.
        val attack = screen.card(CardType.WEAPON, 2, enemyAttack = 6)
        val gems = screen.card(CardType.MAGIC, 10, selfGems = 16)
        computer.hand.clear()
        computer.addCardToHand(attack)
        computer.addCardToHand(gems)
        computer.gems = 20
        screen.frames(2.6f)
        // 20 - 10 + 16 = 26 shows that the gems card was paid for and played, while the attack
        // stayed in the hand.
        assertEquals(20 - 10 + 16, computer.gems)
        assertTrue(attack in computer.hand)
        assertSame(screen.player1, screen.currentPlayerTurn)
    }

    @Test
    fun passAndPlayHidesEachHandUntilItsPlayerTapsPlay() {
        val screen = startGame(R.id.button_pass_and_play)
        screen.playATurn(screen.player1)
        screen.frames(1.5f)
        val prompt = screen.world.views.filterIsInstance<InformationView>().single()
        // The prompt names the next player, and both hands sit off-screen below (y < 0) behind an
        // opaque cover.
        assertEquals("Player 2", prompt.text)
        assertEquals("PLAY", prompt.yesText.text)
        assertTrue(screen.player2.hand.all { it.y < 0 })
        assertTrue(screen.player1.hand.all { it.y < 0 })
        assertEquals(1f, prompt.disableView.color.a)
        assertTrue(prompt.disableView in screen.world.views)

        // PLAY removes the cover and deals player 2's hand into view.
        screen.tapCentre(prompt.yesText)
        screen.frames(0.5f)
        assertFalse(prompt.disableView in screen.world.views)
        screen.assertHandShown(screen.player2)

        screen.playATurn(screen.player2)
        screen.frames(1.5f)
        // last() takes the newest prompt, the one for player 1.
        val next = screen.world.views.filterIsInstance<InformationView>().last()
        assertEquals("Player 1", next.text)
        screen.tapCentre(next.yesText)
        screen.frames(0.5f)
        assertSame(screen.player1, screen.currentPlayerTurn)
        screen.assertHandShown(screen.player1)
    }

    @Test
    fun tappingACardPaysItsCostAppliesItToBothSidesDrawsANewCardAndPassesTheTurn() {
        val screen = startGame(R.drawable.button_easy)
        val me = screen.player1
        // A test card that costs 20 stones, adds 8 to the player's castle and takes 4 from the
        // enemy's. dealInto puts it at index 2 in place of the card dealt there.
        val sabotage = screen.card(CardType.CONSTRUCTION, 20, selfCastle = 8, enemyCastle = 4)
        screen.dealInto(me, 2, sabotage)
        me.stones = 30
        // updateForTurn pays income on top of the 30 stones, so the stones and gems are read after
        // it.
        me.updateForTurn()
        val stones = me.stones
        val gems = me.gems

        screen.tapCard(sabotage)
        assertEquals(stones - 20, me.stones)
        assertEquals(gems, me.gems)
        // 60 + 8 = 68 and 60 - 4 = 56, while the enemy wall stays at 20, so this damage skips the
        // wall.
        assertEquals(68, screen.playerCastle.castleLife)
        assertEquals(56, screen.enemyCastle.castleLife)
        assertEquals(20, screen.enemyCastle.wallLife)
        assertFalse(sabotage in me.hand)
        assertFalse(sabotage in screen.world.gameObjects)
        assertSame(screen.player2, screen.currentPlayerTurn)

        // 3 s covers the computer's 2.5 s answer and lets the player's hand settle.
        screen.frames(3f)
        assertSame(me, screen.currentPlayerTurn)
        screen.assertHandShown(me)
    }
}
