package common;

import android.view.animation.Interpolator;

/**
 * Overshoots the end and settles back on it, as a damped spring does.
 */
public class SpringInterpolator implements Interpolator {
    private static final float PERIOD = 0.4f;

    @Override
    public float getInterpolation(float input) {
        return (float) (Math.pow(2, -10 * input) * Math.sin((input - PERIOD / 4) * (2 * Math.PI) / PERIOD) + 1);
    }
}
