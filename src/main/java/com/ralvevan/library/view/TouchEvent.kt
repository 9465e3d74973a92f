package com.ralvevan.library.view

/**
 * A pointer event in world units.
 */
class TouchEvent(var x: Float = 0f, var y: Float = 0f, var action: Action = Action.DOWN) {

    enum class Action {
        DOWN, MOVE, UP
    }
}
