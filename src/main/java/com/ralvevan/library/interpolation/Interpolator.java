package com.ralvevan.library.interpolation;

/**
 * Eases an animation: maps the fraction of time passed (0 to 1) to the fraction of the way
 * travelled.
 */
public interface Interpolator {

    float getInterpolation(float t);

    /**
     * Called when the animation that used it has ended.
     */
    void finished();

    Interpolator copy();
}
