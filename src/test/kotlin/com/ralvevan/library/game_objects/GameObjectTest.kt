/*
 * Checks that an Airplane in a started world closes on (500, 500) at its speed and ends exactly
 * there.
 */
package com.ralvevan.library.game_objects

import com.badlogic.gdx.math.Vector2
import com.ralvevan.castlewars.TestGame
import com.ralvevan.castlewars.easter_eggs.Airplane
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class GameObjectTest {

    @Test
    fun airplaneFliesToItsTargetAtItsSpeedAndStopsThere() {
        val plane = Airplane(TestGame.start().world)
        fun distance() = Vector2.dst(plane.x, plane.y, 500f, 500f)
        plane.update(0f) // sets its speed, 1 unit a second, and its target
        val start = distance()
        // Ten seconds at 1 unit a second brings it 10 closer. The huge step after that must leave
        // it on the target, not past it.
        plane.update(10f)
        assertEquals(start - 10f, distance(), 1e-3f)
        plane.update(1000f)
        plane.update(1f)
        assertEquals(Vector2(500f, 500f), Vector2(plane.x, plane.y))
    }
}
