// Stand-in for AnimationEasingFunctions Skill: the easing curves in use.
package com.daimajia.easing;

public enum Skill {
    QuadEaseOut;

    /**
     * Maps elapsed fraction t (0..1) to progress.
     */
    float ease(float t) {
        return 1 - (1 - t) * (1 - t);
    }
}
