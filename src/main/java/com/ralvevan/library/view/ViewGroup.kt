package com.ralvevan.library.view

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.g2d.Batch
import com.badlogic.gdx.utils.viewport.Viewport
import com.ralvevan.library.game.World
import com.ralvevan.library.game_objects.Visibility

/**
 * A view that holds other views, laid out inside it and drawn over it. Its visibility and the
 * alpha of its colour reach every child; each child keeps its own RGB.
 */
open class ViewGroup(world: World?, layoutConstraints: LayoutConstraints?) : View(world, layoutConstraints) {

    val children = ArrayList<View>()

    override var visibility: Visibility
        get() = super.visibility
        set(value) {
            super.visibility = value
            children.forEach { it.visibility = value }
        }

    // Both are null-safe on children: the Sprite constructor sets the colour before it exists.
    override fun setColor(tint: Color) {
        super.setColor(tint)
        children?.forEach { it.setColor(it.color.r, it.color.g, it.color.b, tint.a) }
    }

    override fun setColor(r: Float, g: Float, b: Float, a: Float) {
        super.setColor(r, g, b, a)
        children?.forEach { it.setColor(it.color.r, it.color.g, it.color.b, a) }
    }

    open fun addView(v: View) {
        children.add(v)
        v.parent = this
        v.invalidate()
    }

    /**
     * Searches the children and their children, depth first.
     */
    fun findViewById(id: Int): View? {
        for (child in children) {
            if (child.id == id) return child
            val found = (child as? ViewGroup)?.findViewById(id)
            if (found != null) return found
        }
        return null
    }

    override fun invalidate() {
        super.invalidate()
        // Null while the View constructor runs.
        children?.forEach { it.invalidate() }
    }

    override fun update(delta: Float) {
        super.update(delta)
        children.toList().forEach { it.update(delta) }
    }

    override fun dispatchDraw(batch: Batch, viewport: Viewport) {
        children.sortedBy { it.z }.forEach { it.draw(batch, viewport) }
    }

    /**
     * Children first, the topmost first; the group itself only if none took the touch.
     */
    override fun onTouchEvent(touchEvent: TouchEvent): Boolean {
        if (visibility == Visibility.GONE) return false
        if (children.sortedBy { it.z }.reversed().any { it.visibility != Visibility.GONE && it.onTouchEvent(touchEvent) }) {
            return true
        }
        return super.onTouchEvent(touchEvent)
    }
}
