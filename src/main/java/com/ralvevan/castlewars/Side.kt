/*
 * Names four sides: LEFT, RIGHT, BOTTOM and TOP.
 */
package com.ralvevan.castlewars

enum class Side {
    LEFT,
    RIGHT,
    BOTTOM,
    TOP,
}
