package com.ralvevan.library.math

import com.ralvevan.library.game_objects.GameObject

object CollisionDetection {

    /**
     * True when the two objects' rectangles overlap.
     */
    @JvmStatic
    fun gameObjectsTouching(a: GameObject, b: GameObject): Boolean {
        return a.boundingRectangle.overlaps(b.boundingRectangle)
    }
}
