/*
 * Card effect that moves up to 24 of one randomly chosen resource from the enemy to the player.
 */
package com.ralvevan.castlewars.model

import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min

object CardUtilities {
    fun raid(player: Player, enemy: Player) {
        // Floored random times 3 gives 0, 1 or 2. For example, case 1 with the enemy holding 10
        // gems moves 10 and leaves 0.
        when (floor(Math.random() * 3).toInt()) {
            0 // weapons
            -> {
                player.weapons += min(enemy.weapons, 24)
                enemy.weapons = max(enemy.weapons - 24, 0)
            }
            1 // gems
            -> {
                player.gems += min(enemy.gems, 24)
                enemy.gems = max(enemy.gems - 24, 0)
            }
            else // stones
            -> {
                player.stones += min(enemy.stones, 24)
                enemy.stones = max(enemy.stones - 24, 0)
            }
        }
    }
}
