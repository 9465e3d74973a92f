package com.ralvevan.library.view

import com.badlogic.gdx.graphics.g2d.Batch
import com.badlogic.gdx.utils.viewport.Viewport
import com.ralvevan.library.animation.Animator
import com.ralvevan.library.drawing.Drawable
import com.ralvevan.library.game.G2DSprite
import com.ralvevan.library.game.World
import com.ralvevan.library.game_objects.Visibility

/**
 * A rectangle of the foreground, placed by its LayoutConstraints inside its parent (or the
 * screen). x and y read where it is on the screen; setting them sets its offsets in the parent,
 * and setting its size sets the constraints' size, so a later invalidate() keeps both.
 */
open class View(val world: World?, layoutConstraints: LayoutConstraints?) : G2DSprite() {

    companion object {
        const val NO_ID = -1
    }

    interface OnClickListener {
        fun onClick(view: View)
    }

    var id = NO_ID
    var layoutConstraints: LayoutConstraints = layoutConstraints ?: LayoutConstraints(0f, 0f, 0f, 0f)
    var parent: ViewGroup? = null
    open var visibility = Visibility.VISIBLE
    open var z = 0
    var isClickable = false
    var focusable = false
    var onClick: (View) -> Unit = {}
    var onClickListener: OnClickListener? = null
        @JvmName("assignOnClickListener") set
    var backgroundDrawable: Drawable? = null
        @JvmName("assignBackgroundDrawable") set
    val animators = ArrayList<Animator>()

    init {
        invalidate()
    }

    fun setOnClickListener(listener: OnClickListener?) {
        onClickListener = listener
    }

    fun setBackgroundDrawable(drawable: Drawable?) {
        backgroundDrawable = drawable
    }

    /**
     * Places the view from its constraints: x and y are offsets from the parent's start and
     * bottom, or from its end and top with alignParentEnd and alignParentTop, plus the margin on
     * that side.
     */
    open fun invalidate() {
        val lc = layoutConstraints
        val parent = parent
        val left = parent?.x ?: 0f
        val bottom = parent?.y ?: 0f
        val right = parent?.let { it.x + it.width } ?: (world?.foregroundViewport?.worldWidth ?: 0f)
        val top = parent?.let { it.y + it.height } ?: (world?.foregroundViewport?.worldHeight ?: 0f)
        val x = if (lc.alignParentEnd && !lc.alignParentStart) right - lc.width - lc.marginEnd + lc.x
                else left + lc.marginStart + lc.x
        val y = if (lc.alignParentTop && !lc.alignParentBottom) top - lc.height - lc.marginTop + lc.y
                else bottom + lc.marginBottom + lc.y
        setBounds(x, y, lc.width, lc.height)
    }

    override fun setX(x: Float) {
        layoutConstraints.x = x
        invalidate()
    }

    override fun setY(y: Float) {
        layoutConstraints.y = y
        invalidate()
    }

    override fun setPosition(x: Float, y: Float) {
        layoutConstraints.x = x
        layoutConstraints.y = y
        invalidate()
    }

    override fun setSize(width: Float, height: Float) {
        layoutConstraints.width = width
        layoutConstraints.height = height
        invalidate()
    }

    fun startAnimator(animator: Animator) {
        animators.add(animator)
        animator.start()
    }

    /**
     * Adds the animator without starting it.
     */
    fun addAnimation(animator: Animator) {
        animators.add(animator)
    }

    fun clearAnimators() {
        animators.clear()
    }

    open fun update(delta: Float) {
        // A copy, so an animator that finishes can start or clear others.
        for (animator in animators.toList()) {
            animator.update(delta)
            if (animator.isFinished) animators.remove(animator)
        }
    }

    open fun draw(batch: Batch, viewport: Viewport) {
        if (visibility != Visibility.GONE) {
            onDraw(batch, viewport)
            dispatchDraw(batch, viewport)
        }
    }

    /**
     * Draws the background over the bounds in the view's own colour.
     */
    open fun onDraw(batch: Batch, viewport: Viewport) {
        backgroundDrawable?.let {
            it.setColor(color)
            it.draw(batch, x, y, width, height)
        }
    }

    /**
     * Draws what lies inside the view; a plain view holds nothing.
     */
    open fun dispatchDraw(batch: Batch, viewport: Viewport) {
    }

    fun isTouching(touchEvent: TouchEvent): Boolean =
        touchEvent.x >= x && touchEvent.x <= x + width && touchEvent.y >= y && touchEvent.y <= y + height

    /**
     * A clickable view takes every touch inside it and is clicked by the UP. Returns whether it
     * took the touch.
     */
    open fun onTouchEvent(touchEvent: TouchEvent): Boolean {
        if (visibility == Visibility.GONE || !isClickable || !isTouching(touchEvent)) return false
        if (touchEvent.action == TouchEvent.Action.UP) performClick()
        return true
    }

    protected open fun performClick() {
        onClick(this)
        onClickListener?.onClick(this)
    }
}
