/*
 * Tests View and ViewGroup layout and touches against one 400 × 300 parent at (100, 200). It
 * covers placement from offsets, margins and parent-edge alignment, relayout when the parent moves
 * or resizes, click rules, GONE views, ToggleButton ordering and nested id search. y grows upward,
 * so top alignment counts down from the parent's top edge at 500.
 */
package com.ralvevan.library.view

import com.badlogic.gdx.graphics.g2d.TextureRegion
import com.ralvevan.library.drawing.Drawable
import com.ralvevan.library.game_objects.Visibility
import com.ralvevan.library.view.TouchEvent.Action.DOWN
import com.ralvevan.library.view.TouchEvent.Action.UP
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class ViewTest {

    private val parent = ViewGroup(null, LayoutConstraints(100f, 200f, 400f, 300f))
    private var clicks = 0

    /**
     * A view with no world, added to parent; tests read its position straight after the add.
     */
    private fun child(lc: LayoutConstraints) = View(null, lc).also { parent.addView(it) }

    @Test
    fun childIsPlacedByItsOffsetsAndMarginsInsideItsParent() {
        val child = child(LayoutConstraints(10f, 20f, 50f, 40f, marginStart = 5f, marginBottom = 7f))
        // 115 = 100 + 10 + 5 marginStart, and 227 = 200 + 20 + 7 marginBottom.
        assertEquals(115f, child.x)
        assertEquals(227f, child.y)
    }

    @Test
    fun alignParentEndAndTopPlaceFromTheParentsRightAndTopEdges() {
        val child = child(LayoutConstraints(0f, 0f, 50f, 40f, marginEnd = 5f, marginTop = 7f,
            alignParentEnd = true, alignParentTop = true))
        // 445 = 100 + 400 − 50 − 5 from the right edge, and 453 = 200 + 300 − 40 − 7 from the top
        // edge.
        assertEquals(445f, child.x)
        assertEquals(453f, child.y)
    }

    @Test
    fun movingOrResizingTheParentMovesItsChildren() {
        val start = child(LayoutConstraints(10f, 20f, 50f, 40f))
        val end = child(LayoutConstraints(0f, 0f, 50f, 40f, alignParentEnd = true, alignParentTop = true))
        // With the parent at x 0, start sits at 0 + 10. After resizing to 600 × 500, end sits at
        // 600 − 50 = 550 and 200 + 500 − 40 = 660.
        parent.setX(0f)
        assertEquals(10f, start.x)
        parent.setSize(600f, 500f)
        assertEquals(550f, end.x)
        assertEquals(660f, end.y)
        parent.invalidate()
        assertEquals(0f, parent.x, "the move was written to its constraints")
        assertEquals(600f, parent.width)
    }

    @Test
    fun clickableViewIsClickedByAnUpInsideItOnly() {
        // The view spans 100..200 by 200..300. DOWN inside returns true, and UP at x 50 is
        // outside, returns false and does not click. Only the UP inside clicks.
        val view = child(LayoutConstraints(0f, 0f, 100f, 100f)).apply { isClickable = true; onClick = { clicks++ } }
        assertTrue(view.onTouchEvent(TouchEvent(150f, 250f, DOWN)))
        assertFalse(view.onTouchEvent(TouchEvent(50f, 250f, UP)))
        assertEquals(0, clicks)
        assertTrue(view.onTouchEvent(TouchEvent(150f, 250f, UP)))
        assertEquals(1, clicks)
    }

    @Test
    fun goneViewsAreNotTouched() {
        val button = Button(null, LayoutConstraints(0f, 0f, 100f, 100f)).apply { onClick = { clicks++ } }
        parent.addView(button)
        val up = TouchEvent(150f, 250f, UP)
        // A GONE parent ignores the touch. With only the button GONE, both it and its parent
        // report the touch unhandled, and no click fires.
        parent.visibility = Visibility.GONE
        assertFalse(parent.onTouchEvent(up))
        parent.visibility = Visibility.VISIBLE
        button.visibility = Visibility.GONE
        assertFalse(button.onTouchEvent(up))
        assertFalse(parent.onTouchEvent(up))
        assertEquals(0, clicks)
    }

    @Test
    fun toggleButtonFlipsAfterItsListenersSawTheOldValue() {
        val toggled = Drawable(TextureRegion())
        val button = ToggleButton(null, LayoutConstraints(0f, 0f, 10f, 10f), toggled, Drawable(TextureRegion()))
        val seen = ArrayList<Boolean>()
        // The listener records the value it sees: false, the value from before the click.
        // Afterwards the button is toggled, and its rest drawable is the toggled one.
        button.onClick = { seen.add(button.toggled) }
        button.onTouchEvent(TouchEvent(5f, 5f, UP))
        assertEquals(listOf(false), seen)
        assertTrue(button.toggled)
        assertSame(toggled, button.restDrawable)
    }

    @Test
    fun findViewByIdSearchesNestedGroups() {
        // The view with id 7 sits two groups down, after a sibling view in the outer group.
        val deep = View(null, null).apply { id = 7 }
        parent.addView(ViewGroup(null, null).apply {
            addView(View(null, null))
            addView(ViewGroup(null, null).apply { addView(deep) })
        })
        assertSame(deep, parent.findViewById(7))
        // An id that no view has gives null.
        assertNull(parent.findViewById(8))
    }
}
