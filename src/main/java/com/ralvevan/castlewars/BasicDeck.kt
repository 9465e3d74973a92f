/*
 * Card effects that change a Player: raid and assassin take from one randomly chosen resource or
 * unit type, and duplicate doubles the wall.
 */
package com.ralvevan.castlewars

import com.ralvevan.castlewars.model.Player
import java.util.Random

object BasicDeck {

    fun raid(enemy: Player){
        // Picks 0..2 inclusive, so each resource is equally likely.
        when(Random().randInt(0, 2)){
            0 -> enemy.stones -= 24
            1 -> enemy.gems -= 24
            else -> enemy.weapons -= 24
        }
    }

    fun assassin(enemy: Player){
        when(Random().randInt(0, 2)){
            0 -> enemy.armyMen--
            1 -> enemy.wizards--
            else -> enemy.builders--
        }
    }

    fun duplicate(player: Player){
        // A wall of 0 stays 0.
        player.castle.wallLife *= 2
    }

}
