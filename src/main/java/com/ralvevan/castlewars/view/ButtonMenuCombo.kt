/*
 * A view group that morphs between a compact icon button and a larger menu panel. A released touch
 * inside it while it is a button calls transitionToMenu, which moves its center, resizes it,
 * shrinks the icon and fades in every other child. The close button runs transitionToButton, which
 * reverses this, and then notifies onCloseListener. The state field records which shape was
 * requested last, and reset snaps back to the button shape without animating. The setColor
 * overrides keep every child except the icon at zero alpha.
 */
package com.ralvevan.castlewars.view

import com.badlogic.gdx.graphics.Color
import com.ralvevan.castlewars.CastleGame
import com.ralvevan.castlewars.fadeIn
import com.ralvevan.castlewars.fadeOut
import com.ralvevan.library.animation.Animator
import com.ralvevan.library.animation.MarginAnimator
import com.ralvevan.library.animation.SizeAnimator
import com.ralvevan.library.drawing.Drawable
import com.ralvevan.library.game.AssetManager
import com.ralvevan.library.game.World
import com.ralvevan.library.game_objects.Visibility
import com.ralvevan.library.interpolation.Interpolation
import com.ralvevan.library.view.Button
import com.ralvevan.library.view.LayoutConstraints
import com.ralvevan.library.view.TouchEvent
import com.ralvevan.library.view.View
import com.ralvevan.library.view.ViewGroup

/**
 * The group starts from a clone of buttonLayoutConstraints, so resizing the group does not change
 * the constraints that transitionToButton and reset return to.
 */
