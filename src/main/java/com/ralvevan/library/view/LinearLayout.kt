/*
 * Names left, centre and right alignment as 0, 1 and 2.
 */
package com.ralvevan.library.view

object LinearLayout {
    const val ALIGNMENT_LEFT = 0
    const val ALIGNMENT_CENTER = 1
    const val ALIGNMENT_RIGHT = 2
}
