/*
 * Picks the card the computer player plays. In easy mode it takes the first affordable card in
 * hand. Otherwise getNeeds turns both players' castle life, people and resource totals into a
 * bitmask of Card flags, and getCard plays the card whose flags best match that mask.
 */
package com.ralvevan.castlewars.model

import com.ralvevan.castlewars.GameScreen
import com.ralvevan.castlewars.view.Card
import com.ralvevan.castlewars.view.Card.Companion.ENEMY_HEALTH
import com.ralvevan.castlewars.view.Card.Companion.ENEMY_PEOPLE
import com.ralvevan.castlewars.view.Card.Companion.ENEMY_RESOURCES
import com.ralvevan.castlewars.view.Card.Companion.SELF_GEMS
import com.ralvevan.castlewars.view.Card.Companion.SELF_HEALTH
import com.ralvevan.castlewars.view.Card.Companion.SELF_PEOPLE
import com.ralvevan.castlewars.view.Card.Companion.SELF_STONES
import com.ralvevan.castlewars.view.Card.Companion.SELF_WEAPONS

object AI {

    @JvmStatic
    fun getCard(aiPlayer: Player, enemyPlayer: Player): Card {
        // Easy mode uses the first affordable card, falling back to the first card, so the hand
        // must not be empty.
        if (GameScreen.gameMode == GameScreen.Companion.GameMode.EASY) {
            for (card in aiPlayer.hand) {
                if (aiPlayer.canAfford(card))
                    return card
            }
            return aiPlayer.hand[0]
        }

        val needs = getNeeds(aiPlayer, enemyPlayer)
        var card = aiPlayer.hand[0]
        var value = 0
        // pick the card whose flags best match the current needs
        for (candidate in aiPlayer.hand)
            // The match is the numeric value of the shared bits, not their count, so one higher
            // flag outweighs lower ones. Only a strictly larger value replaces the pick, so ties
            // keep the earlier card. A hand sharing no flags yields the first card, and
            // affordability is not checked.
            if (candidate.getFlags() and needs > value) {
                card = candidate
                value = candidate.getFlags() and needs
            }

        return card
    }

    @JvmStatic
    fun getNeeds(aiPlayer: Player, enemyPlayer: Player): Int {
        var needs = 0
        // Castle life above 80 or below 20 sets the flag; 20 through 80 does not.
        if (aiPlayer.castle.castleLife > 80 || aiPlayer.castle.castleLife < 20)
            needs = needs or SELF_HEALTH
        if (aiPlayer.wizards + aiPlayer.armyMen + aiPlayer.builders < 6)
            needs = needs or SELF_PEOPLE
        if (aiPlayer.gems + aiPlayer.weapons + aiPlayer.stones < 100)
            needs = needs or SELF_PEOPLE
        if (aiPlayer.gems < 30)
            needs = needs or SELF_GEMS
        if (aiPlayer.weapons < 30)
            needs = needs or SELF_WEAPONS
        if (aiPlayer.stones < 30)
            needs = needs or SELF_STONES

        if (enemyPlayer.castle.castleLife > 80 || enemyPlayer.castle.castleLife < 20)
            needs = needs or ENEMY_HEALTH
        if (enemyPlayer.wizards + enemyPlayer.armyMen + enemyPlayer.builders > 6)
            needs = needs or ENEMY_PEOPLE
        if (enemyPlayer.gems + enemyPlayer.weapons + enemyPlayer.stones > 100)
            needs = needs or ENEMY_RESOURCES

        return needs
    }
}
