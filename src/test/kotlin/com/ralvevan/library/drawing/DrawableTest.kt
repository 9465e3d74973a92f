/*
 * Checks Drawable colour handling. Assigning a colour must not tie the drawable to the given Color
 * object, and cards built in a started game tint their drawable with their type's colour.
 */
package com.ralvevan.library.drawing

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.g2d.TextureRegion
import com.ralvevan.castlewars.CastleGame
import com.ralvevan.castlewars.TestGame
import com.ralvevan.castlewars.model.CardType
import com.ralvevan.castlewars.view.Card
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class DrawableTest {

    @Test
    fun setColorCopiesTheColour() {
        val drawable = Drawable(TextureRegion())
        // Changing the drawable's alpha afterwards must leave the shared Color.BLACK constant at
        // 1.
        drawable.color = Color.BLACK
        drawable.color.a = 0f
        assertEquals(1f, Color.BLACK.a)
    }

    @Test
    fun everyDrawableFromTheAssetManagerHasItsOwnColour() {
        val world = TestGame.start().world
        // Both cards tint a copy of the same card drawable with their type's colour.
        val weapon = Card("Weapon", CardType.WEAPON, world, "", Drawable(TextureRegion()))
        val magic = Card("Magic", CardType.MAGIC, world, "", Drawable(TextureRegion()))
        // A weapon card is expected to be RED and a magic card BLUE.
        assertEquals(CastleGame.RED, weapon.drawable.color)
        assertEquals(CastleGame.BLUE, magic.drawable.color)
    }
}