class ButtonMenuCombo(world: World,
                      val buttonLayoutConstraints: LayoutConstraints,
                      val menuLayoutConstraints: LayoutConstraints,
                      val iconDrawable: Drawable,
                      val onCloseListener: OnCloseListener): ViewGroup(world, buttonLayoutConstraints.clone()) {

    /**
     * Becomes MENU only in transitionToMenu, and goes back to BUTTON in transitionToButton or
     * reset.
     */
    var state: State = State.BUTTON
    var imageView: ImageView
    var closeButton: Button

    /**
     * Both icon dimensions come from the button width, so the icon is square. For example, a
     * button 100 wide gives a 50 by 50 icon.
     */
    val ICON_WIDTH: Float
        get() { return buttonLayoutConstraints.width/2 }
    val ICON_HEIGHT: Float
        get() { return buttonLayoutConstraints.width/2 }

    /**
     * The small icon is a third of the button width, so a width of 90 gives 30.
     */
    val ICON_SMALL_WIDTH: Float
        get() { return buttonLayoutConstraints.width/3 }
    val ICON_SMALL_HEIGHT: Float
        get() { return buttonLayoutConstraints.width/3 }

    /**
     * These margins centre the large icon in the button. For a 100 by 80 button, the icon is 50,
     * marginStart is 100/2 - 25 = 25 and marginTop is 40 - 25 = 15.
     */
    val viewLayoutConstraintsButton = LayoutConstraints(0f, 0f, width = ICON_WIDTH, height = ICON_HEIGHT, marginStart = buttonLayoutConstraints.width/2 - ICON_WIDTH/2, marginTop = buttonLayoutConstraints.height/2-ICON_HEIGHT/2,
            alignParentTop = true, alignParentStart = true)
    val viewLayoutConstraintsButtonSmall = LayoutConstraints(0f, 0f, width = ICON_SMALL_WIDTH, height = ICON_SMALL_HEIGHT,
            marginStart = buttonLayoutConstraints.width/2 - ICON_SMALL_WIDTH/2, marginTop = buttonLayoutConstraints.width/2 - ICON_SMALL_HEIGHT/2,
            alignParentTop = true, alignParentStart = true)
    /**
     * The close button mirrors the small icon's position, measured with marginEnd from the top-end
     * corner.
     */
    val viewLayoutConstraintsClose = LayoutConstraints(0f, 0f, width = ICON_SMALL_WIDTH, height = ICON_SMALL_HEIGHT,
            marginEnd = buttonLayoutConstraints.width/2 - ICON_SMALL_WIDTH/2, marginTop = buttonLayoutConstraints.width/2 - ICON_SMALL_HEIGHT/2,
            alignParentTop = true, alignParentEnd = true)

    val Z = 32f
    /**
     * This duration is shared by every transition animator. On one axis of each transition the
     * size animator runs for only 0.666 of it, about 0.1665.
     */
    val TRANSITION_TIME = 0.25f

    init {
        imageView = ImageView(world, viewLayoutConstraintsButton)
        // The close button gets a clone of its constraints. The icon, by contrast, is given
        // viewLayoutConstraintsButton itself.
        closeButton = Button(world, viewLayoutConstraintsClose.clone())
        imageView.backgroundDrawable = iconDrawable
        closeButton.restDrawable = AssetManager.getInstance().getDrawable(CastleGame.CLOSE_X)
        imageView.color = CastleGame.GREY
        closeButton.color = CastleGame.GREY
        // The close button stays GONE until transitionToMenu fades it in.
        closeButton.visibility = Visibility.GONE
        closeButton.onClick = {
            transitionToButton()
            onCloseListener.onClose(this)
        }

        // The icon is added through super.addView to bypass the override, so it stays visible and
        // opaque. The close button goes through the override and starts transparent and GONE.
        super.addView(imageView)
        addView(closeButton)
    }

    /**
     * The menu opens only on an UP action inside the bounds while in BUTTON state. The event is
     * still passed to super in every case.
     */
    override fun onTouchEvent(touchEvent: TouchEvent): Boolean {
        if (state == State.BUTTON) {
            if (touchEvent.action == TouchEvent.Action.UP && isTouching(touchEvent)) {
                transitionToMenu()

                onClickListener?.onClick(this)
            }
        }

        return super.onTouchEvent(touchEvent)
    }

    private fun transitionToMenu() {
        // Clearing the group's running animators first stops an unfinished collapse from competing
        // with the new animators.
        clearAnimators()

        // The horizontal path decelerates while the vertical one accelerates, so the center
        // travels along a curve rather than a straight line.
        val horizontalAnimator = CenterAnimator(this, TRANSITION_TIME, 0f, x+width/2,
                menuLayoutConstraints.x+menuLayoutConstraints.width/2, 0f, 0f, Interpolation.DECELERATE)
        val verticalAnimator = CenterAnimator(this, TRANSITION_TIME, 0f, 0f, 0f, y+height/2,
                menuLayoutConstraints.y+menuLayoutConstraints.height/2, Interpolation.ACCELERATE)

        // The width reaches its menu value after two thirds of the time, while the height uses the
        // full time, so the panel widens before it finishes growing tall.
        val widthAnimator = SizeAnimator(this, TRANSITION_TIME*0.666f, 0f, width, menuLayoutConstraints.width, 0f, 0f, Interpolation.ACCELERATE_DECELERATE)
        val heightAnimator = SizeAnimator(this, TRANSITION_TIME, 0f, width, width, height, menuLayoutConstraints.height, Interpolation.ACCELERATE_DECELERATE)

        // The icon moves to its small position and shrinks, using ANTICIPATE easing for both.
        val marginAnimator = MarginAnimator(imageView, viewLayoutConstraintsButton, viewLayoutConstraintsButtonSmall, TRANSITION_TIME, Interpolation.ANTICIPATE, 0f)
        val imageViewSizeAnimator = SizeAnimator(imageView, TRANSITION_TIME, 0f, viewLayoutConstraintsButton.width, viewLayoutConstraintsButtonSmall.width,
                viewLayoutConstraintsButton.height, viewLayoutConstraintsButtonSmall.height, Interpolation.ANTICIPATE)

        imageView.startAnimator(marginAnimator)
        imageView.startAnimator(imageViewSizeAnimator)

        // Every child except the icon drops its animators and fades in.
        for (view in children) {
            if(view != imageView) {
                view.clearAnimators()
                view.fadeIn(TRANSITION_TIME)
            }
        }

        startAnimator(widthAnimator)
        startAnimator(heightAnimator)

        startAnimator(horizontalAnimator)
        startAnimator(verticalAnimator)

        // The state is set as soon as the animators start, so a further UP touch during the
        // animation does not start the transition again.
        state = State.MENU
    }

    fun transitionToButton() {
        // When the state is already BUTTON, the whole collapse is skipped.
        if(state != State.BUTTON) {
            clearAnimators()

            // The easing is swapped compared with opening: horizontal accelerates and vertical
            // decelerates, reversing the curve.
            val horizontalAnimator = CenterAnimator(this, TRANSITION_TIME, 0f, x + width / 2,
                    buttonLayoutConstraints.x + buttonLayoutConstraints.width / 2, 0f, 0f, Interpolation.ACCELERATE)
            val verticalAnimator = CenterAnimator(this, TRANSITION_TIME, 0f, 0f, 0f, y + height / 2,
                    buttonLayoutConstraints.y + buttonLayoutConstraints.height / 2, Interpolation.DECELERATE)

            val widthAnimator = SizeAnimator(this, TRANSITION_TIME, 0f, width, Card.WIDTH, 0f, 0f, Interpolation.ACCELERATE_DECELERATE)
            // Here the height finishes at two thirds of the time and the width takes the full
            // time.
            val heightAnimator = SizeAnimator(this, TRANSITION_TIME*0.666f, 0f, width, width, height, Card.HEIGHT, Interpolation.ACCELERATE_DECELERATE)

            startAnimator(widthAnimator)
            startAnimator(heightAnimator)

            startAnimator(horizontalAnimator)
            startAnimator(verticalAnimator)

            val marginAnimator = MarginAnimator(imageView, viewLayoutConstraintsButtonSmall, viewLayoutConstraintsButton, TRANSITION_TIME, Interpolation.ANTICIPATE, 0f)
            val imageViewSizeAnimator = SizeAnimator(imageView, TRANSITION_TIME, 0f, viewLayoutConstraintsButtonSmall.width, viewLayoutConstraintsButton.width,
                    viewLayoutConstraintsButtonSmall.height, viewLayoutConstraintsButton.height, Interpolation.ANTICIPATE)

            imageView.startAnimator(marginAnimator)
            imageView.startAnimator(imageViewSizeAnimator)

            for (view in children) {
                if(view != imageView) {
                    view.clearAnimators()
                    // The other children fade out after a 0.1 delay.
                    view.fadeOut(delay = 0.1f)
                }
            }

            state = State.BUTTON
        }
    }

    /**
     * Restores the button shape at once, with no animation. Non-icon children are hidden and both
     * constraint sets are cloned back; then invalidate applies the new layout.
     */
    fun reset() {
        state = State.BUTTON
        for(view in children) {
            if(view != imageView)
                view.visibility = Visibility.GONE
        }

        imageView.layoutConstraints = viewLayoutConstraintsButton.clone()
        layoutConstraints = buttonLayoutConstraints.clone()

        invalidate()
    }

    /**
     * Every child added this way starts with its colour's alpha at 0 and GONE, so it appears only
     * through a later fadeIn.
     */
    override fun addView(v: View) {
        super.addView(v)

        v.color = Color(v.color.r, v.color.g, v.color.b, 0f)
        v.visibility = Visibility.GONE
    }

    override fun setColor(color: Float) {
        super.setColor(color)
    }

    /**
     * A tint on the group is passed to the icon's alpha only. Other children are forced to alpha
     * 0, so fading the group in does not reveal the menu contents.
     */
    override fun setColor(tint: Color) {
        super.setColor(tint)

        children?.let{
            for(view in it) {
                if(view != imageView)
                    view.setColor(view.color.r, view.color.g, view.color.b, 0f)
                else
                    view.setColor(view.color.r, view.color.g, view.color.b, tint.a)
            }
        }
    }

    /**
     * The same alpha rule applies when the colour is set by components: the icon receives a, and
     * the others receive 0.
     */
    override fun setColor(r: Float, g: Float, b: Float, a: Float) {
        super.setColor(r, g, b, a)

        children?.let {
            for(view in it) {
                if(view != imageView)
                    view.setColor(view.color.r, view.color.g, view.color.b, 0f)
                else
                    view.setColor(view.color.r, view.color.g, view.color.b, a)
            }
        }
    }

    /**
     * Returns false for every touch, so the icon never reports handling a touch itself.
     */
    class ImageView(world: World, layoutConstraints: LayoutConstraints): View(world, layoutConstraints) {
        override fun onTouchEvent(touchEvent: TouchEvent): Boolean {
            return false
        }
    }

    enum class State {
        BUTTON, MENU
    }

    interface OnCloseListener {
        fun onClose(buttonMenuCombo: ButtonMenuCombo)
    }

    /**
     * Animates the group's center rather than its corner. The x or y of the center is converted by
     * subtracting half the group's current width or height, so the center stays on its path while
     * the size animators change those dimensions. For example, at an interpolated progress of 0.5
     * from 50 to 250, the center is 150, and with width 120, x is 90.
     */
    class CenterAnimator(
            val buttonMenuCombo: ButtonMenuCombo,
            duration: Float,
            delay: Float,
            private val startX: Float,
            private val endX: Float,
            private val startY: Float,
            private val endY: Float,
            interpolator: Int) :
                Animator(buttonMenuCombo, duration, delay) {

        /**
         * Both distances are computed once at construction from the start and end values.
         */
        var distanceX = endX - startX
            private set
        var distanceY = endY - startY
            private set


        init {
            setupInterpolator(interpolator)
        }

        override fun updateAnimation() {
            // An axis whose start, end and distance are all 0 is skipped, which lets a
            // horizontal-only animator leave y untouched.
            if (startX != 0f || endX != 0f || distanceX != 0f)
                sprite?.x = ((interpolator?.getInterpolation(timeInAnimation)!!*distanceX) + startX) - buttonMenuCombo.width/2

            if (startY != 0f || endY != 0f || distanceY != 0f)
                sprite?.y = ((interpolator?.getInterpolation(timeInAnimation)!!*distanceY) + startY) - buttonMenuCombo.height/2
        }

        override fun clone(): Animator {
            // The clone is built from the same parameters, with the interpolator object turned
            // back into its numeric constant.
            return CenterAnimator(buttonMenuCombo, duration, delay, startX, endX, startY, endY, Interpolation.getInterpolatorNum(interpolator!!))
        }
    }
}
