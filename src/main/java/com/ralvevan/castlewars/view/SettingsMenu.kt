/*
 * A collapsible settings panel in which a centered icon view switches the group between a
 * button-sized state and an expanded menu. Clicking the icon animates the group's height toward
 * the menu height or Card.HEIGHT and fades the other children in or out, recording the new State
 * at once rather than when the animation ends. Entries added through addView start hidden and
 * transparent, while the icon is attached in init through the superclass so it stays visible.
 * Color changes on the group pass only their alpha to the icon, keeping its grey tint.
 */
package com.ralvevan.castlewars.view

import com.badlogic.gdx.graphics.Color
import com.ralvevan.castlewars.CastleGame
import com.ralvevan.castlewars.fadeIn
import com.ralvevan.castlewars.fadeOut
import com.ralvevan.library.animation.SizeAnimator
import com.ralvevan.library.drawing.Drawable
import com.ralvevan.library.game.World
import com.ralvevan.library.game_objects.Visibility
import com.ralvevan.library.interpolation.Interpolation
import com.ralvevan.library.view.LayoutConstraints
import com.ralvevan.library.view.View
import com.ralvevan.library.view.ViewGroup

class SettingsMenu(
        world: World,
        val buttonLayoutConstraints: LayoutConstraints,
        val menuLayoutConstraints: LayoutConstraints,
        val iconDrawable: Drawable) : ViewGroup(world, buttonLayoutConstraints) {

    val zLevel = 32f
    val ICON_WIDTH
        get() = buttonLayoutConstraints.width / 2
    val ICON_HEIGHT
        get() = buttonLayoutConstraints.width / 2
    val TRANSITION_TIME = 0.25f

    enum class State {
        BUTTON,
        MENU
    }
    var state = State.BUTTON

    /**
     * Mirrors every visibility change onto the icon; no other child is forwarded to here.
     */
    override var visibility: Visibility = Visibility.VISIBLE
        set(value) {
            field = value
            imageView.visibility = value
        }

    /**
     * Centers the icon in the button area: with a button width of 100 the icon is 50 wide and its
     * start margin is 100 / 2 - 50 / 2 = 25.
     */
    val viewLayoutConstraintsButton = LayoutConstraints(
            0f, 0f, ICON_WIDTH, ICON_HEIGHT,
            alignParentStart = true, marginStart = buttonLayoutConstraints.width / 2 - ICON_WIDTH / 2,
            alignParentBottom = true, marginBottom = buttonLayoutConstraints.height / 2 - ICON_HEIGHT / 2)
    var imageView = View(world, viewLayoutConstraintsButton)

    private fun transitionToMenu() {
        // Cancelling running animators first lets a click in mid-transition reverse it, and the
        // new animator starts from the current height rather than a fixed one.
        clearAnimators()

        val transitionHeightAnimator = SizeAnimator(this, TRANSITION_TIME, 0f,
                startWidth = width, endWidth = width,
                startHeight = height, endHeight = menuLayoutConstraints.height, interpolator = Interpolation.LINEAR)

        // The icon sits at index 0, so each entry gets a value that grows with its index: index 1
        // receives 0.25 * 1 / 3 ≈ 0.083 and index 3 receives 0.25.
        children.forEachIndexed { index, view ->
            if (view != imageView) {
                view.clearAnimators()
                view.fadeIn(TRANSITION_TIME * index / 3)
            }
        }

        startAnimator(transitionHeightAnimator)
        state = State.MENU
    }

    fun transitionToButton() {
        clearAnimators()

        val transitionHeightAnimator = SizeAnimator(this, TRANSITION_TIME, 0f,
                startWidth = width, endWidth = width,
                startHeight = height, endHeight = Card.HEIGHT, interpolator = Interpolation.LINEAR)
        startAnimator(transitionHeightAnimator)

        children.forEach {
            if (it != imageView) {
                it.clearAnimators()
                it.fadeOut()
            }
        }

        state = State.BUTTON
    }

    init {
        z = 40
        imageView.backgroundDrawable = iconDrawable
        imageView.setColor(CastleGame.GREY)
        imageView.onClick = {
            if (state == State.BUTTON) {
                transitionToMenu()
            } else {
                transitionToButton()
            }
        }
        imageView.isClickable = true
        super.addView(imageView)
    }

    // Menu entries start transparent and hidden until the menu is opened
    override fun addView(v: View) {
        super.addView(v)
        v.setColor(Color(v.color.r, v.color.g, v.color.b, 0f))
        v.visibility = Visibility.GONE
    }

    override fun setColor(color: Float) {
        super.setColor(color)
    }

    override fun setColor(tint: Color) {
        super.setColor(tint)
        // Only the tint's alpha reaches the icon; its RGB stays at the grey set in init.
        imageView?.setColor(Color(imageView.color.r, imageView.color.g, imageView.color.b, tint.a))
    }

    override fun setColor(r: Float, g: Float, b: Float, a: Float) {
        super.setColor(r, g, b, a)
        imageView?.setColor(imageView.color.r, imageView.color.g, imageView.color.b, a)
    }
}
