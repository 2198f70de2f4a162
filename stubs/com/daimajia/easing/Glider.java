// Stand-in for AnimationEasingFunctions Glider: gives an animator the skill's easing curve.
package com.daimajia.easing;

import android.animation.ValueAnimator;

public final class Glider {

    private Glider() {
    }

    /**
     * The curve goes in as an interpolator, so the animator keeps whatever duration it is given.
     */
    public static ValueAnimator glide(Skill skill, float duration, ValueAnimator animator) {
        animator.setInterpolator(skill::ease);
        return animator;
    }
}
