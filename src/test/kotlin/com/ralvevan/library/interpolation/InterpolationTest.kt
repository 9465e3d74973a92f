/*
 * Checks that interpolator numbers 1 to 5 round-trip through getInterpolator and
 * getInterpolatorNum, that ANTICIPATE maps to an AnticipateInterpolator, and that all five curves
 * give different values at 0.25.
 */
package com.ralvevan.library.interpolation

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class InterpolationTest {

    @Test
    fun numbersMapToTheirOwnInterpolatorsAndBack() {
        val interpolators = (1..5).map { Interpolation.getInterpolator(it) }
        assertEquals((1..5).toList(), interpolators.map { Interpolation.getInterpolatorNum(it) })
        // The list is 0-based while the numbers start at 1, hence the minus 1.
        assertTrue(interpolators[Interpolation.ANTICIPATE - 1] is AnticipateInterpolator)
        assertEquals(5, interpolators.map { it.getInterpolation(0.25f) }.toSet().size, "five different easings")
    }
}
