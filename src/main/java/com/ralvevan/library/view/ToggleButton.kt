package com.ralvevan.library.view

import com.ralvevan.library.drawing.Drawable
import com.ralvevan.library.game.World

/**
 * Shows toggledDrawable while toggled and untoggledDrawable otherwise. A click reaches the
 * listeners while toggled still holds the old value, then flips it.
 */
class ToggleButton(world: World?, layoutConstraints: LayoutConstraints?,
                   val toggledDrawable: Drawable, val untoggledDrawable: Drawable) : Button(world, layoutConstraints) {

    var toggled = false
        set(value) {
            field = value
            restDrawable = if (value) toggledDrawable else untoggledDrawable
        }

    init {
        toggled = false
    }

    override fun performClick() {
        super.performClick()
        toggled = !toggled
    }
}
