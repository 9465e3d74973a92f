package com.ralvevan.castlewars.model

import com.badlogic.gdx.graphics.Color
import com.ralvevan.castlewars.CastleGame

/**
 * Each type pays from one resource: weapons, gems or stones. color tints its cards and inventory
 * box.
 */
enum class CardType(val color: Color) {
    WEAPON(CastleGame.RED),
    MAGIC(CastleGame.BLUE),
    CONSTRUCTION(CastleGame.GREEN),
    SPECIAL_WEAPON(CastleGame.RED),
    SPECIAL_MAGIC(CastleGame.BLUE),
    SPECIAL_CONSTRUCTION(CastleGame.GREEN)
}
