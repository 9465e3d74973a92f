/*
 * Plays single game rules on a started game through GameDriver helpers. It checks which resource
 * each card type spends, how an attack splits between wall and castle, and that special effects
 * land on the right side whichever player's turn it is. It also checks how the easy and hard
 * computers pick a card and when a tap discards. screen.card builds a card from a cost and named
 * effect amounts, and useCard plays it at once. Setting currentPlayerTurn by hand makes the next
 * card act for the computer. Resource lists are ordered stones, gems, weapons.
 */
package com.ralvevan.castlewars

import com.ralvevan.castlewars.GameDriver.card
import com.ralvevan.castlewars.GameDriver.dealInto
import com.ralvevan.castlewars.GameDriver.playATurn
import com.ralvevan.castlewars.GameDriver.startGame
import com.ralvevan.castlewars.GameDriver.tapCard
import com.ralvevan.castlewars.TestGame.frames
import com.ralvevan.castlewars.model.AI
import com.ralvevan.castlewars.model.CardType
import com.ralvevan.castlewars.model.Player
import com.ralvevan.castlewars.model.R
import com.ralvevan.castlewars.view.Card
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class RulesTest {

    /**
     * Ordered stones, gems, weapons, matching the indexes in paidFrom.
     */
    private fun Player.resources() = listOf(stones, gems, weapons)
    /**
     * Total townsfolk, used to see whose people an assassin removed.
     */
    private fun Player.people() = builders + wizards + armyMen

    @Test
    fun eachCardTypePaysFromItsOwnResource() {
        val screen = startGame(R.drawable.button_easy)
        val me = screen.player1
        // Maps each card type to the index in resources() that must drop by the cost of 5, while
        // the other two stay.
        val paidFrom = mapOf(CardType.CONSTRUCTION to 0, CardType.SPECIAL_CONSTRUCTION to 0, CardType.MAGIC to 1,
            CardType.SPECIAL_MAGIC to 1, CardType.WEAPON to 2, CardType.SPECIAL_WEAPON to 2)
        for ((type, resource) in paidFrom) {
            val before = me.resources()
            screen.useCard(screen.card(type, 5))
            // For a MAGIC card, for example, (s, g, w) must become (s, g − 5, w).
            assertEquals(before.mapIndexed { i, r -> if (i == resource) r - 5 else r }, me.resources(), "$type")
        }
    }

    @Test
    fun anAttackHitsTheWallFirstAndTheRestTheCastleOfTheOtherSide() {
        val screen = startGame(R.drawable.button_easy)
        val enemy = screen.enemyCastle
        // The wall starts at 20, so an attack of 12 leaves 8 and spares the castle. Later an
        // attack of 30 on a 20 wall spills 10 into the castle (60 to 50), and with no wall an
        // attack of 5 hits the castle in full (50 to 45).
        screen.useCard(screen.card(CardType.WEAPON, 0, enemyAttack = 12))
        assertEquals(listOf(8, 60), listOf(enemy.wallLife, enemy.castleLife))
        enemy.wallLife = 20
        screen.useCard(screen.card(CardType.WEAPON, 0, enemyAttack = 30))
        assertEquals(listOf(0, 50), listOf(enemy.wallLife, enemy.castleLife))
        screen.useCard(screen.card(CardType.WEAPON, 0, enemyAttack = 5))
        assertEquals(listOf(0, 45), listOf(enemy.wallLife, enemy.castleLife))

        // On the computer's turn its cards pay from its stock and strike player 1's castle.
        screen.currentPlayerTurn = screen.player2
        val mine = screen.player1.resources()
        val its = screen.player2.weapons
        screen.useCard(screen.card(CardType.WEAPON, 7, enemyAttack = 25, selfWall = 3))
        // Player 1's 20 wall absorbs 20 of the 25, leaving the castle at 55. The card's selfWall
        // of 3 builds the computer's own empty wall, and its castle stays at 45.
        assertEquals(listOf(0, 55), listOf(screen.playerCastle.wallLife, screen.playerCastle.castleLife))
        assertEquals(listOf(3, 45), listOf(enemy.wallLife, enemy.castleLife))
        assertEquals(mine, screen.player1.resources())
        assertEquals(its - 7, screen.player2.weapons)
    }

    @Test
    fun duplicateAssassinAndRaidRunTheirOwnCodeOnTheRightSide() {
        val screen = startGame(R.drawable.button_easy)
        val me = screen.player1
        val enemy = screen.player2
        // A lambda effect receives (acting player, other player). Here duplicate doubles the
        // acting side's wall from 20 to 40 and leaves the enemy's at 20.
        screen.useCard(screen.card(CardType.SPECIAL_CONSTRUCTION, 0) { player, _ -> BasicDeck.duplicate(player) })
        assertEquals(listOf(40, 20), listOf(screen.playerCastle.wallLife, screen.enemyCastle.wallLife))
        val people = me.people()
        // The assassin receives the other player, so player 1's townsfolk must stay as they were
        // and only the enemy's change.
        screen.useCard(screen.card(CardType.WEAPON, 0) { _, other -> BasicDeck.assassin(other) })
        assertEquals(people, me.people())
        assertEquals(5, enemy.people())
        enemy.stones = 30; enemy.gems = 30; enemy.weapons = 30
        screen.useCard(screen.card(CardType.WEAPON, 0) { _, other -> BasicDeck.raid(other) })
        // The raid takes 24 from one of the three 30s, leaving 6.
        assertEquals(listOf(6, 30, 30), enemy.resources().sorted())

        // With the turn handed to the enemy, the same lambdas act for it: its wall doubles to 40,
        // and the assassin takes one of player 1's people.
        screen.currentPlayerTurn = enemy
        screen.useCard(screen.card(CardType.SPECIAL_CONSTRUCTION, 0) { player, _ -> BasicDeck.duplicate(player) })
        assertEquals(listOf(40, 40), listOf(screen.playerCastle.wallLife, screen.enemyCastle.wallLife))
        screen.useCard(screen.card(CardType.WEAPON, 0) { _, other -> BasicDeck.assassin(other) })
        assertEquals(listOf(people - 1, 5), listOf(me.people(), enemy.people()))
    }

    @Test
    fun theEasyComputerPlaysTheFirstCardItCanAffordOrLosesTheTurnOnTheFirst() {
        val screen = startGame(R.drawable.button_easy)
        val computer = screen.player2
        screen.playATurn(screen.player1)
        val tooDear = screen.card(CardType.CONSTRUCTION, 50, selfCastle = 10)
        val first = screen.card(CardType.MAGIC, 10, selfGems = 16)
        val second = screen.card(CardType.WEAPON, 2, enemyAttack = 6)
        computer.hand.clear()
        listOf(tooDear, first, second).forEach { computer.addCardToHand(it) }
        // 49 stones is one short of the 50 the first card costs, while 10 gems pay exactly for the
        // second card. The easy computer therefore skips to the first card it can afford.
        computer.stones = 49
        computer.gems = 10
        assertSame(first, AI.getCard(computer, screen.player1))

        // With nothing affordable, getCard returns the first card in hand. After the frames that
        // card is gone, the computer's castle has not changed, the hand is back to 3 cards and the
        // turn is player 1's again.
        computer.gems = 0
        computer.weapons = 0
        assertSame(tooDear, AI.getCard(computer, screen.player1))
        val castle = screen.enemyCastle.castleLife
        screen.frames(2.6f)
        assertFalse(tooDear in computer.hand)
        assertEquals(castle, screen.enemyCastle.castleLife)
        assertEquals(3, computer.hand.size)
        assertSame(screen.player1, screen.currentPlayerTurn)
    }

    @Test
    fun theHardComputerPicksTheCardWhoseFlagsBestMeetItsNeeds() {
        val screen = startGame(R.drawable.button_hard)
        val computer = screen.player2
        val me = screen.player1
        // 9 townsfolk and 30 of each resource: it needs people (under 100 resources) and nothing else.
        computer.stones = 30; computer.gems = 30; computer.weapons = 30
        // With only people short, SELF_PEOPLE is the whole bit set.
        assertEquals(Card.SELF_PEOPLE, AI.getNeeds(computer, me))
        // Together, these four changes add SELF_GEMS, SELF_HEALTH, ENEMY_PEOPLE and
        // ENEMY_RESOURCES to the needs.
        computer.gems = 29
        screen.enemyCastle.castleLife = 85
        me.builders = 3
        me.stones = 90
        assertEquals(Card.SELF_PEOPLE or Card.SELF_GEMS or Card.SELF_HEALTH or Card.ENEMY_PEOPLE or
                Card.ENEMY_RESOURCES, AI.getNeeds(computer, me))

        val attack = screen.card(CardType.WEAPON, 2, enemyAttack = 6)
        val gems = screen.card(CardType.MAGIC, 10, selfGems = 16)
        val wall = screen.card(CardType.CONSTRUCTION, 8, selfWall = 4)
        val builder = screen.card(CardType.CONSTRUCTION, 16, selfBuilders = 1)
        computer.hand.clear()
        listOf(attack, gems, builder, wall).forEach { computer.addCardToHand(it) }
        // With the needs above, the pick depends on castle life: the wall card at 85, the gems
        // card at 60.
        assertSame(wall, AI.getCard(computer, me))
        screen.enemyCastle.castleLife = 60
        assertSame(gems, AI.getCard(computer, me))
        computer.hand.remove(gems)
        // A free MAGIC card giving 2 builders is inserted right after the builder card, and the
        // builder card is still expected to be chosen.
        computer.hand.add(computer.hand.indexOf(builder) + 1, screen.card(CardType.MAGIC, 0, selfBuilders = 2))
        assertSame(builder, AI.getCard(computer, me))
        computer.gems = 50
        computer.builders = 30
        // After 50 gems and 30 builders, the expected pick becomes the attack card.
        assertSame(attack, AI.getCard(computer, me))
    }

    @Test
    fun aCardTooDearIsDeadWhileAnotherIsAffordableAndOnlyWithNoneDoesATapDiscardIt() {
        val screen = startGame(R.drawable.button_easy)
        val me = screen.player1
        val dear = screen.card(CardType.CONSTRUCTION, 40, selfCastle = 5)
        screen.dealInto(me, 0, dear)
        screen.dealInto(me, 1, screen.card(CardType.MAGIC, 4, selfGems = 16))
        me.updateForTurn()
        // The 4-gem card is playable, so tapping the 40-stone card neither plays nor discards it,
        // and the turn stays with player 1.
        screen.tapCard(dear)
        assertTrue(dear in me.hand)
        assertEquals(60, screen.playerCastle.castleLife)
        assertSame(me, screen.currentPlayerTurn)

        screen.playATurn(me)
        // With no people and no resources, nothing is playable. After the frames every card shows
        // the trash can and is disabled. A tap then discards the card and removes it from the
        // world, takes no resources, leaves both castles unchanged and passes the turn to player
        // 2.
        me.apply { builders = 0; wizards = 0; armyMen = 0; stones = 0; gems = 0; weapons = 0 }
        screen.frames(3f)
        assertSame(me, screen.currentPlayerTurn)
        assertTrue(me.hand.all { it.showTrashCan && !it.enabled })
        val castles = listOf(screen.playerCastle.castleLife, screen.enemyCastle.castleLife)
        screen.tapCard(dear)
        assertFalse(dear in me.hand)
        assertFalse(dear in screen.world.gameObjects)
        assertEquals(listOf(0, 0, 0), me.resources())
        assertEquals(castles, listOf(screen.playerCastle.castleLife, screen.enemyCastle.castleLife))
        assertSame(screen.player2, screen.currentPlayerTurn)
    }
}
