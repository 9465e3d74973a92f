/*
 * A single cloud drawn at its drawable's size, whose x grows by speed times delta on each update
 * while y stays fixed.
 */
package com.ralvevan.castlewars.view

import com.badlogic.gdx.graphics.g2d.Batch
import com.ralvevan.library.drawing.Drawable

class Cloud(val drawable: Drawable, var x: Float, val y: Float, val speed: Float) {

    val width = drawable.width
    val height = drawable.height

    fun update(delta: Float) {
        x += speed*delta
    }

    fun draw(batch: Batch) {
        drawable.draw(batch, x, y, width, height)
    }
}
