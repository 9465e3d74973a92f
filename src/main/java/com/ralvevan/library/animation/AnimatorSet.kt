package com.ralvevan.library.animation

// Total time comes from the animator that finishes last, delay from the one that starts first
class AnimatorSet(vararg animators: Animator): Animator(null, duration = animators.sortedWith(Comparator { a, b -> compareValues(b.duration + b.delay, a.duration + a.delay) })[0].totalTime,
        delay = animators.sortedWith(Comparator { a, b -> compareValues(a.delay, b.delay) })[0].delay) {

    var animators = animators.toList().toTypedArray()
    val size: Int
        get() {
            return animators.size
        }

    val totalDuration: Float
        get() {
            return animators.maxBy { it.duration + it.delay }?.run { duration + delay } ?: 0f
        }

    override fun update(delta: Float) {
        super.update(delta)
        // Every child gets the full delta and handles its own delay.
        animators.forEach { it.update(delta) }
    }

    // Left empty because the children animate themselves in update.
    override fun updateAnimation() {

    }

    override fun start() {
        super.start()
        animators.forEach { it.start() }
    }

    override fun clone(): Animator {
        // Each child is cloned too, so the clone and this set run apart.
        return AnimatorSet(*animators.map { it.clone() }.toTypedArray())
    }
}
