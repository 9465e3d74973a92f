/*
 * Single-method callback that is handed an Animator instance.
 */
package com.ralvevan.library.animation

interface OnAnimationFinishedListener {
    fun onAnimationFinished(anim:Animator)
}
