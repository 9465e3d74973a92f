/*
 * Exercises the animation classes on one shared G2DSprite with linear easing. It covers a single
 * animator's delay, end value and finish callback, colour blending with and without a sprite, an
 * AnimatorSet whose members have different delays, and a ViewGroupAnimator moving a child to new
 * layout constraints. Each animator is started and then stepped with elapsed seconds.
 */
package com.ralvevan.library.animation

import com.badlogic.gdx.graphics.Color
import com.ralvevan.library.game.G2DSprite
import com.ralvevan.library.interpolation.Interpolation.LINEAR
import com.ralvevan.library.view.LayoutConstraints
import com.ralvevan.library.view.View
import com.ralvevan.library.view.ViewGroup
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class AnimatorTest {

    private val sprite = G2DSprite()

    private fun Color.parts() = listOf(r, g, b, a)

    @Test
    fun animatorWaitsItsDelayEndsExactlyAtItsValueAndReportsOnce() {
        // Traced from the results: 1 s long after a 0.5 s delay, rotating from 0.6 to 0.2. At 0.4
        // s it is still in the delay, so the rotation stays 0. At 1.0 s it is half done: 0.6 + 0.5
        // × (0.2 − 0.6) = 0.4. The two later updates go past the end, yet it must land exactly on
        // 0.2 and call the listener only once.
        val animator = RotateAnimator(sprite, 1f, 0.5f, 0.6f, 0.2f, LINEAR)
        var finished = 0
        animator.setOnAnimationFinished { finished++ }
        animator.start()
        animator.update(0.4f)
        assertEquals(0f, sprite.rotation)
        animator.update(0.6f)
        assertEquals(0.4f, sprite.rotation, 1e-6f)
        animator.update(1f)
        animator.update(1f)
        assertEquals(0.2f, sprite.rotation)
        assertEquals(1, finished)
    }

    @Test
    fun colorEffectsEndsAtItsTargetColour() {
        val to = Color(0.7f, 0.2f, 0.9f, 0.5f)
        sprite.setColor(0.3f, 0.6f, 0.1f, 1f)
        // From the sprite's own colour, which the animation itself changes.
        val effects = ColorEffects(sprite, 1f, 0f, sprite.color, to)
        // With no sprite, the blend is only readable through currentColor.
        val alone = ColorEffects(null, 1f, 0f, sprite.color, to)
        for (animator in listOf(effects, alone)) animator.start()
        effects.update(0.5f)
        effects.update(0.25f)
        // Three quarters through, alpha is 1 + 0.75 × (0.5 − 1) = 0.625. This holds only if the
        // start colour stays apart from sprite.color, which the animation keeps rewriting.
        assertEquals(0.625f, sprite.color.a, 1e-6f)
        effects.update(0.25f)
        alone.update(1f)
        assertEquals(to.parts(), effects.currentColor.parts())
        assertEquals(to.parts(), sprite.color.parts())
        assertEquals(to.parts(), alone.currentColor.parts())
    }

    @Test
    fun animatorSetDrivesItsAnimators() {
        val move = MovementAnimator(sprite, 1f, 0f, 0f, 100f, 0f, 0f, LINEAR)
        val turn = RotateAnimator(sprite, 1f, 1f, 0f, 90f, LINEAR)
        // The move has no delay and the turn waits 1 s. After the first second x is 100 and the
        // rotation is untouched; after the second, the rotation is 90 and the set is finished.
        val set = AnimatorSet(move, turn)
        set.start()
        set.update(1f)
        assertEquals(100f, sprite.x)
        assertEquals(0f, sprite.rotation)
        set.update(1f)
        assertEquals(90f, sprite.rotation)
        assertTrue(set.isFinished)
    }

    @Test
    fun viewGroupAnimatorMovesAChildToItsNewConstraintsOnceStarted() {
        val group = ViewGroup(null, LayoutConstraints(0f, 0f, 500f, 500f))
        val child = View(null, LayoutConstraints(0f, 0f, 50f, 50f, marginStart = 0.6f, layoutBelow = 7)).apply { id = 3 }
        group.addView(child)
        val animator = ViewGroupAnimator(group)
        // Queued only: the update before start leaves x at the old marginStart of 0.6.
        animator.animateView(3, LayoutConstraints(0f, 0f, 100f, 50f, marginStart = 0.2f), 1f, LINEAR)
        group.update(1f)
        assertEquals(0.6f, child.x)
        animator.start()
        group.update(0.5f)
        // Halfway, marginStart goes 0.6 to 0.4 and width goes 50 to 75 (the midpoint of 50 and
        // 100).
        assertEquals(0.4f, child.x, 1e-6f)
        assertEquals(75f, child.width)
        group.update(0.5f)
        assertEquals(0.2f, child.layoutConstraints.marginStart)
        assertEquals(0.2f, child.x)
        assertEquals(100f, child.width)
        assertEquals(7, child.layoutConstraints.layoutBelow, "the copies keep the relative placement")
        assertFalse(child.animators.any { it.isRunning })
    }
}
