/*
 * Produces pooled easing curves that dip below zero before rising to one; $ takes an instance from
 * a shared pool and sets its tension, and finished returns it to the pool.
 */
package com.ralvevan.library.interpolation;

import com.badlogic.gdx.utils.Pool;

public class AnticipateInterpolator implements Interpolator {
    private static final float DEFAULT_TENSION = 2.0f;
    /**
     * Starts with room for 4 and keeps at most 100 free instances.
     */
    private static final Pool<AnticipateInterpolator> pool = new Pool<AnticipateInterpolator>(4, 100) {
        @Override
        protected AnticipateInterpolator newObject() {
            return new AnticipateInterpolator();
        }
    };
    private float tension;

    AnticipateInterpolator() {
    }

    public static AnticipateInterpolator $(float tension) {
        AnticipateInterpolator interpolator = pool.obtain();
        interpolator.tension = tension;
        return interpolator;
    }

    public static AnticipateInterpolator $() {
        return $(DEFAULT_TENSION);
    }

    @Override
    public void finished() {
        pool.free(this);
    }

    /**
     * Gives 0 at t=0 and 1 at t=1; with tension 2, t=0.5 gives 0.25 * (1.5 - 2) = -0.125.
     */
    @Override
    public float getInterpolation(float t) {
        // a(t) = t * t * ((tension + 1) * t - tension)
        return t * t * ((tension + 1) * t - tension);
    }

    @Override
    public Interpolator copy() {
        return $(tension);
    }

}
