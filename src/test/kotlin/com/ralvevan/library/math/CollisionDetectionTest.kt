/*
 * Checks gameObjectsTouching with 10 × 10 boxes on the x axis. Boxes at 0 and 5 share 5..10 and
 * touch; boxes at 0 and 20 leave a gap of 10 and do not.
 */
package com.ralvevan.library.math

import com.ralvevan.library.game_objects.GameObject
import com.ralvevan.library.math.CollisionDetection.gameObjectsTouching
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class CollisionDetectionTest {

    private fun box(x: Float) = GameObject(null, null).apply { setBounds(x, 0f, 10f, 10f) }

    @Test
    fun gameObjectsTouchOnlyWhenTheirRectanglesOverlap() {
        assertTrue(gameObjectsTouching(box(0f), box(5f)))
        assertFalse(gameObjectsTouching(box(0f), box(20f)))
    }
}
